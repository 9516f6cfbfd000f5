/*
 * Carries one annotation with its document and page ids to Routine.docAddAnnotation. doTask makes
 * the call, prints the result and the annotation to standard output, then notifies an optional
 * callback.
 */
package com.gensee.routine;

import com.gensee.pdu.AbsAnno;
import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocAddAnnotationTask implements IGSTask {

	private final int docId;
	private final int pageId;
	private final AbsAnno anno;
	private final OnTaskRet taskRet;
final Routine routine;
	DocAddAnnotationTask(Routine routine,int docId, int pageId, AbsAnno anno, OnTaskRet taskRet) {
		this.routine=routine;
		this.docId = docId;
		this.pageId = pageId;
		this.anno = anno;
		this.taskRet = taskRet;
	}

	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docAddAnnotation(docId, pageId, anno);
		// The line is printed before the callback check, so it appears even when taskRet is null.
		System.out.println("docAddAnnotation ret = " + ret + "," + anno);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docAddAnnotation");
		}
		return 0;
	}
}
