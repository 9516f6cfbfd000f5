/*
 * Defers Routine.roomCancelCalling for one phone number and reports the boolean result to an
 * optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomCancelCallingTask implements IGSTask {

	private final String phoneNumber;
	private final OnTaskRet taskRet;
final Routine routine;
	RoomCancelCallingTask(Routine routine,String phoneNumber, OnTaskRet taskRet) {
		this.routine=routine;
		this.phoneNumber = phoneNumber;
		this.taskRet = taskRet;
	}

	@Override
	public int doTask() {
		boolean ret = false;
		// The result goes to taskRet with code 0 and label "roomCancelCalling", and doTask returns
		// 0 either way.
		ret = routine.roomCancelCalling(phoneNumber);

		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "roomCancelCalling");
		}
		return 0;
	}
}
