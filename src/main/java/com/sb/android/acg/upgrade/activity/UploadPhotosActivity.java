/*
 * Shows a grid of photos taken from the comma-separated imageUrl extra and lets the user add a
 * photo from the camera or the gallery. init splits the extra, drops its first piece and gives the
 * rest to PhotosAdapter; tapping a cell opens GalleryViewerActvity with the whole array and the
 * tapped position. The add menu item opens a chooser dialog that goes through checkPermission and
 * requestPermission before starting the image picker, and onRequestPermissionsResult resumes the
 * same action once the permission is granted. onActivityResult then hands the picked images and
 * the name extra on to ImageCropperActivity.
 */
package com.sb.android.acg.upgrade.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.camera.CameraModule;
import com.esafirm.imagepicker.model.Image;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.adapter.PhotosAdapter;
import com.sb.android.acg.upgrade.util.AdsUtils;

import java.util.ArrayList;

public class UploadPhotosActivity extends BaseActivity {

    /**
     * RC_CODE_PICKER and RC_CAMERA are matched in onActivityResult, and the two permission codes
     * in onRequestPermissionsResult, so each pair must stay distinct within its own callback.
     */
    private static final int RC_CODE_PICKER = 2000;
    public static final int RC_CAMERA = 100;
    private final int REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 1231;
    private final int REQUEST_CODE_ASK_PERMISSIONS_GALLERY = 1232;
    /**
     * Both values come from the launching intent in init; name is passed on unchanged to
     * ImageCropperActivity.
     */
    String imageUrl;
    String name;
    /**
     * Photo entries after the first piece is dropped; the same array feeds the grid adapter and
     * the gallery viewer, and it stays null when the imageUrl extra is missing or empty.
     */
    private String[] images;
    /**
     * Replaced by each picker result in onActivityResult before being sent to the cropper.
     */
    private ArrayList<Image> imagesList = new ArrayList<>();
    Context context;
    Toolbar toolbar;
    private CameraModule cameraModule;

    @BindView(R.id.gv_uploadPhotos_images)
    GridView gvUploadPhotosImages;

    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;
    @BindView(R.id.tv_emptyView)
    TextView tvEmptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_activity);
        // Binding must come before init, because init reads gvUploadPhotosImages and tvEmptyView.
        ButterKnife.bind(this);
        init();
        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.showBannerAdmob();
    }
    private void init() {
        setToolBar();
        imageUrl = getIntent().getStringExtra("imageUrl");
        name = getIntent().getStringExtra("name");
        // When imageUrl is missing or empty, the grid gets no adapter and the empty view is left
        // as the layout sets it.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            String[] strings = imageUrl.split(",");
            if (strings != null) {
                // The first comma-separated piece is skipped: "x,a.jpg,b.jpg" gives
                // {"a.jpg","b.jpg"}, "x" alone gives an empty array, and because split drops
                // trailing empty strings, "x,a.jpg," gives {"a.jpg"}.
                images = new String[strings.length - 1];
                for (int i = 1; i < strings.length; i++) {
                    images[i - 1] = strings[i];
                }
            }

            // An empty array swaps the grid for the empty-text view.
            if(images.length>0) {
                PhotosAdapter photosAdapter = new PhotosAdapter(UploadPhotosActivity.this, images);
                gvUploadPhotosImages.setAdapter(photosAdapter);
            }else{
                gvUploadPhotosImages.setVisibility(View.GONE);
                tvEmptyView.setVisibility(View.VISIBLE);
            }
        }

        gvUploadPhotosImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
               // position indexes straight into images because the adapter was built from that
               // same array.
               startActivity(new Intent(UploadPhotosActivity.this, GalleryViewerActvity.class).putExtra("images", images).putExtra("position", position));

            }
        });
    }

    /**
     * Also stores the application context in the context field.
     */
    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(getApplicationContext().getResources().getDrawable(R.drawable.abc_ic_ab_back_material));
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Photos");
        context = getApplicationContext();
    }


    /**
     * The shared main menu is trimmed so that only the add item shows on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.menu_share).setVisible(false);
        menu.findItem(R.id.menu_map).setVisible(false);
        menu.findItem(R.id.menu_add).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, so items not handled here are consumed too.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_add:
                uploadImage();
                break;
        }


        return true;
    }

    private void uploadImage() {
        final CharSequence[] items = {getResources().getString(R.string.take_photo),
                getResources().getString(R.string.choose_from_gallery),
                getResources().getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(UploadPhotosActivity.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Taps are matched by comparing label text, so each branch must use the same
                // string resource that built items.
                if (items[item].equals(getResources().getString(R.string.take_photo))) {
                    openCamera();
                } else if (items[item].equals(getResources().getString(R.string.choose_from_gallery))) {
                    openGallery();
                } else if (items[item].equals(getResources().getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    public void openCamera() {
        // With the needed permissions missing, only the request is sent; the capture is started
        // later from onRequestPermissionsResult.
        if (!checkPermission(getString(R.string.camera)))
            requestPermission(getString(R.string.camera));
        else
            captureImage();
    }

    private void openGallery() {

        if (!checkPermission(getString(R.string.gallery)))
            requestPermission(getString(R.string.gallery));
        else
            pickImage();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_CAMERA) {
            // Only the first grant result is checked, which is CAMERA for the camera request and
            // WRITE_EXTERNAL_STORAGE for the gallery request, given the order of the arrays in
            // requestPermission. A denial just shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                captureImage();
            }else {
                Toast.makeText(getApplicationContext(), R.string.allow_access, Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_GALLERY) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                pickImage();
            }else {
                Toast.makeText(getApplicationContext(), R.string.allow_access, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void pickImage() {
        // Gallery picker with its camera tile hidden and a limit of one image; the result comes
        // back under RC_CODE_PICKER.
        ImagePicker.create(this).showCamera(false).limit(1)
                .toolbarImageTitle(getString(R.string.select_image))
                .toolbarFolderTitle(getString(R.string.folder))
                .theme(R.style.ImagePickerTheme)
                .start(RC_CODE_PICKER);
    }

    private void captureImage() {

        // Camera-only capture whose result comes back under RC_CAMERA.
        ImagePicker.cameraOnly().start(this, RC_CAMERA);
    }

    //<editor-fold desc="Check Permission">
    public boolean checkPermission(String permissionValue) {
        // The argument is compared case-insensitively with the camera and gallery string
        // resources. Camera needs all three permissions, gallery only the two storage ones, and
        // any other value returns false.
        int result_storage_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result_storage_read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result_CAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        /*Check permission on camera*/
        if (permissionValue.equalsIgnoreCase(getString(R.string.camera))) {
            return ((result_storage_write == PackageManager.PERMISSION_GRANTED) &&
                    (result_storage_read == PackageManager.PERMISSION_GRANTED) &&
                    (result_CAMERA == PackageManager.PERMISSION_GRANTED));
        }
        /*Check permission on gallery*/
        else if (permissionValue.equalsIgnoreCase(getString(R.string.gallery))) {
            return ((result_storage_write == PackageManager.PERMISSION_GRANTED) &&
                    (result_storage_read == PackageManager.PERMISSION_GRANTED));
        }
        else
            return false;
    }
    //</editor-fold>

    //<editor-fold desc="Request Permission">
    public void requestPermission(String permissionValue) {
        /*Request permission for camera*/
        if (permissionValue.equalsIgnoreCase(getString(R.string.camera))) {
            // Array order decides which permission grantResults[0] reports; any value other than
            // camera or gallery requests nothing.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS_CAMERA);
        }
        /*Request permission for gallery*/
        else if (permissionValue.equalsIgnoreCase(getString(R.string.gallery))){
                // WRITE_EXTERNAL_STORAGE comes first here, so it is the one checked on return.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                      Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS_GALLERY);
          }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled picker, sends RESULT_CANCELED to
        // this screen's caller and closes this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_CAMERA) {
                // The cast assumes getImages returns an ArrayList. The list is sent under
                // ImageCropperActivity.EXTRA_IMAGES, so the cropper has to read it from
                // that key.
                imagesList = (ArrayList<Image>) ImagePicker.getImages(data);
                Log.d("===UploadImages", "image  : " + imagesList);
                // This activity is not finished here, so it stays beneath the cropper in the back
                // stack.
                Intent intent = new Intent(this, ImageCropperActivity.class);
                intent.putExtra(ImageCropperActivity.EXTRA_IMAGES, imagesList);
                intent.putExtra("name", name);
                startActivity(intent);


            } else if (requestCode == RC_CODE_PICKER) {
                Log.d("===uploadPhoto", "gallery : " + data);
                // Same hand-off as the camera branch, with the single picked image.
                imagesList = (ArrayList<Image>) ImagePicker.getImages(data);
                Intent intent = new Intent(this, ImageCropperActivity.class);
                intent.putExtra(ImageCropperActivity.EXTRA_IMAGES, imagesList);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

}
