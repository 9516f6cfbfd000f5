/*
 * Defers Routine.initWithParam with the ini string and reports the boolean result to an optional
 * callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class InitWithParamTask implements IGSTask {
	private final String ini;
	private final OnTaskRet taskRet;
final Routine routine;
	
	InitWithParamTask(Routine routine,String ini, OnTaskRet taskRet) {
		this.routine=routine;
		this.ini = ini;
		this.taskRet = taskRet;
	}

	/**
	 * Returns 0 either way, so success shows only through taskRet.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.initWithParam(ini);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "initWithParam");
		}
		return 0;
	}
}
