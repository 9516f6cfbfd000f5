/*
 * Defers Routine.roomPushUserList2Web with the push flag and reports the boolean result to an
 * optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomPushUserList2WebTask implements IGSTask {

	private final boolean push;
	private final OnTaskRet taskRet;
final Routine routine;
	RoomPushUserList2WebTask(Routine routine,boolean push, OnTaskRet taskRet) {
		this.routine=routine;
		this.push = push;
		this.taskRet = taskRet;
	}

	/**
	 * Returns 0 regardless, so the outcome reaches only taskRet.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.roomPushUserList2Web(push);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "roomPushUserList2Web");
		}
		return 0;
	}
}
