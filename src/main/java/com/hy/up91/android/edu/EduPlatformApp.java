package com.hy.up91.android.edu;

public class EduPlatformApp extends android.app.Application {
    public static boolean updateChecked;
    boolean isAppRunning(android.content.Context c) { return true; }
    class LessonSyncManager {}
}
