/*
 * Contract for a local camera preview view: open and close the preview, report whether its render
 * surface exists, switch between cameras, and pass permission and camera-info listeners through.
 */
package com.gensee.view;

import android.hardware.Camera;

public interface ILocalVideoView {

    /**
     * 开启
     *
     * @param renderView
     */
    public boolean open(Object renderView);

    /**
     * 关闭
     */
    public boolean close();


    /**
     * 渲染表面是否已创建
     */
    public boolean isHolderCreated();

    /**
     * 切换相机，前、后摄像头
     */
    public void doCameraSwitch();

    /**
     * 是否可以切换摄像头
     *
     * @return ture 可以，false不可
     */
    public boolean isCameraSwitchEnable();


    public Camera getCamera();

    /**
     * 设置相机权限监听
     */
    public void setOnCameraPermissionListener(OnCameraPermissionListener listener);


    /**
     * 设置相机info监听
     */
    public void setOnCameraInfoListener(OnCameraInfoListener listener);

    public void setOrientation(int orientation);

    /**
     * Both implementations in this package hand these listeners unchanged to their VideoCapture.
     */
    public interface OnCameraPermissionListener {
        void onCameraPermission();
    }

    public interface OnCameraInfoListener {
        void onCameraInfo(Camera camera, Camera.CameraInfo info, int orientation);
    }
}
