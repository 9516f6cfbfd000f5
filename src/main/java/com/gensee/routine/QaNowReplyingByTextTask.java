/*
 * Defers routine.qaNowReplyingByText with a question id and duration until doTask runs, then
 * passes the boolean result to the optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaNowReplyingByTextTask implements IGSTask
{
	private final String questId;
	private final int duration;
	private final OnTaskRet taskRet;
	final Routine routine;
	QaNowReplyingByTextTask(Routine r,String questId, int duration, OnTaskRet ret)
	{
		routine = r;
		this.questId = questId;
		this.duration = duration;
		this.taskRet = ret;
	}
	
	public int doTask()
	{
		boolean ret = routine.qaNowReplyingByText(questId, duration);
		if (taskRet != null)
		{
			taskRet.onTaskRet(ret, 0, "qaNowReplyingByText");
		}
		// Returns 0 even when the call fails; only the callback sees the outcome.
		return 0;
	}
}
