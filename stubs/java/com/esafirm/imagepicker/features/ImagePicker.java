/*
 * Stand-in for the esafirm image picker (not served by Maven Central): instead of its own gallery
 * and camera screens it starts the system's image pick and capture intents for a result, and
 * getImages reads that result into Images with file paths.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    /**
     * Where the last capture was asked to write its photo; the camera returns no data of its own.
     */
    private static String capturedPath;
    /**
     * Copies picked content into files, so every Image has a path that BitmapFactory can decode.
     */
    private static Context appContext;

    private final Activity activity;
    private int limit = 1;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public static CameraOnly cameraOnly() {
        return new CameraOnly();
    }

    public ImagePicker showCamera(boolean show) {
        return this;
    }

    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        return this;
    }

    public ImagePicker theme(int theme) {
        return this;
    }

    public void start(int requestCode) {
        capturedPath = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class CameraOnly {

        public void start(Activity activity, int requestCode) {
            appContext = activity.getApplicationContext();
            File photo = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            capturedPath = photo.getPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The picked image, or the photo just captured when the result carries no image of its own.
     */
    public static List<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            images.add(new Image(pathOf(uri)));
        } else if (capturedPath != null && new File(capturedPath).exists()) {
            images.add(new Image(capturedPath));
        }
        return images;
    }

    private static String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return uri.toString();
        }
        return copy.getPath();
    }
}
