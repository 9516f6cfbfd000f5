/*
 * Defers Routine.lodAdd with a name and url and reports the boolean result to an optional
 * callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LodAddTask implements IGSTask {

	private final String name;
	private final String url;
	private final OnTaskRet taskRet;
final Routine routine;
	LodAddTask(Routine routine,String name, String url, OnTaskRet taskRet) {
		this.routine=routine;
		this.name = name;
		this.url = url;
		this.taskRet = taskRet;
	}

	/**
	 * Returns 0 regardless; the outcome reaches only taskRet, labelled "lodAdd".
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.lodAdd(name, url);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "lodAdd");
		}
		return 0;
	}
}
