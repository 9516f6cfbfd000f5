/*
 * Concrete video module: adds forwarding of camera-opened, join and leave events to the callback,
 * which the base class does not handle, and supplies its log tag. All capture and sending logic is
 * inherited unchanged.
 */
package com.gensee.video;

import com.gensee.routine.UserInfo;
import com.gensee.utils.RTLog;

public class VideoEventImpl extends AbsVideoBase  {

	private static final String TAG = "VideoEventImpl";


	@Override
	public void onVideoCameraOpened() {
		RTLog.d(TAG, "onVideoCameraOpened");
		if(mVideoCallback != null)
		{
			mVideoCallback.onVideoCameraOpened();
		}
	}





	@Override
	public void onVideoJoin(UserInfo user) {
		RTLog.d(TAG, "onVideoJoin user = " + user);
		if(mVideoCallback != null)
		{
			mVideoCallback.onVideoJoin(user);
		}

	}

	@Override
	public void onVideoLeave(long userId) {
		RTLog.d(TAG, "onVideoLeave userId = " + userId);
		if(mVideoCallback != null)
		{
			mVideoCallback.onVideoLeave(userId);
		}
	}
	
	@Override
	protected String onGetLogTag() {
		return TAG;
	}
	
	/**
	 * The body is empty, so the indication passed here is not stored or called.
	 */
	public void setLocalIndication(IVideoIndication indication) {
		
	}
	
	
	@Override
	public void release() {
		super.release();
	}

}
