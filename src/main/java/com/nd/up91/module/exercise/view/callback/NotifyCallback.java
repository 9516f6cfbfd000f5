package com.nd.up91.module.exercise.view.callback;

import android.os.Bundle;

import com.nd.up91.module.exercise.data.NotifyStatus;

import java.io.Serializable;

/**
 * 该接口为消息通知
 *
 */
public interface NotifyCallback extends Serializable {
    /**
     * 消息通知
     */
    void onNotify(final NotifyStatus type, Bundle body);
}
