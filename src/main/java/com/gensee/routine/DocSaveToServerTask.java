/*
 * Defers Routine.docSaveToServer for a single document id and reports the boolean result to an
 * optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocSaveToServerTask implements IGSTask {

	private final int docId;
	private final OnTaskRet taskRet;
final Routine routine;
	DocSaveToServerTask(Routine routine,int docId, OnTaskRet taskRet) {
		this.routine=routine;
		this.docId = docId;
		this.taskRet = taskRet;
	}

	/**
	 * Returns 0 even if the save fails.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docSaveToServer(docId);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docSaveToServer");
		}
		return 0;
	}
}
