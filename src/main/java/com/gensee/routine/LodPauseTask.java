/*
 * Defers Routine.lodPause for one id and reports the boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LodPauseTask implements IGSTask {

	private final String id;
	private final OnTaskRet taskRet;
final Routine routine;
	LodPauseTask(Routine routine,String id, OnTaskRet taskRet) {
		this.routine=routine;
		this.id = id;
		this.taskRet = taskRet;
	}

	/**
	 * Always returns 0, and a null taskRet drops the result.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.lodPause(id);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "lodPause");
		}
		return 0;
	}
}
