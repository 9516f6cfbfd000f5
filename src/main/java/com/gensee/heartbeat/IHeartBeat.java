/*
 * Contract for heartbeat drivers: queue tasks, set the vod and cast callbacks, and start or stop
 * ticking. DELAY is the tick period in milliseconds.
 */
package com.gensee.heartbeat;

import com.gensee.taskret.IGSTask;

public interface IHeartBeat {

	public static int DELAY = 10;

	boolean addTask(IGSTask callbackTask);

	void setCastHBeat(INativeHeartBeat beatCallback);

	void setVodHBeat(INativeHeartBeat beatCallback);

	void startHeartBeat();

	void stopHeartBeat();

	public static interface INativeHeartBeat { // 心跳回调
		void nativeHeartBeat();
	}
}
