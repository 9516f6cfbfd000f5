/*
 * Runs the course-package flow under Robolectric from a logged-in start made by startLoggedIn. The
 * package list loads from the app server, and a tap on its second row finishes the page, starts
 * home with that package and sets the current course. LeftDrawerFragment is then mounted in a bare
 * Host activity. The test checks that the drawer lists the package with its one course, that
 * tapping the course changes the current course id, and that the switch link reopens the package
 * page. Each asynchronous step is polled with waitUntil before it is asserted.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.service.cache.UserStudyRecord;
import com.hy.up91.android.edu.service.model.Special;
import com.hy.up91.android.edu.view.fragment.LeftDrawerFragment;
import com.nd.up91.p137.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import com.hy.up91.android.edu.ShellTestSupport.Host;

import static com.hy.up91.android.edu.ShellTestSupport.startLoggedIn;
import static com.hy.up91.android.edu.ShellTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course package: chosen from the app server's packages, it brings its courses and goes home;
 * the drawer shows it with its courses, and a tap there changes the current course.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePackageActivityTest {

    @Test
    public void aChosenPackageBringsItsCoursesAndTheDrawerSwitchesThem() throws Exception {
        startLoggedIn();
        // setup() takes the activity through create, start and resume, so its list load is already
        // running; the count is polled because the packages arrive asynchronously.
        final CoursePackageActivity page = Robolectric.buildActivity(CoursePackageActivity.class).setup().get();
        final ListView packages = (ListView) page.findViewById(R.id.lv_course_package);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return packages.getAdapter().getCount() == 2;
            }
        });
        // Index 1 is the second of the two packages, and its adapter item is the title string
        // itself.
        assertEquals("初级会计职称", packages.getAdapter().getItem(1));

        // No row view is passed; position and id 1 pick that same second package.
        packages.performItemClick(null, 1, 1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        // The home intent is popped from the application's queue of started activities; its extra
        // must hold the chosen package as a Special with id 138, and the current course must
        // become 101.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivty.class.getName(), home.getComponent().getClassName());
        assertEquals(138, ((Special) home.getSerializableExtra("COURSE_SPECIAL_")).getId());
        assertEquals(101, UserStudyRecord.getCurrentCourseId());

        // the drawer: the package and its course
        UserStudyRecord.setCurrentCourseId(7);
        // The current course was set to 7 just above, so the later wait for 101 can only pass
        // through the drawer tap; the fragment is added with commitNow so its views exist at once.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LeftDrawerFragment()).commitNow();
        final RecyclerView courses = (RecyclerView) host.findViewById(R.id.rv_courses);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One child means the drawer laid out exactly one course row for the package.
                return courses.getChildCount() == 1;
            }
        });
        assertEquals("初级会计职称", ((TextView) host.findViewById(R.id.tv_course_package)).getText().toString());
        assertEquals("会计基础", ((TextView) courses.getChildAt(0).findViewById(R.id.tv_course_item_name)).getText().toString());
        courses.getChildAt(0).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserStudyRecord.getCurrentCourseId() == 101;
            }
        });
        assertEquals(101, UserStudyRecord.getCurrentCourseId());

        // The switch link starts the package page again; getNextStartedActivity pops the queue,
        // and home was already popped above, so the intent checked here is this newest start.
        host.findViewById(R.id.tv_switch_package).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                .getClassName().equals(CoursePackageActivity.class.getName()));
    }
}
