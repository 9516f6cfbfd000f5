/*
 * Defers Routine.lodSkip for one id with the dwTime value and reports the boolean result to an
 * optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LodSkipTask implements IGSTask {

	private final String id;
	private final int dwTime;
	private final OnTaskRet taskRet;
final Routine routine;
	LodSkipTask(Routine routine,String id, int dwTime, OnTaskRet taskRet) {
		this.routine=routine;
		this.id = id;
		this.dwTime = dwTime;
		this.taskRet = taskRet;
	}

	/**
	 * dwTime goes to lodSkip as stored, and 0 is returned whatever the result.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.lodSkip(id, dwTime);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "lodSkip");
		}
		return 0;
	}
}
