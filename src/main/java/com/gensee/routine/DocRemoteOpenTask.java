/*
 * Defers Routine.docRemoteOpen for one file name and passes its boolean outcome to an optional
 * callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocRemoteOpenTask implements IGSTask {

	private final String fileName;
	private final OnTaskRet taskRet;
final Routine routine;
	DocRemoteOpenTask(Routine routine,String fileName, OnTaskRet taskRet) {
		this.routine=routine;
		this.fileName = fileName;
		this.taskRet = taskRet;
	}

	/**
	 * Returns 0 whatever docRemoteOpen reports.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docRemoteOpen(fileName);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docRemoteOpen");
		}
		return 0;
	}
}
