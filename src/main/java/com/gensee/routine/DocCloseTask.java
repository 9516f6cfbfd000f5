/*
 * Defers Routine.docClose for one document id, together with the delOnServer flag, and reports the
 * boolean outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocCloseTask implements IGSTask {

	private final int docId;
	private final boolean delOnServer;
	private final OnTaskRet taskRet;
final Routine routine;
	DocCloseTask(Routine routine,int docId, boolean delOnServer, OnTaskRet taskRet) {
		this.routine=routine;
		this.docId = docId;
		this.delOnServer = delOnServer;
		this.taskRet = taskRet;
	}

	/**
	 * Returns 0 regardless of the close result.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docClose(docId, delOnServer);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docClose");
		}
		return 0;
	}
}
