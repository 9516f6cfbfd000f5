/*
 * Drives one Android camera for local video capture and passes each preview frame, with the
 * current VideoParam, to the room's video event. open stores the param and, once the caller's
 * OnCaptureCallBack reports a created holder, picks a camera, computes the frame rotation, sizes
 * the preview and starts it. Without a holder, open leaves a pending flag so that a later
 * cameraOpen can finish the job. doCameraSwitch and close release the camera under cameraLock,
 * which also guards openCamera. caculateRotate writes into videoParam, so setVideoParam must run
 * before any path that reaches it.
 */
package com.gensee.view;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.view.Surface;

import com.gensee.room.RTRoom;
import com.gensee.utils.GenseeLog;
import com.gensee.video.AbsVideoBase;
import com.gensee.video.VideoParam;

import java.io.IOException;
import java.util.List;

public class VideoCapture implements PreviewCallback, ILocalVideoView {
    private static final String TAG = "AbsLocalVideoView";

    private OnCameraInfoListener onCameraInfoListener;
    private OnCameraPermissionListener onCameraPermissionListener;
    private VideoParam videoParam;
    private Object cameraLock = new Object();

    /**
     * Only ROTATION_90 and ROTATION_180 are ever stored. ROTATION_90 gives a 90 degree display and
     * a nonzero frame rotate; the other value gives 0 for both.
     */
    private int orientation = Surface.ROTATION_180;
    /**
     * A single instance is reused: it is refilled by Camera.getCameraInfo before each open, read
     * by caculateRotate and handed to onCameraInfoListener.
     */
    private CameraInfo cameraInfo;
    protected Camera mCamera = null;
    /**
     * Set only after startPreview succeeds; releaseCamera reads it to decide whether the preview
     * must be stopped before release.
     */
    boolean mPreviewRunning = false;
    /**
     * Set by open until the preview runs or the camera closes, so a surface that comes later
     * opens the camera.
     */
    private boolean mBeginPreviewing = false;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * -1 means no camera has been chosen, so initCamera searches for a front-facing one.
     */
    private int cameraIndex = -1;
    private OnCaptureCallBack captureCallBack;

    public VideoCapture(){
        cameraInfo = new CameraInfo();
    }


    /**
     * The frame buffer goes straight to the room's video event as raw YV12 data, as set in
     * startPreview, tagged with videoParam whose rotate matches the camera facing.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        ((AbsVideoBase) RTRoom.getIns().getVideoEvent()).sendVideoData(data, videoParam);
    }

    @Override
    public boolean isCameraSwitchEnable() {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * The old camera is released before the next one opens, because an Android camera can be held
     * by only one client. cameraIndex is committed only when the preview starts, so a failed start
     * keeps the previous index for the next attempt.
     */
    @Override
    public void doCameraSwitch() {
        int nextIndex;
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraCount < 2) {
            GenseeLog.w("this divice can't switch camera");
            return;
        }
        releaseCamera();
        // With 2 cameras, index 1 wraps to 0. An unset index of -1 becomes 0.
        nextIndex = (cameraIndex + 1) % (cameraCount);
        Camera.getCameraInfo(nextIndex, cameraInfo);
        caculateRotate();
        mCamera = openCamera(nextIndex);
        if (null == mCamera) {
            if (null != onCameraPermissionListener) {
                onCameraPermissionListener.onCameraPermission();
            }
            return;
        }
        if (startPreview(mWidth, mHeight)) {
            cameraIndex = nextIndex;
        }
    }

    /**
     * Values other than ROTATION_90 and ROTATION_180 are ignored. A change during a running
     * preview updates the rotate and the display orientation live, without restarting the preview.
     */
    @Override
    public void setOrientation(int orientation) {
        int oldOrientation = this.orientation;
        if (orientation == Surface.ROTATION_90) {
            this.orientation = Surface.ROTATION_90;
        } else if (orientation == Surface.ROTATION_180) {
            this.orientation = Surface.ROTATION_180;
        }
        if (oldOrientation != this.orientation && mPreviewRunning && mCamera != null) {
            caculateRotate();
            mCamera.setDisplayOrientation(this.orientation == Surface.ROTATION_90 ? 90 : 0);
        }
    }

    @Override
    public Camera getCamera() {
        return mCamera;
    }

    @Override
    public void setOnCameraPermissionListener(OnCameraPermissionListener onCameraPermissionListener) {
        this.onCameraPermissionListener = onCameraPermissionListener;
    }

    @Override
    public void setOnCameraInfoListener(OnCameraInfoListener onCameraInfoListener) {
        this.onCameraInfoListener = onCameraInfoListener;
    }


    /**
     * videoParam must not be null. Its camera index is applied unless it is -1, which keeps the
     * stored one.
     */
    public void setVideoParam(VideoParam videoParam) {
        this.videoParam = videoParam;
        mHeight = this.videoParam.height;
        mWidth = this.videoParam.width;
        cameraIndex = this.videoParam.cameraIndex != -1 ? this.videoParam.cameraIndex : cameraIndex;
    }

    /**
     * Example with w=640 and h=480 (ratio 1.333): 1280x720 (ratio 1.778) is rejected, 800x600 is
     * off by 120 and 640x480 is off by 0, so 640x480 wins. An empty list returns null.
     */
    public static Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
        if (sizes == null) {
            return null;
        }

        Size optimalSize = null;
        final double ASPECT_TOLERANCE = 0.05;
        double targetRatio = (double) w / h;

        // Try to find an size match aspect ratio and size
        double minDiff = Double.MAX_VALUE;
        for (Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            // The strict comparison keeps the earlier size when two sizes tie on height
            // difference.
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }


    /**
     * Produces the rotate sent with each frame: 90 for a front-facing camera in ROTATION_90, 270
     * for any other facing, and 0 otherwise.
     */
    private void caculateRotate() {
        if (orientation == Surface.ROTATION_90) {
            if (CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
                videoParam.rotate = 90;
            } else {
                videoParam.rotate = 270;
            }
        } else {
            videoParam.rotate = 0;
        }
    }


    /**
     * If Camera.open throws, for example because the camera is in use, the error is logged and
     * null is returned. The listener is still called under the lock, with the null camera.
     */
    @SuppressWarnings("WeakerAccess")
    protected Camera openCamera(int id) {
        Camera camera = null;
        synchronized (cameraLock) {
            try {
                camera = Camera.open(id);
            } catch (RuntimeException e) {
                e.printStackTrace();
                GenseeLog.w(TAG, "openCamera " + e.toString());
            }
            if (onCameraInfoListener != null) {
                onCameraInfoListener.onCameraInfo(camera, cameraInfo, id);
            }
            return camera;
        }
    }


    /**
     * Restarts the preview with the stored size, so the preview parameters are applied again.
     */
    protected void rePreView() {
        if (mPreviewRunning && mCamera != null) {
            mCamera.stopPreview();
        }
        startPreview(mWidth, mHeight);
    }


    /**
     * Returns false with nothing changed unless a holder exists and a camera is open. The preview
     * callback is registered before startPreview so that the first frame reaches onPreviewFrame.
     * An exception from attaching the holder or starting the preview releases the camera.
     */
    private boolean startPreview(int width, int height) {

        if (isHolderCreated() && mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            Size optimalSize = getOptimalPreviewSize(
                    parameters.getSupportedPreviewSizes(), width, height);
            parameters.setPreviewSize(optimalSize.width, optimalSize.height);
            parameters.setPreviewFormat(ImageFormat.YV12);
            GenseeLog.d(TAG, "optimalSize w =  " + optimalSize.width + " h = " + optimalSize.height);
            mCamera.setParameters(parameters);
            if (orientation == Surface.ROTATION_90) {
                mCamera.setDisplayOrientation(90);
            } else {
                mCamera.setDisplayOrientation(0);
            }
            mCamera.setPreviewCallback(this);
            try {
                setPreviewHolder(mCamera);
                mCamera.startPreview();
                mPreviewRunning = true;
                mBeginPreviewing = false;
                return true;
            } catch (Exception e) {
                releaseCamera();
                GenseeLog.e(TAG, "openCamera fail");
                GenseeLog.e(TAG, e);
            }
        }
        return false;
    }


    /**
     * The rotation is computed before the preview starts so that the first frames carry the right
     * rotate.
     */
    protected boolean doCameraOpen() {
        if (!initCamera()) {
            if (null != onCameraPermissionListener) {
                onCameraPermissionListener.onCameraPermission();
            }
            return false;
        }
        caculateRotate();
        return startPreview(mWidth, mHeight);
    }


    @Override
    public boolean close() {
        return doCameraClose();
    }

    private boolean doCameraClose() {
        return closeCamera();
    }

    /**
     * Clearing both flags makes the next cameraOpen do a full open and drops any open that is
     * still waiting for a holder.
     */
    private boolean closeCamera() {
        boolean ret = releaseCamera();
        mPreviewRunning = false;
        mBeginPreviewing = false;
        return ret;
    }


    /**
     * The callback is cleared before stopPreview so that no frame is delivered during teardown.
     * The method always returns true.
     */
    protected boolean releaseCamera() {
        synchronized (cameraLock) {
            if (mCamera != null) {
                if (mPreviewRunning) {
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                }
                mCamera.release();
            }
            mCamera = null;
            return true;
        }
    }


    /**
     * Selection order: the stored index if set, otherwise the first front-facing camera that
     * opens, or index 0 when the device has exactly one camera. With several cameras and no
     * front-facing camera that opens, nothing is opened. The result is whether mCamera is non-null
     * afterwards.
     */
    protected boolean initCamera() {
        if (isHolderCreated()) {
            if (cameraIndex != -1) {
                Camera.getCameraInfo(cameraIndex, cameraInfo);
                mCamera = openCamera(cameraIndex);
            } else {
                int cameraCount = Camera.getNumberOfCameras();
                if (cameraCount != 1) {
                    // The loop variable shadows the field, and the field is written only when an
                    // open succeeds.
                    for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
                        Camera.getCameraInfo(cameraIndex, cameraInfo);
                        if (CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
                            mCamera = openCamera(cameraIndex);
                            if (mCamera != null) {
                                this.cameraIndex = cameraIndex;
                                break;
                            }
                        }
                    }
                } else {
                    Camera.getCameraInfo(0, cameraInfo);
                    mCamera = openCamera(0);
                }
            }
        }
        GenseeLog.d(TAG, "initCamera mCamera = " + mCamera);
        return mCamera != null;
    }


    /**
     * Delegates to the callback, which attaches the camera to its surface. Without a callback it
     * returns false.
     */
    protected boolean setPreviewHolder(Camera mCamera) throws IOException {
        if (null == captureCallBack) {
            return false;
        }
        return captureCallBack.onSetPreviewHolder(mCamera);
    }

    @Override
    public boolean isHolderCreated() {
        return null == captureCallBack ? false : captureCallBack.isHolderCreated();
    }

    /**
     * Opens synchronously when the holder exists; otherwise the open waits for it (see
     * cameraOpen). Anything other than a VideoParam, including null, returns false without
     * touching the camera.
     */
    @Override
    public boolean open(Object param) {
        boolean ret = false;
        if (param instanceof VideoParam) {
            setVideoParam((VideoParam) param);
            // The flag is set before cameraOpen so that, with no holder yet, the open stays
            // pending until startPreview clears it.
            mBeginPreviewing = true;
            ret = cameraOpen();
        }

        return ret;
    }

    /**
     * Opens the camera and starts the preview if a holder exists and no preview runs yet.
     * Without a holder it returns false and the open waits: isBeginingPreviewing stays true.
     */
    public boolean cameraOpen() {
        // A running preview counts as success, and a new VideoParam is not applied to it here.
        if (mPreviewRunning) {
            return true;
        }
        if (!isHolderCreated()) {
            return false;
        }
        return doCameraOpen();
    }

    public boolean isBeginingPreviewing() {
        return mBeginPreviewing;
    }

    protected boolean isPreviewing() {
        return mPreviewRunning;
    }

    /**
     * Implemented by the owner of the preview surface: isHolderCreated gates every open and
     * preview start, and onSetPreviewHolder attaches the camera to that surface.
     */
    public interface OnCaptureCallBack {
        boolean onSetPreviewHolder(Camera camera) throws IOException;

        boolean isHolderCreated();
    }

    public void setOnCaptureCallBack(OnCaptureCallBack callBack) {
        this.captureCallBack = callBack;
    }
}
