/*
 * Creates the routine engine when the task runs and stores its handle in the static
 * Routine.cRoutine, which RoutineReleaseTask later reads and resets. When
 * GenseeConfig.isDocDataPng is set, setSwfdocOff is called before creation. After creation the
 * optional ExtraInitParam values are pushed to the new handle, and the callback then reports
 * success.
 */
package com.gensee.routine;

import com.gensee.common.GenseeConfig;
import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;

class CreateRoutineTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final String logFileName;
    private final OnTaskRet taskRet;

    CreateRoutineTask(Routine routine, String logFileName,
                      OnTaskRet taskRet) {
        this.routine = routine;
        this.logFileName = logFileName;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        if (GenseeConfig.isDocDataPng) {
            routine.setSwfdocOff();
        }

        GenseeLog.d("Routine", "createRTRoutine start");
        Routine.cRoutine = routine.createRTRoutine(logFileName); // 创建routineengine
        GenseeLog.d("Routine", "createRTRoutine routine = " + Routine.cRoutine);
        ExtraInitParam extraInitParam = routine.extraInitParam;
        // Extra parameters are applied only when a config object exists and the handle is nonzero,
        // so a failed creation (handle 0) skips them.
        if (null != extraInitParam && 0 != Routine.cRoutine) {
            routine.setExtraInitParam(Routine.cRoutine,
                    extraInitParam.isEnablePhoneSupport(),
                    extraInitParam.isAutoRecordOnServer(),
                    extraInitParam.getVideoMaxWidth(),
                    extraInitParam.getVideoMaxHeight(),
                    extraInitParam.getVideoMaxFps(),
                    extraInitParam.isVideoAutoFps(),
                    extraInitParam.getFileshareMaxFileQuantity(),
                    extraInitParam.getFileshareMaxSizePerFile());
        }

        // Success is judged by the handle alone: 0 reports false and any other value reports true.
        if (null != taskRet)
            taskRet.onTaskRet(0 != Routine.cRoutine, 0, "createRTRoutine");

        return 3;
    }
}
