/*
 * Defers Routine.lodStop for one id and reports the boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LodStopTask implements IGSTask {

	private final String id;
	private final OnTaskRet taskRet;
final Routine routine;
	LodStopTask(Routine routine,String id, OnTaskRet taskRet) {
		this.routine=routine;
		this.id = id;
		this.taskRet = taskRet;
	}

	/**
	 * Returns 0 even if stopping fails; the outcome reaches only taskRet.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.lodStop(id);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "lodStop");
		}
		return 0;
	}
}
