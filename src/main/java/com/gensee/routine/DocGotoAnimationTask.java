/*
 * Stores a document id, page id, animation step and the sync2other flag; doTask passes them
 * unchanged to Routine.docGotoAnimation and sends its boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocGotoAnimationTask implements IGSTask {

	private final int docId;
	private final int pageId;
	private final int step;
	private final boolean sync2other;
	private final OnTaskRet taskRet;
final Routine routine;
	DocGotoAnimationTask(Routine routine,int docId, int pageId, int step, boolean sync2other, OnTaskRet taskRet) {
		this.routine=routine;
		this.docId = docId;
		this.pageId = pageId;
		this.step = step;
		this.sync2other = sync2other;
		this.taskRet = taskRet;
	}

	/**
	 * Reports with code 0 and label "docGotoAnimation"; the method's own return is always 0.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docGotoAnimation(docId, pageId, step, sync2other);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docGotoAnimation");
		}
		return 0;
	}
}
