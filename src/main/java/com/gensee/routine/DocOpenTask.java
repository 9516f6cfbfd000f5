/*
 * Calls Routine.docOpen with a file name and type when doTask runs, and hands the resulting
 * PduDoc, not a boolean, to an AbsTaskRet callback.
 */
package com.gensee.routine;

import com.gensee.pdu.PduDoc;
import com.gensee.taskret.AbsTaskRet;
import com.gensee.taskret.IGSTask;

class DocOpenTask implements IGSTask {

	private final String fileName;
	private final int type;
	private final AbsTaskRet taskRet;
final Routine routine;
	DocOpenTask(Routine routine,String fileName, int type, AbsTaskRet taskRet) {
		this.routine=routine;
		this.fileName = fileName;
		this.type = type;
		this.taskRet = taskRet;
	}

	@Override
	public int doTask() {
		// The callback receives whatever docOpen returned, null included, and doTask returns 0
		// either way.
		PduDoc ret = null;
		ret = routine.docOpen(fileName, type);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, "docOpen");
		}
		return 0;
	}
}
