package com.nd.hy.android.platform.course.view.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.platform.course.CourseTestSupport;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nd.hy.android.platform.course.CourseTestSupport.*;
import static com.nd.hy.android.platform.course.view.model.ResourceType.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void video() throws Exception {
        CourseTestSupport support = new CourseTestSupport();
        support.chapter("第一章", resource("301", VIDEO, "视频一"));
        for (String n : new String[]{"lesson1.mp4", "lesson1-hd.mp4"})
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(com.nd.hy.android.commons.util.ServerSetting.url("/videos/" + n)), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(12000, 100));
        CourseStudyActivity activity = support.launch(new CourseStudyConfiguration.Builder().build()).get();
        row(activity, "视频一").performClick();
        idle();
        for (int i = 0; i < 40; i++) { Thread.sleep(50); idle(); }
        System.out.println("showing " + activity.isStudyState());
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AbsPlayerDialogFragment");
        dump(f.getDialog().getWindow().getDecorView(), "");
    }
    @Test
    public void doc() throws Exception {
        CourseTestSupport support = new CourseTestSupport();
        support.chapter("第一章", resource("1101", DOCUMENT, "课件一"));
        CourseStudyActivity activity = support.launch(new CourseStudyConfiguration.Builder().build()).get();
        row(activity, "课件一").performClick();
        idle();
        for (int i = 0; i < 40; i++) { Thread.sleep(50); idle(); }
        System.out.println("showing " + activity.isStudyState());
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AbsPlayerDialogFragment");
        dump(f.getDialog().getWindow().getDecorView(), "");
    }
}
