/*
 * Defers Routine.docTranslateEnd for one file handle, passing along the caller's success flag, and
 * reports the call's own boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocTranslateEndTask implements IGSTask {

	private final int fileHandle;
	/**
	 * An input flag handed to docTranslateEnd, not the outcome reported to taskRet.
	 */
	private final boolean success;
	private final OnTaskRet taskRet;
final Routine routine;
	DocTranslateEndTask(Routine routine,int fileHandle, boolean success, OnTaskRet taskRet) {
		this.routine=routine;
		this.fileHandle = fileHandle;
		this.success = success;
		this.taskRet = taskRet;
	}

	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docTranslateEnd(fileHandle, success);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docTranslateEnd");
		}
		return 0;
	}
}
