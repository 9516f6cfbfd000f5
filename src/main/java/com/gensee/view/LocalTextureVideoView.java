/*
 * Shows the local camera preview on a TextureView and delegates the camera work to one
 * VideoCapture. The view is its own SurfaceTextureListener. When the texture becomes available, it
 * stores the texture and calls capture.doCameraOpen if capture is previewing or beginning to. When
 * the texture is destroyed, it releases the camera and drops the texture. Capture binds a camera
 * to the stored texture by calling back into onSetPreviewHolder, so both that binding and
 * isHolderCreated depend on the listener calls having happened.
 */
package com.gensee.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

import com.gensee.utils.GenseeLog;

import java.io.IOException;

public class LocalTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener, ILocalVideoView, VideoCapture.OnCaptureCallBack {
    private static final String TAG = "LocalTextureVideoView";

    public LocalTextureVideoView(Context context) {
        this(context, null);
    }

    public LocalTextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalTextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    /**
     * Set and cleared only by the texture listener callbacks in this class; null means there is no
     * surface to preview on.
     */
    private SurfaceTexture mHolder;
    VideoCapture capture = new VideoCapture();

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                          int width, int height) {
        // Capture receives this view as its callback only once a texture exists, not at
        // construction.
        capture.setOnCaptureCallBack(this);
        mHolder = surface;
        GenseeLog.i("videocapture onSurfaceTextureAvailable capture.isPreviewing() = " + capture.isPreviewing());
        // The texture's arrival starts the camera only when capture reports it is previewing or
        // beginning to; otherwise nothing is started here.
        if (capture.isBeginingPreviewing() || capture.isPreviewing()) {
            capture.doCameraOpen();
        }
        GenseeLog.d(TAG, "onSurfaceTextureAvailable ");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                            int width, int height) {
        GenseeLog.d(TAG, "onSurfaceTextureSizeChanged ");

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        capture.releaseCamera();
        mHolder = null;
        GenseeLog.d(TAG, "onSurfaceTextureDestroyed ");
        // Returning true lets the TextureView release the SurfaceTexture itself after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public boolean isCameraSwitchEnable() {
        return capture.isCameraSwitchEnable();
    }

    @Override
    public void doCameraSwitch() {
        capture.doCameraSwitch();
    }

    @Override
    public void setOrientation(int orientation) {
        capture.setOrientation(orientation);
    }

    @Override
    public boolean isHolderCreated() {
        return mHolder != null;
    }

    @Override
    public boolean close() {
        return capture.close();
    }

    @Override
    public boolean open(Object renderView) {
        // capture.open runs at once on the caller's thread, while the visibility change and
        // capture.cameraOpen are posted to the UI thread. The result is false in every case, so
        // callers cannot learn success from it.
        capture.open(renderView);
        post(new Runnable() {
            @Override
            public void run() {
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
                capture.cameraOpen();
            }
        });
        return false;
    }

    @Override
    public Camera getCamera() {
        return capture.getCamera();
    }

    @Override
    public void setOnCameraPermissionListener(final OnCameraPermissionListener listener) {
        capture.setOnCameraPermissionListener(listener);
    }

    @Override
    public void setOnCameraInfoListener(final OnCameraInfoListener listener) {
        capture.setOnCameraInfoListener(listener);
    }

    @Override
    public boolean onSetPreviewHolder(Camera camera) throws IOException {
        boolean attached = true;


        // With no camera or no texture yet, false is returned instead of throwing. An IOException
        // from setPreviewTexture propagates to the caller.
        if (camera != null && mHolder != null) {
            camera.setPreviewTexture(mHolder);
        } else {
            attached = false;
        }

        return attached;
    }
}
