/*
 * Defers Routine.roomCallPhone for one phone number, made only when Routine.cRoutine is non-zero,
 * and reports the outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomCallPhoneTask implements IGSTask {

	private final String phoneNumber;
	private final OnTaskRet taskRet;
final Routine routine;
	RoomCallPhoneTask(Routine routine,String phoneNumber, OnTaskRet taskRet) {
		this.routine=routine;
		this.phoneNumber = phoneNumber;
		this.taskRet = taskRet;
	}

	@Override
	public int doTask() {
		boolean ret = false;
		// If cRoutine is 0 the call is skipped without logging and false is reported.
		if (0 != Routine.cRoutine) {
			ret = routine.roomCallPhone(phoneNumber);
		}

		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "roomCallPhone");
		}
		return 0;
	}
}
