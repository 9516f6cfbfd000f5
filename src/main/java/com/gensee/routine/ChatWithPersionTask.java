/*
 * Holds a message in plain and rich form plus a target user id; doTask forwards them to
 * Routine.chatWithPersion and reports the boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class ChatWithPersionTask implements IGSTask {

	private final String text;
	private final String richText;
	private final long userId;
	private final OnTaskRet taskRet;
final Routine routine;
	ChatWithPersionTask(Routine routine,String text, String richText, long userId, OnTaskRet taskRet) {
		this.routine=routine;
		this.text = text;
		this.richText = richText;
		this.userId = userId;
		this.taskRet = taskRet;
	}

	/**
	 * Returns 0 either way, so callers must read success from taskRet, labelled "chatWithPersion".
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.chatWithPersion(text, richText, userId);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "chatWithPersion");
		}
		return 0;
	}
}
