/*
 * Defers a Routine.docGotoPage call for a document and page, carrying the sync2other flag through
 * unchanged, and hands the boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocGotoPageTask implements IGSTask {

	private final int docId;
	private final int pageId;
	private final boolean sync2other;
	private final OnTaskRet taskRet;
final Routine routine;
	DocGotoPageTask(Routine routine,int docId, int pageId, boolean sync2other, OnTaskRet taskRet) {
		this.routine=routine;
		this.docId = docId;
		this.pageId = pageId;
		this.sync2other = sync2other;
		this.taskRet = taskRet;
	}

	/**
	 * If taskRet is null the outcome is not reported anywhere, and 0 is returned either way.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docGotoPage(docId, pageId, sync2other);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docGotoPage");
		}
		return 0;
	}
}
