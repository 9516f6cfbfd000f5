/*
 * Defers a call to routine.qaAssign2Panelist until doTask runs, then hands its boolean result to
 * the optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaAssignPanelistTask implements IGSTask
{
	private final String questId;
	private final long userId;
	private final OnTaskRet taskRet;
	final Routine routine;
	QaAssignPanelistTask(Routine r,String questId, long userId, OnTaskRet ret)
	{
		routine = r;
		this.questId = questId;
		this.userId = userId;
		this.taskRet = ret;
	}
	
	public int doTask()
	{
		boolean ret = routine.qaAssign2Panelist(questId, userId);
		if (taskRet != null)
		{
			taskRet.onTaskRet(ret, 0, "qaAssign2Panelist");
		}
		// Always 0, so a failed assignment is visible only through the callback's boolean.
		return 0;
	}
}
