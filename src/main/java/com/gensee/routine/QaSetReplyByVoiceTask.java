/*
 * Defers routine.qaSetReplyByVoice for one question until doTask runs; the flag given at
 * construction is passed unchanged, and the boolean result goes to the optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaSetReplyByVoiceTask implements IGSTask
{
	private final String questId;
	private final boolean replyByVoice;
	private final OnTaskRet taskRet;
	final Routine routine;
	QaSetReplyByVoiceTask(Routine r,String questId, boolean replyByVoice, OnTaskRet ret)
	{
		routine = r;
		this.questId = questId;
		this.replyByVoice = replyByVoice;
		this.taskRet = ret;
	}
	
	public int doTask()
	{
		boolean ret = routine.qaSetReplyByVoice(questId, replyByVoice);
		if (taskRet != null)
		{
			taskRet.onTaskRet(ret, 0, "qaSetReplyByVoice");
		}
		// Always 0, whatever the call returned.
		return 0;
	}
}
