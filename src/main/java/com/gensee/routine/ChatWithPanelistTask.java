/*
 * Captures plain and rich text for a Routine.chatWithPanelist call that doTask makes later; the
 * boolean result goes to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class ChatWithPanelistTask implements IGSTask {

	private final String text;
	private final String richText;
	private final OnTaskRet taskRet;
final Routine routine;
	ChatWithPanelistTask(Routine routine,String text, String richText, OnTaskRet taskRet) {
		this.routine=routine;
		this.text = text;
		this.richText = richText;
		this.taskRet = taskRet;
	}

	/**
	 * The return value is always 0, and a null taskRet means the send outcome is dropped.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.chatWithPanelist(text, richText);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "chatWithPanelist");
		}
		return 0;
	}
}
