/*
 * Defers routine.qaSetState with three Q&A switches captured at construction, runs it when doTask
 * is called, and passes its boolean result to the optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaSetStateTask implements IGSTask
{
	private final boolean autoPushQuestion;
	private final boolean autoPublishQuestion;
	private final boolean qaEnable;
	private final OnTaskRet taskRet;
	final Routine routine;
	QaSetStateTask(Routine r,boolean autoPushQuestion, boolean autoPublish, boolean enable, OnTaskRet ret)
	{
		routine = r;
		this.autoPushQuestion = autoPushQuestion;
		this.autoPublishQuestion = autoPublish;
		this.qaEnable = enable;
		this.taskRet = ret;
	}
	
	public int doTask()
	{
		// Argument order is push, publish, enable, so the constructor's autoPublish and enable
		// parameters land in the second and third positions.
		boolean ret = routine.qaSetState(autoPushQuestion, autoPublishQuestion, qaEnable);
		if (taskRet != null)
		{
			taskRet.onTaskRet(ret, 0, "qaSetState");
		}
		return 0;
	}
}
