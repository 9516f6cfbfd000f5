/*
 * Defers Routine.roomNotifyBroadcastMsg with a message and the buffer flag, and reports the
 * outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomNotifyBroadcastMsgTask implements IGSTask {

	private final String msg;
	private final boolean buffer;
	private final OnTaskRet taskRet;
final Routine routine;
	RoomNotifyBroadcastMsgTask(Routine routine,String msg, boolean buffer, OnTaskRet taskRet) {
		this.routine=routine;
		this.msg = msg;
		this.buffer = buffer;
		this.taskRet = taskRet;
	}

	@Override
	public int doTask() {
		boolean ret = false;
		// When Routine.cRoutine is 0 the broadcast is not attempted and false is reported to
		// taskRet.
		if (0 != Routine.cRoutine) {
			ret = routine.roomNotifyBroadcastMsg(msg, buffer);
		}

		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "roomNotifyBroadcastMsg");
		}
		return 0;
	}
}
