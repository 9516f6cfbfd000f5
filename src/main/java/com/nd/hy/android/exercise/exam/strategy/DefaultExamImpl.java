/*
 * Abstract base that answers the two exam-info queries of IExamDataStrategy with locally built
 * objects and leaves every other method of both strategy interfaces to concrete subclasses. Each
 * answer is delivered by calling the callback's onSuccess directly, before the method returns.
 */
package com.nd.hy.android.exercise.exam.strategy;

import android.os.Bundle;

import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.hy.android.exercise.exam.data.ServerTime;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

import java.util.Date;

/**
 * 默认实现的考试数据接口的处理类，可作为参考
 *
 */
public abstract class DefaultExamImpl implements IExamDataStrategy,IExamViewStrategy {

    @Override
    public void getExaminfo(Bundle args, ExerciseCallback<OnlineExamInfo> callback) {
        // args is ignored, so every call yields the same fixed record.
        OnlineExamInfo onlineExamInfo = new OnlineExamInfo();
        onlineExamInfo.setExamId(3434);
        onlineExamInfo.setTitle("我默认实现的考试信息");
        onlineExamInfo.setCanResitTimes(9);
        onlineExamInfo.setLastScore(2);
        onlineExamInfo.setCurrentScore(-1);
        onlineExamInfo.setBestScore(2);
        onlineExamInfo.setLimitSeconds(30);
        onlineExamInfo.setPassScore(10);
        onlineExamInfo.setMode(1);
        onlineExamInfo.setBeginTime("/Date(1437345000000+0800)/");
        onlineExamInfo.setEndTime("/Date(1438272000000+0800)/"); //2015年07月31日 00:00:00
        onlineExamInfo.setUserStatus(1);
        onlineExamInfo.setServerTime("/Date(1437552160957+0800)/");
        callback.onSuccess(onlineExamInfo);
    }

    @Override
    public void getServiceTime(Bundle args, ExerciseCallback<ServerTime> callback) {
        ServerTime serverTime = new ServerTime();
        // The time comes from the device clock at the moment of the call; args is ignored and no
        // request is made.
        serverTime.setNow(new Date());
        callback.onSuccess(serverTime);
    }




}
