/*
 * Relays live-on-demand events to a registered ILodCallBack. Each handler logs the event and then
 * posts a Runnable through AbsModule. That Runnable reads the callback field when it runs and
 * skips delivery if the field is null. onLodFailed uses post, the other forwarding handlers use
 * postPool, and onLodJoinConfirm only logs.
 */
package com.gensee.lod;

import com.gensee.callback.ILodCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.LiveodItem;
import com.gensee.utils.RTLog;

public class LodEventImpl extends AbsModule implements IRTEvent.ILodEvent {
	private static final String TAG = "LodEventImpl";
	/**
	 * Stays null until setLodCallBack is called, and while it is null every event is dropped
	 * without notice. It is read when the Runnable runs, so a later set or clear decides delivery.
	 */
	ILodCallBack mLodCallBack;

	@Override
	protected String onGetLogTag() {
		return LodEventImpl.TAG;
	}

	public void setLodCallBack(ILodCallBack mLodCallBack) {
		this.mLodCallBack = mLodCallBack;
	}

	@Override
	public void onLodJoinConfirm(boolean ret) {
		RTLog.d(TAG, "onLodJoinConfirm ret = " + ret);

	}

	@Override
	public void onLodFailed(final String id) {
		RTLog.d(TAG, "onLodFailed id = " + id);
		// The only handler here that uses post instead of postPool.
		post(new Runnable() {
			@Override
			public void run() {
				if (null != mLodCallBack)
					mLodCallBack.onLodFailed(id);
			}
		});
	}

	@Override
	public void onLodStart(final LiveodItem item) {
		// A null item is logged as an error and never posted. The other handlers forward their
		// argument unchecked.
		if (null == item) {
			RTLog.e(TAG, "onLodStart liveodItem is null");
			return;
		}
		RTLog.d(TAG, "onLodStart " + item);
		postPool(new Runnable() {
			@Override
			public void run() {
				if (null != mLodCallBack)
					mLodCallBack.onLodStart(item);
			}
		});
	}

	@Override
	public void onLodSkip(final LiveodItem item) {
		RTLog.d(TAG, "onLodSkip " + item);
		postPool(new Runnable() {
			@Override
			public void run() {
				if (null != mLodCallBack)
					mLodCallBack.onLodSkip(item);
			}
		});
	}

	@Override
	public void onLodPause(final LiveodItem item) {
		RTLog.d(TAG, "onLodPause " + item);
		postPool(new Runnable() {
			@Override
			public void run() {
				if (null != mLodCallBack)
					mLodCallBack.onLodPause(item);
			}
		});
	}

	@Override
	public void onLodStop(final LiveodItem item) {
		RTLog.d(TAG, "onLodStop " + item);
		postPool(new Runnable() {
			@Override
			public void run() {
				if (null != mLodCallBack)
					mLodCallBack.onLodStop(item);
			}
		});
	}

	@Override
	public void onLodPlaying(final LiveodItem item) {
		postPool(new Runnable() {
			@Override
			public void run() {
				if (null != mLodCallBack)
					mLodCallBack.onLodPlaying(item);
			}
		});
	}

	@Override
	public void onLodResourceAdd(final LiveodItem item) {
		RTLog.d(TAG, "onLodResourceAdd " + item);
		postPool(new Runnable() {
			@Override
			public void run() {
				// The resource add and remove events reach the callback as onLodAdd and
				// onLodRemove.
				if (null != mLodCallBack)
					mLodCallBack.onLodAdd(item);
			}
		});
	}

	@Override
	public void onLodResourceRemove(final String id) {
		RTLog.d(TAG, "onLodResourceRemove " + id);
		postPool(new Runnable() {
			@Override
			public void run() {
				if (null != mLodCallBack)
					mLodCallBack.onLodRemove(id);
			}
		});
	}
}
