/*
 * Defers Routine.init with a launch code and sends its boolean result to an optional callback
 * labelled "init".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class InitTask implements IGSTask {

	private final String launchCode;
	private final OnTaskRet taskRet;
final Routine routine;
	InitTask(Routine routine,String launchCode, OnTaskRet taskRet) {
		this.routine=routine;
		this.launchCode = launchCode;
		this.taskRet = taskRet;
	}

	/**
	 * Returns 0 even when init fails.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.init(launchCode);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "init");
		}
		return 0;
	}
}
