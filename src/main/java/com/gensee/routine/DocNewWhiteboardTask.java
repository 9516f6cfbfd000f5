/*
 * Defers Routine.docNewWhiteboard with a name and the createOnce flag, and reports the boolean
 * result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocNewWhiteboardTask implements IGSTask {

	private final String name;
	private final boolean createOnce;
	private final OnTaskRet taskRet;
final Routine routine;
	DocNewWhiteboardTask(Routine routine,String name, boolean createOnce, OnTaskRet taskRet) {
		this.routine=routine;
		this.name = name;
		this.createOnce = createOnce;
		this.taskRet = taskRet;
	}

	/**
	 * Always returns 0, so success is visible only through taskRet with label "docNewWhiteboard".
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docNewWhiteboard(name, createOnce);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docNewWhiteboard");
		}
		return 0;
	}
}
