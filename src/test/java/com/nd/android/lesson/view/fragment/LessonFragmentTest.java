/*
 * Tests the lessons home fragment. It grows the seeded course list past one page and places an
 * order so the user owns one course. It then checks the all-courses tab (banner, schedule, first
 * page and the load-more row), the activity opened for another special, and the my-courses tab
 * together with its database row. Every check on loaded content waits through LessonScreens,
 * because the data reaches the views asynchronously.
 */
package com.nd.android.lesson.view.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CreateOrderRequest;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.view.LessonScreens;
import com.nd.android.lesson.view.activity.AllOtherLessonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LessonFragmentTest {

    /**
     * Kept so the test can reach the server's state through it.
     */
    private LessonScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new LessonScreens();
    }

    @After
    public void tearDown() throws Exception {
        LessonScreens.reseed();
    }

    @Test
    public void allCoursesPageAndMoreAndMyCourses() throws Exception {
        // 25 more courses of the first app type: 27 in all, more than the first page of 20
        ArrayNode courses = screens.server.state.with("lesson").withArray("courses");
        // Copies of the first course get ids 9101 to 9125 and their own titles; deepCopy leaves
        // the original node unchanged by put.
        for (int i = 1; i <= 25; i++) {
            ObjectNode course = courses.get(0).deepCopy();
            courses.add(course.put("course_id", 9100 + i).put("title", "加练 " + i));
        }
        // Buying course 9001 is what puts exactly one course in my courses later.
        OrderInfoRequest order = new OrderInfoRequest();
        order.setResSubIds(new ArrayList<Long>());
        order.setResId(9001);
        order.setResType(1);
        new CreateOrderRequest(order).execute();

        final LessonFragment lesson = new LessonFragment();
        final FragmentActivity home = LessonScreens.host(lesson);

        // all courses: banner, the live schedule, the first page of the main courses
        LessonScreens.waitForText(home, "线性表直播");
        LessonScreens.waitForText(home, "数据结构 入门");
        LessonScreens.waitForText(home, "精品课程");
        // two banners, shown twice over for the loop, one dot each
        assertEquals(4, ((android.view.ViewGroup) home.findViewById(R.id.ll_banner_dot)).getChildCount());
        final RecyclerView mainList = (RecyclerView) home.findViewById(R.id.rv_official_course);
        // Only the first page is shown before load more is tapped.
        assertEquals(20, mainList.getAdapter().getItemCount());

        // the next page of recommendations
        View more = home.findViewById(R.id.tv_loading_more_course);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        LessonScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Worked numbers: 20 from the first page plus 7 from the next makes 27, all the
                // courses of that type.
                return mainList.getAdapter().getItemCount() == 27;
            }
        });
        assertEquals(27, mainList.getAdapter().getItemCount());

        // the other special opens all its courses
        RecyclerView all = (RecyclerView) home.findViewById(R.id.orv_all_course);
        // The row holding the all-courses link is not bound until it scrolls into view, so
        // findViewById returns null until then.
        all.scrollToPosition(3);
        LessonScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.tv_loading_all_course) != null;
            }
        });
        home.findViewById(R.id.tv_loading_all_course).performClick();
        // The intent is only captured here; the test starts the activity itself below.
        Intent intent = LessonScreens.started(home);
        assertEquals(AllOtherLessonActivity.class.getName(), intent.getComponent().getClassName());
        AllOtherLessonActivity other = LessonScreens.start(AllOtherLessonActivity.class, intent);
        LessonScreens.waitForText(other, "直播课程");
        LessonScreens.waitForText(other, "算法分享课");

        // my courses, kept in the database
        lesson.setCurrentPosition(1);
        LessonScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView mine = (RecyclerView) home.findViewById(R.id.rv_has_sign_up_lesson);
                // The null check covers the list not existing yet; one item is the single bought
                // course.
                return mine != null && mine.getAdapter().getItemCount() == 1;
            }
        });
        assertTrue(LessonScreens.texts(home.findViewById(R.id.rv_has_sign_up_lesson)).contains("数据结构 入门"));
        // ActiveAndroid query for the stored row of the test user; executeSingle returns one row,
        // or null if none exists.
        EnrolmentsCourse kept = new Select().from(EnrolmentsCourse.class).where("uid = ?", LessonScreens.USER).executeSingle();
        assertEquals(9001, kept.getCourseId());
    }
}
