/*
 * Drives the course study page on a two-chapter catalog of exercises. It checks the rows and the
 * entry button, clicks a row, then posts "next resource" events on the event bus. Last, it reopens
 * the page and expects the last studied resource to be marked and resumed. The course's extra data
 * names ExercisePage as its exercise class, so each opened resource is appended to a static list,
 * in order, which the assertions read. Each test builds the support object itself, and close()
 * tears it down afterwards.
 */
package com.nd.hy.android.platform.course.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Button;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.CourseTestSupport;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.nd.hy.android.platform.course.CourseTestSupport.idle;
import static com.nd.hy.android.platform.course.CourseTestSupport.resource;
import static com.nd.hy.android.platform.course.CourseTestSupport.row;
import static com.nd.hy.android.platform.course.CourseTestSupport.rowTitles;
import static com.nd.hy.android.platform.course.view.model.ResourceType.EXERCISE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CourseStudyActivityTest {

    /**
     * Assigned inside the test method rather than in a setup method; close() dereferences it, so
     * every test here must build it before anything can fail.
     */
    private CourseTestSupport support;

    @After
    public void close() {
        // Destroys the open pages and the download service and disposes the database, so the next
        // test starts without them.
        support.close();
    }

    /** The course's exercise page: it keeps the resources it was opened with. */
    public static class ExercisePage extends Fragment {
        /**
         * Static so it collects ids across every ExercisePage instance, including those of the
         * relaunched study page; it outlives a single test and is cleared before use.
         */
        static final List<String> opened = new ArrayList<String>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reads the provider that the study page's player stores under "exercise_provider";
            // only the resource id is kept.
            ResourceProvider provider = (ResourceProvider) getArguments().getSerializable("exercise_provider");
            opened.add(provider.getPlatformResource().getResourceId());
        }
    }

    @Test
    public void showsTheCatalogMarksWhatWasStudiedAndOpensTheNextResource() throws Exception {
        support = new CourseTestSupport();
        // The test depends on the player building ExercisePage from this "exerciseClass" entry,
        // which the ids collected in opened confirm.
        support.course.getExData().put("exerciseClass", ExercisePage.class);
        support.chapter("第一章 绪论", resource("601", EXERCISE, "练习一"), resource("602", EXERCISE, "练习二"));
        support.chapter("第二章 线性表", resource("603", EXERCISE, "练习三"));
        // Cleared after the support is built and before any page opens, since the static list may
        // still hold ids from an earlier run in the same JVM.
        ExercisePage.opened.clear();

        ActivityController<CourseStudyActivity> page = support.launch(new CourseStudyConfiguration.Builder().build());
        CourseStudyActivity activity = page.get();
        // Chapter titles and their resources interleave in catalog order: chapter one, its two
        // exercises, chapter two, its single exercise.
        assertEquals(Arrays.asList("第一章 绪论", "练习一", "练习二", "第二章 线性表", "练习三"), rowTitles(activity));
        Button entry = (Button) activity.findViewById(R.id.btn_cs_entry_study);
        // Nothing has been studied yet, so the entry button shows the "start studying" text.
        assertEquals("开始学习", entry.getText().toString());

        // A resource opens in the page's player and is marked as the one studied.
        row(activity, "练习一").performClick();
        // Runs the main looper so the work the click queued, including the fragment's onCreate, is
        // done before the assertions.
        idle();
        assertEquals(Arrays.asList("601"), ExercisePage.opened);
        assertTrue(activity.isStudyState());
        assertTrue(row(activity, "练习一").isSelected());
        assertFalse(row(activity, "练习二").isSelected());

        // Its player's "next" goes on to the next resource of the catalog, across chapters.
        EventBus.post("eOnNextResource", resource("601", EXERCISE, "练习一"));
        idle();
        // 602 is the last resource of chapter one, so "next" from it crosses into chapter two and
        // opens 603; after both posts the list reads 601, 602, 603.
        EventBus.post("eOnNextResource", resource("602", EXERCISE, "练习二"));
        idle();
        assertEquals(Arrays.asList("601", "602", "603"), ExercisePage.opened);
        assertTrue(row(activity, "练习三").isSelected());
        // Destroys the first study page, so the relaunch below builds a new page that cannot reuse
        // the old page's selection.
        support.closePages();

        // Opened again, the page marks the resource studied last and the entry continues there.
        activity = support.launch(new CourseStudyConfiguration.Builder().build()).get();
        assertTrue(row(activity, "练习三").isSelected());
        entry = (Button) activity.findViewById(R.id.btn_cs_entry_study);
        // The entry now names the last studied resource, 练习三, after the "continue studying"
        // prefix.
        assertEquals("继续学习：练习三", entry.getText().toString());
        entry.performClick();
        idle();
        // Clicking the entry opens 603 again, so it appears a second time at the end.
        assertEquals(Arrays.asList("601", "602", "603", "603"), ExercisePage.opened);
    }
}
