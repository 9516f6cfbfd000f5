package com.gensee.video;

/**
 * 视频采集数据指示，此接口提供回调方法，用于回调视频设备捕获到的视频数据。
 */
public interface IVideoIndication {

	/**
	 * 视频采集数据接收回调方法
	 * 
	 * @param data
	 *            图像数据
	 * @param width
	 *            图像宽度
	 * @param height
	 *            图像高度
	 */
	void onReceiveFrame(byte[] data, int width, int height);

}
