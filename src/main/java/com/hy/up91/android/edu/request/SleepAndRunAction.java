/*
 * Framework action that waits 800 ms on the calling thread and then syncs courses for a product
 * code through CourseRemote.
 */
package com.hy.up91.android.edu.request;

import android.os.SystemClock;

import com.hy.up91.android.edu.service.remote.CourseRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.None;

import java.io.Serializable;

/**
 * description: 睡眠一定时间后执行的Action
 */
public class SleepAndRunAction implements FrameAction {
    private int productCode;

    public SleepAndRunAction() {

    }

    public SleepAndRunAction(int productCode) {
        this.productCode = productCode;
    }

    @Override
    public Serializable execute() throws Exception {
        return sleepAndRun();
    }

    public None sleepAndRun() throws Exception {
        // SystemClock.sleep does not throw InterruptedException, so an interrupt does not cut the
        // wait short.
        SystemClock.sleep(800); // 睡眠800毫秒
        CourseRemote.syncCourses(productCode);
        // Returning null makes execute yield null; None is only the declared type.
        return null;
    }

}
