/*
 * Wraps a native bspatch library that rebuilds a new file from an old file and a patch, and finds
 * this app's installed APK. The library loads once at class initialisation, and a() reports
 * whether that load succeeded.
 */
package com.umeng.update.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

import u.upd.m;

public class DeltaUpdate {
	private static final String b = "bspatch";
	private static boolean a = false;

	static {
		try {
			System.loadLibrary("bspatch");
			a = true;
		} catch (UnsatisfiedLinkError e) {
			a = false;
		}

	}

	public static boolean a() {
		return a;
	}

	/**
	 * Returns bspatch's int status unchanged. If the library failed to load, the native call
	 * throws UnsatisfiedLinkError.
	 */
	public static int a(String oldfile, String newfile, String patchfile) {
		return bspatch(oldfile, newfile, patchfile);
	}

	public static native int bspatch(String oldFile, String newFile, String patchFile);

	public static String a(Context context) {
		ApplicationInfo appInfo = context.getApplicationInfo();
		String path = appInfo.sourceDir;
		return path;
	}

	public static String b(Context context) {
		String apkPath = a(context);
		File apk = new File(apkPath);
		// Yields an empty string when sourceDir names no existing file, and otherwise whatever m.a
		// returns for that file.
		return !apk.exists()?"":m.a(apk);
	}
}
