package com.hy.up91.android.edu.view.js;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.hy.up91.android.edu.view.activity.CourseLiveActivity;
import com.hy.up91.android.edu.view.activity.CourseVideoActivity;
import com.hy.up91.android.edu.view.activity.LiveAudioTest;
import com.hy.up91.android.edu.view.activity.ShareCourseActivity;
import com.hy.up91.android.edu.view.activity.VideoPlayerActivity;

/**
 * 直播页的桥接 (window.JSBridge of the live pages): what the pages' scripts open in the app. The
 * calls come on the page's own thread; each opens its page from the activity.
 */
public class JsBridge {

    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * 直播课程的页面
     */
    @JavascriptInterface
    public void openLiveCourse(String url, String title) {
        CourseLiveActivity.start(activity, url, title);
    }

    /**
     * 课程视频的页面
     */
    @JavascriptInterface
    public void openCourseVideo(String url, String title) {
        CourseVideoActivity.start(activity, url, title);
    }

    /**
     * 播放云视频 (直播回放)
     */
    @JavascriptInterface
    public void playVideo(String videoCode, String title) {
        VideoPlayerActivity.start(activity, videoCode, title);
    }

    /**
     * 上课前测试麦克风
     */
    @JavascriptInterface
    public void testMicrophone() {
        activity.startActivity(new Intent(activity, LiveAudioTest.class));
    }

    /**
     * 分享课程到朋友圈
     */
    @JavascriptInterface
    public void shareCourse(int courseId) {
        Intent intent = new Intent(activity, ShareCourseActivity.class);
        intent.putExtra("courseId", courseId);
        activity.startActivity(intent);
    }
}
