/*
 * Shows the same camera preview over a SurfaceView, with a VideoCapture doing the camera work.
 * SurfaceHolder callbacks keep mHolder in step with the surface. On creation, the view stores the
 * holder, registers itself as capture's callback, and calls capture.initCamera when capture is
 * already previewing. On destruction, it releases the camera, unregisters the callback and clears
 * the holder. Capture attaches a camera to that holder through onSetPreviewHolder.
 */
package com.gensee.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gensee.utils.GenseeLog;

import java.io.IOException;

public class LocalVideoView extends SurfaceView implements SurfaceHolder.Callback, ILocalVideoView, VideoCapture.OnCaptureCallBack {
    private static final String TAG = "LocalVideoHolder";
    private SurfaceHolder mHolder;

    VideoCapture capture;

    public LocalVideoView(Context context) {
        this(context, null);
    }

    public LocalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SurfaceHolder holder = getHolder();
        // PUSH_BUFFERS was required for camera preview on old Android releases and is ignored on
        // newer ones.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(this);
        capture = new VideoCapture();


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // When a camera already exists, the preview is restarted through capture.rePreView and
        // mHolder is left as it is. Without a camera, only the holder reference is refreshed.
        if (capture.getCamera() != null) {
            capture.rePreView();
        } else {
            this.mHolder = holder;
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        capture.setOnCaptureCallBack(this);
        this.mHolder = holder;

        if (this.capture.isPreviewing()) {
            capture.initCamera();
        }

        GenseeLog.d(TAG, "surfaceCreated ");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        capture.releaseCamera();
        // The callback is cleared here and set again in surfaceCreated, so it is registered only
        // while a surface exists.
        capture.setOnCaptureCallBack(null);
        mHolder = null;
        GenseeLog.d(TAG, "surfaceDestroyed ");
    }

    @Override
    public boolean isHolderCreated() {
        return mHolder != null;
    }

    @Override
    public boolean open(Object renderView) {
        // As in the texture view, capture.open runs immediately and the visibility change and
        // capture.cameraOpen are posted to the UI thread. False is returned in every case.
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
    public boolean close() {
        return capture.close();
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

        // Returns false rather than throwing when the camera or holder is missing;
        // setPreviewDisplay can still throw IOException to the caller.
        if (camera!=null && mHolder != null) {
            camera.setPreviewDisplay(mHolder);
        } else {
            attached = false;
        }
        return attached;
    }
}
