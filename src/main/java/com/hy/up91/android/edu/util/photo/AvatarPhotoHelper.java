/*
 * Drives the avatar picture flow for a fragment through startActivityForResult, so the fragment
 * has to forward its onActivityResult calls here. The two Uri fields carry the state between
 * steps: takePhoto sets photoUri before the camera starts, and crop sets cropUri before the
 * cropper starts. Both have to outlive a page recreation, so getPhotoUri and getCropUri expose
 * them for saving and the constructor takes them back.
 */
package com.hy.up91.android.edu.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.hy.up91.android.edu.view.activity.CropImageActivity;

import java.io.File;

/**
 * 头像照片: takes a photo with the camera or picks one from the gallery, has it cropped by
 * CropImageActivity (the picture in the intent's data, the crop written to MediaStore.EXTRA_OUTPUT)
 * and hands the cropped picture to the callback.
 */
public class AvatarPhotoHelper {

    /**
     * Request codes that come back through onActivityResult; each code chooses the next step of
     * the flow.
     */
    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_SELECT_PHOTO = 2;
    public static final int REQUEST_CROP_PHOTO = 3;

    public interface AvatarResultCallback {
        void onPhotoChanged(Uri uri);
    }

    private final Fragment fragment;
    private final AvatarResultCallback callback;
    private Uri photoUri;
    private Uri cropUri;

    /**
     * photoUri and cropUri are those of a request the page was recreated during, or null.
     */
    public AvatarPhotoHelper(Fragment fragment, AvatarResultCallback callback, Uri photoUri, Uri cropUri) {
        this.fragment = fragment;
        this.callback = callback;
        this.photoUri = photoUri;
        this.cropUri = cropUri;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public Uri getCropUri() {
        return cropUri;
    }

    public void takePhoto() {
        // Uses the same file name every time, so a new photo overwrites the previous one in the
        // cache dir.
        photoUri = Uri.fromFile(file("avatar_photo.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel or failure at any step ends the flow without calling the callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // The camera wrote into photoUri, so the result intent is not needed; if photoUri
                // was not restored after recreation, crop receives null.
                crop(photoUri);
                break;
            case REQUEST_SELECT_PHOTO:
                // Some pickers return no intent or no Uri; in that case nothing happens.
                if (data != null && data.getData() != null) {
                    crop(data.getData());
                }
                break;
            case REQUEST_CROP_PHOTO:
                // Passes on cropUri, the file the cropper was told to write, not anything from the
                // result intent.
                callback.onPhotoChanged(cropUri);
                break;
        }
    }

    private void crop(Uri source) {
        // Fixed name, so each crop replaces the previous crop file.
        cropUri = Uri.fromFile(file("avatar_crop.jpg"));
        Intent intent = new Intent(fragment.getActivity(), CropImageActivity.class);
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        fragment.startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    private File file(String name) {
        File dir = fragment.getActivity().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; the internal
        // cache dir is used in that case.
        if (dir == null) {
            dir = fragment.getActivity().getCacheDir();
        }
        return new File(dir, name);
    }
}
