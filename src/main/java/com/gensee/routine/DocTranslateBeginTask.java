/*
 * Defers Routine.docTranslateBegin for one file handle and reports the boolean result to an
 * optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocTranslateBeginTask implements IGSTask {

	private final int fileHandle;
	private final OnTaskRet taskRet;
final Routine routine;
	DocTranslateBeginTask(Routine routine,int fileHandle, OnTaskRet taskRet) {
		this.routine=routine;
		this.fileHandle = fileHandle;
		this.taskRet = taskRet;
	}

	/**
	 * Returns 0 regardless, and a null taskRet drops the outcome.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docTranslateBegin(fileHandle);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docTranslateBegin");
		}
		return 0;
	}
}
