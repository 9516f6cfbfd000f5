/*
 * Carries one annotation plus its document and page ids to Routine.docRemoveAnnotation; doTask
 * makes the call and hands the boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.pdu.AbsAnno;
import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocRemoveAnnotationTask implements IGSTask {

	private final int docId;
	private final int pageId;
	private final AbsAnno anno;
	private final OnTaskRet taskRet;
final Routine routine;
	DocRemoveAnnotationTask(Routine routine,int docId, int pageId, AbsAnno anno, OnTaskRet taskRet) {
		this.routine=routine;
		this.docId = docId;
		this.pageId = pageId;
		this.anno = anno;
		this.taskRet = taskRet;
	}

	/**
	 * Unlike the add-annotation task nothing is printed here, so the result reaches only taskRet,
	 * labelled "docRemoveAnnotation".
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docRemoveAnnotation(docId, pageId, anno);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docRemoveAnnotation");
		}
		return 0;
	}
}
