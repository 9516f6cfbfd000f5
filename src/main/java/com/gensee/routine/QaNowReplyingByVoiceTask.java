/*
 * Defers routine.qaNowReplyingByVoice for one question until doTask runs, then reports the boolean
 * result, tagged with the method name, to the optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaNowReplyingByVoiceTask implements IGSTask
{
	private final String questId;
	private final boolean nowReplying;
	private final OnTaskRet taskRet;
	final Routine routine;
	QaNowReplyingByVoiceTask(Routine r,String questId, boolean nowReplying, OnTaskRet ret)
	{
		routine = r;
		this.questId = questId;
		this.nowReplying = nowReplying;
		this.taskRet = ret;
	}
	
	public int doTask()
	{
		boolean ret = routine.qaNowReplyingByVoice(questId, nowReplying);
		// A null callback is allowed; the result is then dropped.
		if (taskRet != null)
		{
			taskRet.onTaskRet(ret, 0, "qaNowReplyingByVoice");
		}
		return 0;
	}
}
