/*
 * Defers Routine.docRemoveAllAnnotation for one document page, identified by docId and pageId, and
 * reports the boolean outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocRemoveAllAnnotationTask implements IGSTask {

	private final int docId;
	private final int pageId;
	private final OnTaskRet taskRet;
final Routine routine;
	DocRemoveAllAnnotationTask(Routine routine,int docId, int pageId, OnTaskRet taskRet) {
		this.routine=routine;
		this.docId = docId;
		this.pageId = pageId;
		this.taskRet = taskRet;
	}

	/**
	 * No annotation object is needed here, unlike the single-annotation removal, and 0 is returned
	 * regardless.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docRemoveAllAnnotation(docId,pageId);

		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docRemoveAllAnnotation");
		}
		return 0;
	}
}
