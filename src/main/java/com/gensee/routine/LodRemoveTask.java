/*
 * Defers Routine.lodRemove for one id and reports the boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LodRemoveTask implements IGSTask {

	private final String id;
	private final OnTaskRet taskRet;
final Routine routine;
	LodRemoveTask(Routine routine,String id, OnTaskRet taskRet) {
		this.routine=routine;
		this.id = id;
		this.taskRet = taskRet;
	}

	/**
	 * Returns 0 whether or not the removal succeeded.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.lodRemove(id);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "lodRemove");
		}
		return 0;
	}
}
