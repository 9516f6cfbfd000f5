/*
 * Queues a public chat message, as plain and rich text, for Routine.chatWithPublic; doTask makes
 * the call and hands its boolean to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class ChatWithPublicTask implements IGSTask {

	private final String text;
	private final String richText;
	private final OnTaskRet taskRet;
final Routine routine;
	ChatWithPublicTask(Routine routine,String text, String richText, OnTaskRet taskRet) {
		this.routine=routine;
		this.text = text;
		this.richText = richText;
		this.taskRet = taskRet;
	}

	/**
	 * Always returns 0, so a failed send shows only through taskRet.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.chatWithPublic(text, richText);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "chatWithPublic");
		}
		return 0;
	}
}
