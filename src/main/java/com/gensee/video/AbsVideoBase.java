/*
 * Connects the routine engine's video events to an app-supplied IVideoCallBack and drives local
 * camera capture. Each event method logs, then forwards to the callback if one is set.
 * getDeviceName builds descriptive names from the platform Camera API and caches them;
 * startCaptureVideo needs that cache to choose a camera index, stores the send handle and opens
 * the local view. sendVideoData then passes frames to RtEngine under that handle until
 * stopCaptureVideo zeroes it and closes the view.
 */
package com.gensee.video;

import android.hardware.Camera;

import com.gensee.callback.IVideoCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.RtEngine;
import com.gensee.routine.UserInfo;
import com.gensee.utils.GenseeLog;
import com.gensee.view.ILocalVideoView;
import com.gensee.view.LocalTextureVideoView;
import com.gensee.view.LocalVideoView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("deprecation")
public abstract class AbsVideoBase extends AbsModule implements IRTEvent.IVideoEvent {
	private static final String TAG = "AbsVideoBase";

	protected IVideoCallBack mVideoCallback;
	private ILocalVideoView mLocalVideoView;

	protected long localUserId;

	/**
	 * Engine send handle; zero means no capture is running, so sendVideoData refuses frames.
	 */
	private long videoHandle = 0;
	/**
	 * Filled only by getDeviceName; startCaptureVideo fails while it is null or empty.
	 */
	private List<String> cameras = null;
	/**
	 * Time of the previous rendered frame, used only to decide whether to log.
	 */
	private long nStartTime;

	protected boolean isLodPlaying = false;

	@Override
	public void onVideoJoinConfirm(boolean joined) {
		GenseeLog.d(TAG, "onVideoJoinConfirm isOk = " + joined);
		if (mVideoCallback != null) {
			mVideoCallback.onVideoJoinConfirm(joined);
		}
	}


	@Override
	public void onVideoCameraAvailiable(boolean availiable) {
		GenseeLog.d(TAG, "onVideoCameraAvailiable isAvailiable = "
				+ availiable);
		if (mVideoCallback != null) {
			mVideoCallback.onVideoCameraAvailiable(availiable);
		}
	}

	@Override
	public void onVideoCameraClosed() {
		GenseeLog.d(TAG, "onVideoCameraClosed");
		if (mVideoCallback != null) {
			mVideoCallback.onVideoCameraClosed();
		}
	}

	@Override
	public void onVideoDisplay(UserInfo user) {
		GenseeLog.d("onVideoDisplay user = " + user);
		if (mVideoCallback != null) {
			mVideoCallback.onVideoDisplay(user);
		}
	}

	@Override
	public void onVideoActived(UserInfo user, boolean bActived) {
		GenseeLog.d(TAG, "onVideoActived user = " + user + " bActived = "
				+ bActived);
		if (mVideoCallback != null) {
			mVideoCallback.onVideoActived(user, bActived);
		}
	}

	@Override
	public void onVideoUndisplay(long userId) {
		GenseeLog.d(TAG, "onVideoUndisplay userId = " + userId);
		if (mVideoCallback != null) {
			mVideoCallback.onVideoUndisplay(userId);
		}
	}

	@Override
	public void onVideoSyncDisplay(boolean bAutoSync, long[] otherUsers) {
		GenseeLog.d(TAG, "onVideoSyncDisplay bAutoSync = " + bAutoSync);

	}

	@Override
	public void onVideoData4Render(long userId, int width, int height, int fmt,
			float framRatio, byte[] data, int nLen) {
		// nStartTime is updated on every frame, so a line is logged only when consecutive frames
		// are more than 1000 ms apart, not once per second.
		long endTime = Calendar.getInstance().getTimeInMillis();
		if (endTime - nStartTime > 1000) {
			GenseeLog.d(TAG, "onVideoData4Render userId = " + userId + " len = " + nLen);
		}
		nStartTime = endTime;
		if (mVideoCallback != null) {
			mVideoCallback.onVideoDataRender(userId, width, height, fmt,
					framRatio, data);
		}
	}

	/**
	 * Example: a back camera 0 with orientation 90 gives "Camera_0_Facing back, Orientation 90";
	 * the "_Facing front, Orientation " part is what startCaptureVideo searches for.
	 */
	@Override
	public String getDeviceName(int number) {
		GenseeLog.d(TAG, "getDeviceName index = " + number);
		String deviceName = "";
		Camera.CameraInfo cInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(number, cInfo);
		if (cInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
			deviceName = "Camera_" + number + "_"
					+ "Facing back, Orientation " + cInfo.orientation;
		} else {
			deviceName = "Camera_" + number + "_"
					+ "Facing front, Orientation " + cInfo.orientation;
		}

		if (cameras == null) {
			cameras = new ArrayList<String>();
		}
		// Repeated queries for the same index add no duplicate, so list positions match the order
		// of first queries.
		if (!cameras.contains(deviceName)) {
			cameras.add(deviceName);
		}

		return deviceName;
	}

	@Override
	public boolean startCaptureVideo(long sendHandle, String nameUniq,
			int width, int height, int fps) {
	            
		boolean startresult = false;
		GenseeLog.d(TAG, "StartCaptureVideo sendHandle " + sendHandle
				+ " uniq = " + nameUniq + " width = " + width + " height = "
				+ height + " fps = " + fps);
		// Without cached names no index can be chosen, so capture is refused and the handle stays
		// unchanged.
		if (null == cameras || cameras.size() == 0 || null == nameUniq
				|| "".equals(nameUniq)) {
			return startresult;
		}
		
		videoHandle = sendHandle;
		            
		int deviceIndex = -1;
		int defaultFaceIndex = -1;
		int nCameraCount = cameras.size();
		
		// 优先使用前置摄像头，否则使用名称匹配的摄像头
		for (int i = 0; i < nCameraCount; i++) {      
		  String deviceItem = cameras.get(i);
		  if (deviceItem == null || "".equals(deviceItem)) {
		    continue;
		  }
		  // 如果是前置
		  if (deviceItem.contains("_Facing front, Orientation ")) {
            deviceIndex = i;
            break;
          } else if (deviceItem.equals(nameUniq)) {
            defaultFaceIndex = i;
          }
		} 
	
		// Example: cache [back camera 0, front camera 1] with nameUniq equal to the back name sets
		// defaultFaceIndex to 0, then finds the front camera at 1 and breaks, so index 1 is used.
		// With no front camera and no name match, -1 is passed.
		VideoParam param = new VideoParam(width, height, fps, deviceIndex != -1 ? deviceIndex : defaultFaceIndex);
		if (mLocalVideoView != null) {
			mLocalVideoView.open(param);
		} else {
			GenseeLog.w(TAG, "LocalVideoView is null");
		}	
		// Success is reported even when no local view is set and nothing was opened.
		startresult = true;
		return startresult;
	}

	@Override
	public boolean stopCaptureVideo() {
		GenseeLog.d(TAG, "stopCaptureVideo");
		boolean stopResult = false;
		// Zeroing the handle first makes later sendVideoData calls return -1 right away.
		videoHandle = 0;
		
		
		if (mLocalVideoView != null) {
			if (mLocalVideoView instanceof LocalVideoView) {
				((LocalVideoView) mLocalVideoView).close();
			} else if (mLocalVideoView instanceof LocalTextureVideoView) {
				((LocalTextureVideoView) mLocalVideoView).close();
			}
		}
		stopResult = true;
		return stopResult;
	}
	

	@Override
	public int getNumberOfCameras() {
		GenseeLog.d(TAG, "NumberOfCaptureDevices");
		return Camera.getNumberOfCameras();
	}
	
	/**
	 * Reused between frames and reallocated only when the frame size changes.
	 */
	private byte[] videoTmpBuffer;

	
	
	/**
	 * Returns -1 before startCaptureVideo or after stopCaptureVideo; otherwise the engine's
	 * result.
	 */
	public int sendVideoData(byte[] data, VideoParam p) {
		return (videoHandle == 0) ? -1 : sendData(data, p);
	}

	private int sendData(byte[] data, VideoParam p) {
		int ret = 0;
		if (videoHandle != 0) {
			if (videoTmpBuffer == null || videoTmpBuffer.length != data.length)
				videoTmpBuffer = new byte[data.length];

			GenseeLog.v(TAG, "sendData len = " + data.length);
			// The engine receives this copy, so the caller may reuse its own array for the next
			// frame.
			System.arraycopy(data, 0, videoTmpBuffer, 0, data.length);
			ret = onVideoData(videoHandle, videoTmpBuffer, p.width, p.height, p.fmt, p.bitCount,
				p.rotate);
		}

		return ret;
	}

	public void setVideoCallBack(IVideoCallBack videoCallback) {
		this.mVideoCallback = videoCallback;
	}
	
	public void setLocalVideoView(ILocalVideoView localVideoView) {
		this.mLocalVideoView = localVideoView;
	}

	// The native library can't be had: the stand-in engine of the routine answers.
	private int onVideoData(long sendHandle, byte[] data, int width,
			int height, int fmt, int bitCount, int rotate) {
		// The engine instance is looked up by the same handle the frame is sent under.
		return RtEngine.get(sendHandle).onVideoData(sendHandle, data, width, height, fmt, bitCount, rotate);
	}
}
