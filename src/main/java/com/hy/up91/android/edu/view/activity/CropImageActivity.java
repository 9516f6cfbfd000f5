/*
 * Decodes the picture at the intent's data into one bitmap held by the page, shows it, and on
 * confirm crops it on a worker thread behind a loading dialog. The worker reads the page's bitmap
 * and output uri, writes the avatar, sets the result code and posts the close back to the main
 * thread. When the picture can't be opened or decoded, the page shows a toast and ends before any
 * button is wired, so confirm always has a bitmap.
 */
package com.hy.up91.android.edu.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.hy.up91.android.edu.view.fragment.CropImageLoadingDialogFragment;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.up91.p137.R;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪头像: shows the picture of the intent's data; confirming crops its middle square, scales it
 * to the avatar's size and writes it as JPEG to MediaStore.EXTRA_OUTPUT, then the page closes with
 * RESULT_OK.
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The edge in pixels of the saved square avatar, whatever the source size.
     */
    private static final int AVATAR_SIZE = 300;

    private Bitmap bitmap;
    /**
     * The destination of the JPEG, read from MediaStore.EXTRA_OUTPUT.
     */
    private Uri output;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.crop_image));
        output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        bitmap = decode(getIntent().getData());
        if (bitmap == null) {
            showToast(getString(R.string.crop_image_fail));
            finish();
            return;
        }
        ((ImageView) findView(R.id.iv_crop_image)).setImageBitmap(bitmap);
        findView(R.id.btn_crop_confirm).setOnClickListener(this);
        findView(R.id.btn_crop_cancel).setOnClickListener(this);
    }

    /**
     * Returns null both for a null uri and for any failure to open or decode, so afterCreate needs
     * a single check. The stream is closed in finally even when decoding throws.
     */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_crop_confirm) {
            CropImageLoadingDialogFragment loading = new CropImageLoadingDialogFragment();
            Bundle args = new Bundle();
            // The dialog receives the message's string resource id, not the text, under keyString.
            args.putInt("keyString", R.string.crop_image_saving);
            loading.setArguments(args);
            loading.show(getSupportFragmentManager(), "crop_loading");
            // The crop and JPEG encoding run off the main thread; the holder keeps a reference to
            // the page until it is done.
            new Thread(new CropImageHolder(this)).start();
        } else {
            // Any other click, the cancel button, ends with RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Crops and writes the picture off the main thread; the page closes on the main thread after.
     */
    static class CropImageHolder implements Runnable {

        final CropImageActivity activity;

        CropImageHolder(CropImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Bitmap source = activity.bitmap;
            // For a 400×300 picture, side is 300 and the crop starts at x (400-300)/2 = 50, y 0.
            // This takes the middle 300×300 square before scaling it to AVATAR_SIZE.
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                    (source.getHeight() - side) / 2, side, side);
            Bitmap avatar = Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
            try {
                OutputStream out = activity.getContentResolver().openOutputStream(activity.output);
                try {
                    // JPEG at quality 90 of 100.
                    avatar.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                // RESULT_OK is set only after open, write and close have all succeeded; an
                // exception in any of them gives RESULT_CANCELED instead.
                activity.setResult(RESULT_OK);
            } catch (Exception e) {
                activity.setResult(RESULT_CANCELED);
            }
            // The close is posted to the main thread through CropImageFinishRunnable, which is
            // given this holder.
            activity.runOnUiThread(new CropImageFinishRunnable(this));
        }
    }
}
