/*
 * Retrofit log sink that writes each message to Android logcat at debug level under one fixed tag.
 */
package com.nd.hy.android.platform.course.data.module;

import android.util.Log;

import retrofit.RestAdapter;

class AndroidRestLog implements RestAdapter.Log {

    final CourseDataModule module;

    AndroidRestLog(CourseDataModule module) {
        this.module = module;
    }

    @Override
    public void log(String msg) {
        Log.d("data log", msg);
    }
}
