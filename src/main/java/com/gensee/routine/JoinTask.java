/*
 * Runs Routine.join when doTask executes, guarded by the static Routine.cRoutine, and reports the
 * outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;

class JoinTask implements IGSTask {
	private final OnTaskRet taskRet;
final Routine routine;
	JoinTask(Routine routine,OnTaskRet taskRet) {
		this.routine=routine;
		this.taskRet = taskRet;
	}

	@Override
	public int doTask() {
		boolean ret = false;
		// When cRoutine is 0, join is skipped and a warning is logged, but false is still reported
		// to taskRet.
		if(Routine.cRoutine!=0){
			GenseeLog.d("Routine","join join...");
			ret = routine.join();
		}else{
			GenseeLog.w("Routine join routine  is 0");
		}
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "join");
		}
		return 0;
	}
}
