/*
 * Defers Routine.lodStart for one id with dwTime and repeat values and reports the boolean result
 * to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LodStartTask implements IGSTask {

	private final String id;
	private final int dwTime;
	private final int repeat;
	private final OnTaskRet taskRet;
final Routine routine;
	LodStartTask(Routine routine,String id, int dwTime, int repeat, OnTaskRet taskRet) {
		this.routine=routine;
		this.id = id;
		this.dwTime = dwTime;
		this.repeat = repeat;
		this.taskRet = taskRet;
	}

	/**
	 * Both numbers go to lodStart as given, and 0 is returned regardless of the result.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.lodStart(id, dwTime, repeat);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "lodStart");
		}
		return 0;
	}
}
