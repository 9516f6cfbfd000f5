/*
 * Defers a Routine.chatEnable call for one user until doTask runs, then passes the boolean outcome
 * to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class ChatEnableTask implements IGSTask {

	private final long userId;
	private final boolean enable;
	private final OnTaskRet taskRet;
final Routine routine;
	ChatEnableTask(Routine routine,long userId, boolean enable, OnTaskRet taskRet) {
		this.routine=routine;
		this.userId = userId;
		this.enable = enable;
		this.taskRet = taskRet;
	}

	/**
	 * Always returns 0, so success or failure reaches the caller only through taskRet, tagged
	 * "chatEnable".
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.chatEnable(userId, enable);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "chatEnable");
		}
		return 0;
	}
}
