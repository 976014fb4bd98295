/*
 * Shows one image passed in by intent, either the first entry of a picked-image list or a camera
 * Bitmap, and on submit uploads the picked file to the server as a multipart request tagged with
 * the "name" extra. Cancel sets RESULT_CANCELED and finishes. Submit sets RESULT_OK only when
 * croppedPhoto is set, then uploads if the device is online. The pending Retrofit call is kept in
 * a field so onDestroy can cancel it. A successful upload shows a dialog with the server reply,
 * trimmed.
 */
package com.sb.android.acg.upgrade.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.esafirm.imagepicker.model.Image;
import com.sb.android.acg.upgrade.ApiCall.APIClient;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.apiinterface.APIInterface;
import com.sb.android.acg.upgrade.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageCropperActivity extends Activity {
    /**
     * Key of the image-list extra; callers must put the list under this exact string.
     */
    public static String EXTRA_IMAGES = "extra_view_port_ratio";
    Activity activity;
    public ImageView cropView;
    /**
     * Static, so it outlives this activity. onCreate and cancel clear it and only setupImage(List)
     * assigns it, so an image shown from the camera extra alone leaves submit reporting "image not
     * selected".
     */
    public static Bitmap croppedPhoto;
    /**
     * Taken from the "BitmapImage" extra; when it is non-null it wins over the image list and is
     * only displayed.
     */
    Bitmap fromCamera = null;
    /***********
     * image browsing
     ************/
    private ArrayList<Image> images = new ArrayList<>();
    String name;
    /**
     * Passed as the last argument of uploadPhoto, beside the two multipart parts.
     */
    String TYPE = "image/jpeg";
    APIInterface apiInterface;
    Call<ResponseBody> call;
    ProgressDialog progressDialog;
    /**
     * Server reply after its wrapper text is replaced; it becomes the success dialog's message.
     */
    String responseBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cropper);
        ButterKnife.bind(this);
        // Not cancelable, so back cannot hide it during an upload; the upload callbacks and
        // onDestroy dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));
        progressDialog.setCancelable(false);

        activity = this;
        cropView = findViewById(R.id.crop_view);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        name = getIntent().getStringExtra("name");
        // A missing image list yields null, which setupImage(List) ignores.
        images = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        fromCamera = getIntent().getParcelableExtra("BitmapImage");
        // Clearing the static here drops a bitmap left by an earlier instance, so submit only sees
        // an image decoded for this screen.
        croppedPhoto = null;
        if (fromCamera == null) {
            Log.d("===imagecropper", "data : " + images);
            setupImage(images);
        } else {
            Log.d("===imagecropper", "data : " + fromCamera);
            setupImage(fromCamera);
        }

        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                croppedPhoto = null;
                Intent resultIntent = new Intent();
                activity.setResult(RESULT_CANCELED, resultIntent);
                Toast.makeText(ImageCropperActivity.this, "image cancelled", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        });
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (croppedPhoto != null) {
                    Intent resultIntent = new Intent();
                    // The OK result is set before the upload and even when offline; the caller
                    // gets it whenever the activity later finishes.
                    activity.setResult(RESULT_OK, resultIntent);
                    if (Utils.isOnline(ImageCropperActivity.this)) {
                        uploadPhoto();
                    } else {
                        Toast.makeText(activity, R.string.connect_to_internet, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Intent resultIntent = new Intent();
                    activity.setResult(RESULT_CANCELED, resultIntent);
                    Toast.makeText(ImageCropperActivity.this, "image not selected", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void uploadPhoto() {
        progressDialog.show();
        // A non-null croppedPhoto means setupImage(List) received a non-empty list, so element 0
        // exists here.
        File file = new File(images.get(0).getPath());
        // The whole file becomes the body of the "image" part, with the file's own name as its
        // filename.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), fileBody);
        // Second part carrying the fixed text "img_001.jpg", passed as the type argument.
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "img_001.jpg");
        call = apiInterface.uploadPhoto(name, body, type, TYPE);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                // An unsuccessful response has no body; it is handled as a failed upload.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    responseBody = response.body().string();
                    // The wrapper is removed by plain text replacement, not JSON parsing:
                    // {"status":"done"} becomes " done ", with spaces where the wrapper was.
                    responseBody = responseBody.replace("{\"status\":\"", " ");
                    responseBody = responseBody.replace("\"}", " ");
                    Log.d("===imageCropper", "response : " + responseBody);
                } catch (IOException e) {
                    Log.d("===imageCropper", "response : " + e.getLocalizedMessage());
                    e.printStackTrace();
                    onFailure(call, e);
                    return;
                }
                // Shown for a successful upload only. OK is the only way this dialog closes the
                // activity.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ImageCropperActivity.this);
                alertDialogBuilder.setTitle(R.string.successful);
                alertDialogBuilder
                        .setMessage(responseBody);
                alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });
                alertDialogBuilder.show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure, or when leaving cancelled the upload, the activity stays open with
                // a message, so submit can be pressed again.
                progressDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.could_not_upload, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog does not outlive the window, and the pending upload is cancelled
        // so its callback does not act on a destroyed screen.
        progressDialog.dismiss();
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    /**
     * Camera path only: shows the bitmap but leaves croppedPhoto null.
     */
    private void setupImage(Bitmap fromCamera) {
        cropView.setImageBitmap(fromCamera);
    }

    public void setupImage(List<Image> imageList) {
        if (imageList == null){
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0, z = imageList.size(); i < z; i++) {
            if (i >= 1){
                break;
            }
            Image image = imageList.get(i);
            String path = image.getPath();
            builder.append(path).append("\n");
            croppedPhoto = BitmapFactory.decodeFile(Uri.parse(image.getPath()).getPath());
            cropView.setImageBitmap(croppedPhoto);
        }
    }
}
