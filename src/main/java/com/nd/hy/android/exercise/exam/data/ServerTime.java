/*
 * Serializable holder of the server's current time as a Date, with getter and setter.
 */
package com.nd.hy.android.exercise.exam.data;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器当前时间
 */
public class ServerTime implements Serializable {

    private Date now;

    public Date getNow() {
        return now;
    }

    public void setNow(Date now) {
        this.now = now;
    }
}
