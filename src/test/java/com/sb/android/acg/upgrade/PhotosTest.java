/*
 * Exercises the photo screens under Robolectric, starting from UploadPhotosActivity, which is
 * built from an intent carrying a casino name and a comma-separated imageUrl list. The tests check
 * its grid, its add menu and the permission results it handles. Each intent the screen starts is
 * caught and used to build the next screen, GalleryViewerActvity or ImageCropperActivity, so the
 * screens run in the order a user reaches them. Uploads always go through the cropper's submit
 * button, and the tests wait on the answer dialog or a toast. setUp calls TestSupport.startServer
 * before every test, ahead of the context lookup.
 */
package com.sb.android.acg.upgrade;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.esafirm.imagepicker.model.Image;
import com.sb.android.acg.upgrade.activity.GalleryViewerActvity;
import com.sb.android.acg.upgrade.activity.ImageCropperActivity;
import com.sb.android.acg.upgrade.activity.UploadPhotosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The casino's photos, the gallery viewer, and adding a photo through the camera or the gallery up
 * to its upload.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    /**
     * Three URLs, each followed by a comma, so the string also ends in a comma; the first test
     * expects only the last two in the grid.
     */
    private static final String IMAGES = "https://images.casino-guide.example/silver-sands/0.jpg,"
            + "https://images.casino-guide.example/silver-sands/1.jpg,https://images.casino-guide.example/silver-sands/2.jpg,";
    private Context context;

    @Before
    public void setUp() {
        TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() runs the activity through create, start and resume, so its views and toolbar menu
     * exist before any test reads them.
     */
    private UploadPhotosActivity photos(String imageUrl) {
        Intent intent = new Intent(context, UploadPhotosActivity.class).putExtra("name", "Silver Sands Casino").putExtra("imageUrl", imageUrl);
        return Robolectric.buildActivity(UploadPhotosActivity.class, intent).setup().get();
    }

    @Test
    public void photosDropTheFirstImageAndOpenTheViewer() {
        UploadPhotosActivity photos = photos(IMAGES);
        GridView grid = photos.findViewById(R.id.gv_uploadPhotos_images);
        // Three URLs give two grid items because the first URL is left out, which makes item 0 the
        // second URL.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("https://images.casino-guide.example/silver-sands/1.jpg", grid.getAdapter().getItem(0));
        // Clicks grid position 1, and the intent this starts must carry that position as the
        // "position" extra.
        grid.performItemClick(null, 1, 1);
        Intent intent = TestSupport.nextStarted(photos);
        assertEquals(1, intent.getIntExtra("position", 0));

        // The viewer is built from the grid's own intent, so it opens on page 1 of the same two
        // images.
        GalleryViewerActvity viewer = Robolectric.buildActivity(GalleryViewerActvity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.imageViewer);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        // The header is one-based: page index 0 of 2 pages reads "1 of 2".
        assertEquals("1 of 2", ((TextView) viewer.findViewById(R.id.tvHeader)).getText().toString());
        viewer.findViewById(R.id.ivClose).performClick();
        assertTrue(viewer.isFinishing());

        // A single URL with a trailing comma leaves nothing once the first is dropped, so the
        // empty view shows and the grid is gone.
        UploadPhotosActivity onlyCover = photos("https://images.casino-guide.example/golden-mesa/0.jpg,");
        assertEquals(View.VISIBLE, onlyCover.findViewById(R.id.tv_emptyView).getVisibility());
        assertEquals(View.GONE, onlyCover.findViewById(R.id.gv_uploadPhotos_images).getVisibility());
    }

    /** Opens the add item's choice and picks the given entry. */
    private void choose(UploadPhotosActivity photos, int entry) {
        shadowOf(photos).clickMenuItem(R.id.menu_add);
        // The choice is an androidx AlertDialog, so getLatestDialog's result is cast to that type
        // rather than to the platform AlertDialog used for answers.
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 0 is the camera and entry 1 the gallery, as the tests below use them.
        choice.getListView().performItemClick(null, entry, entry);
        TestSupport.idleFor(10);
    }

    @Test
    public void takingAPhotoAsksForPermissionsStartsTheCameraAndUploadsThePhoto() throws IOException {
        UploadPhotosActivity photos = photos(IMAGES);
        Toolbar toolbar = photos.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_add).isVisible());

        choose(photos, 0);
        // Choosing the camera without permissions asks for camera, write storage and read storage,
        // in that order.
        String[] asked = shadowOf(photos).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, asked);
        // Request code 1231 with the camera denied and both storage permissions granted must end
        // in the allow_access toast rather than the camera.
        photos.onRequestPermissionsResult(1231, asked, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals(context.getString(R.string.allow_access), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        TestSupport.nextStarted(photos);
        choose(photos, 0);
        // With all three permissions granted, the second choice starts the camera for a result
        // under UploadPhotosActivity.RC_CAMERA.
        ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(UploadPhotosActivity.RC_CAMERA, camera.requestCode);
        // The camera intent's EXTRA_OUTPUT names the file the photo goes to; the test writes a
        // real PNG there before answering RESULT_OK.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePhoto(photo);
        // The result data is an empty intent, so the screen has to find the photo through the
        // EXTRA_OUTPUT file, not through the result.
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Intent crop = TestSupport.nextStarted(photos);
        assertEquals(ImageCropperActivity.class.getName(), crop.getComponent().getClassName());

        ImageCropperActivity cropper = Robolectric.buildActivity(ImageCropperActivity.class, crop).setup().get();
        ImageView shown = cropper.findViewById(R.id.crop_view);
        assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
        AlertDialog answer = submit(cropper);
        // The answer quotes photo.length(), so every byte written to the file must reach the
        // server; the leading and trailing spaces are part of the message.
        assertEquals(" Photo of Silver Sands Casino received, " + photo.length() + " bytes ", shadowOf(answer).getMessage().toString());
        TestSupport.click(answer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(cropper.isFinishing());
    }

    /** Submits the cropper's photo and returns the dialog with the server's answer. */
    private static AlertDialog submit(ImageCropperActivity cropper) {
        // Clicking submit shows a ProgressDialog first, and because ProgressDialog extends
        // AlertDialog, the wait skips it until the answer dialog replaces it.
        TestSupport.click(cropper.findViewById(R.id.tvSubmit));
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void choosingFromTheGalleryUploadsThePickAndACancelledPickLeaves() throws IOException {
        // Only the storage permissions are granted, which is all the gallery entry needs in this
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        UploadPhotosActivity photos = photos(IMAGES);
        choose(photos, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picked = new File(context.getCacheDir(), "picked.png");
        writePhoto(picked);
        // The gallery result hands back a file Uri in the cache dir as its data, unlike the camera
        // path, which gets an empty intent.
        shadowOf(photos).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = TestSupport.nextStarted(photos);
        ImageCropperActivity cropper = Robolectric.buildActivity(ImageCropperActivity.class, crop).setup().get();
        assertNotNull(((ImageView) cropper.findViewById(R.id.crop_view)).getDrawable());
        // The byte count in the answer equals the picked file's length, just as in the camera
        // test.
        assertEquals(" Photo of Silver Sands Casino received, " + picked.length() + " bytes ", shadowOf(submit(cropper)).getMessage().toString());

        // A fresh cropper from the same crop intent checks cancel: it toasts "image cancelled" and
        // finishes without submitting.
        cropper = Robolectric.buildActivity(ImageCropperActivity.class, crop).setup().get();
        cropper.findViewById(R.id.tvCancel).performClick();
        assertEquals("image cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(cropper.isFinishing());

        choose(photos, 1);
        // A cancelled pick with null data finishes the photos screen itself.
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(photos.isFinishing());
    }

    @Test
    public void aRefusedOrAbandonedUploadIsNotShownAsSuccessful() throws IOException {
        // The cropper is started straight from an EXTRA_IMAGES list of one Image, with no picker
        // step.
        File picked = new File(context.getCacheDir(), "picked.png");
        writePhoto(picked);
        ArrayList<Image> images = new ArrayList<>(Collections.singletonList(new Image(picked.getPath())));
        Intent crop = new Intent(context, ImageCropperActivity.class).putExtra("name", "Silver Sands Casino")
                .putParcelableArrayListExtra(ImageCropperActivity.EXTRA_IMAGES, images);
        ImageCropperActivity cropper = Robolectric.buildActivity(ImageCropperActivity.class, crop).setup().get();
        // While the server answers 500, the screen toasts could_not_upload.
        TestSupport.withServerAnswering(500, "Server error", () -> {
            TestSupport.click(cropper.findViewById(R.id.tvSubmit));
            TestSupport.waitFor(() -> context.getString(R.string.could_not_upload).equals(ShadowToast.getTextOfLatestToast()));
        });
        // The last dialog is still the ProgressDialog, so no answer dialog appeared and the
        // cropper stays open.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
        assertFalse(cropper.isFinishing());

        // Reset, so the wait below is met only by a toast from the second cropper.
        ShadowToast.reset();
        ActivityController<ImageCropperActivity> leaving = Robolectric.buildActivity(ImageCropperActivity.class, crop).setup();
        // Left before the main looper could hand on the answer.
        leaving.get().findViewById(R.id.tvSubmit).performClick();
        // The activity is destroyed right after the click, yet the wait expects the
        // could_not_upload toast and no answer dialog.
        leaving.destroy();
        TestSupport.waitFor(() -> context.getString(R.string.could_not_upload).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
    }

    @Test
    public void submitWithoutAnImageSaysSo() {
        // A photo picked on an earlier visit; the camera's bitmap alone is none to upload.
        ImageCropperActivity.croppedPhoto = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The cropper gets a static croppedPhoto and a "BitmapImage" extra but no EXTRA_IMAGES
        // list, and the test expects "image not selected" with the screen left open.
        Intent intent = new Intent().putExtra("BitmapImage", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ImageCropperActivity cropper = Robolectric.buildActivity(ImageCropperActivity.class, intent).setup().get();
        cropper.findViewById(R.id.tvSubmit).performClick();
        assertEquals("image not selected", ShadowToast.getTextOfLatestToast());
        assertFalse(cropper.isFinishing());
    }

    /**
     * Writes an 8×8 bitmap as PNG; quality 100 has no effect on lossless PNG.
     */
    private static void writePhoto(File file) throws IOException {
        // try-with-resources closes the stream, so the file's length is final before tests compare
        // it with the server's byte count.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
