/*
 * Static pass-throughs that report a Context's resume and pause to Umeng's MobclickAgent without
 * changing the arguments.
 */
package com.nd.hy.android.umengtool.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsSession {
	public static void onResume(Context context){
		MobclickAgent.onResume(context);
	}
	
	public static void onPause(Context context){
		MobclickAgent.onPause(context);
	}
}
