package com.nd.hy.android.platform.course.view.player;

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
    @Test
    public void doc() throws Exception {
        CourseTestSupport support = new CourseTestSupport();
        support.chapter("第一章", resource("1101", DOCUMENT, "课件一"));
        CourseStudyActivity activity = support.launch(new CourseStudyConfiguration.Builder().build()).get();
        row(activity, "课件一").performClick();
        idle();
        Thread.sleep(2000); idle();
        System.out.println("showing " + activity.isStudyState());
    }
}
