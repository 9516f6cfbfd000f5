package com.gensee.view;

/**
 * Receives one raw video frame at a time, together with its width and height.
 */
public interface IVideoIndication {
    /**
     *
     * @param rgb 视频裸数据
     * @param w 宽
     * @param h 高
     */
    void onReceiveFrame(byte[] rgb, int w, int h);
}
