/*
 * Tests the course comments tab, built the way the study screen builds tabs: newInstance returns a
 * tab item whose fragment class and arguments are instantiated by name, and LessonScreens.host
 * attaches the fragment to an activity. The first test checks the listed ratings. It then writes a
 * rating through CommentEditDialogFragment and adds to it through the hint under it, waiting each
 * time for the server's answer to reach the views. The second test grows the seeded rating list,
 * shrinks it again behind the fragment and checks that an empty next page leaves the shown ratings
 * in place.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.android.lesson.R;
import com.nd.android.lesson.view.LessonScreens;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CourseCommentFragmentTest {

    @Before
    public void setUp() throws Exception {
        new LessonScreens();
    }

    @After
    public void tearDown() throws Exception {
        LessonScreens.reseed();
    }

    @Test
    public void ratingsAreListedAndOneIsWrittenAndAddedTo() throws Exception {
        // the comments tab of course study, with its tab arguments
        StudyTabItem tab = CourseCommentFragment.newInstance(R.string.study_tab_item_comment, 9001);
        // Fragment.instantiate creates the fragment by class name and sets the tab's arguments on
        // it, so the fragment sees the same arguments it would in the study screen.
        Fragment comments = Fragment.instantiate(org.robolectric.RuntimeEnvironment.getApplication(),
                tab.getFragmentClazz().getName(), tab.getArguments());
        final FragmentActivity study = LessonScreens.host(comments);
        LessonScreens.waitForText(study, "讲得很清楚。");
        LessonScreens.waitForText(study, "例子很多。");
        // The average score is part of the seeded data; it is checked again after a rating is
        // written.
        LessonScreens.waitForText(study, "4.5分");

        // writing a rating (the floating comment entry opens the dialog this way)
        Bundle args = new Bundle();
        // These keys must match what the dialog reads from its arguments, or it opens in another
        // mode or for another course.
        args.putBoolean("IS_COMMENT_EDIT", true);
        args.putInt("COURSE_ID", 9001);
        CommentEditDialogFragment write = new CommentEditDialogFragment();
        write.setArguments(args);
        // show commits the transaction asynchronously, so getView stays null until the looper has
        // run; hence the wait before touching the dialog's views.
        write.show(study.getSupportFragmentManager(), "CommentEditDialogFragment");
        LessonScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return write.getView() != null;
            }
        });
        ((EditText) write.getView().findViewById(R.id.et_course_evaluate)).setText("学完了，收获很大。");
        write.getView().findViewById(R.id.tv_publish).performClick();
        LessonScreens.waitForText(study, "学完了，收获很大。");
        // The average changes only once the new rating is counted, so this shows the written
        // rating reached the score as well as the list.
        LessonScreens.waitForText(study, "4.7分");

        // adding to it: the hint under one's own rating opens the dialog again
        study.findViewById(R.id.tv_input_hint).performClick();
        LessonScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment shown = study.getSupportFragmentManager().findFragmentByTag("CommentEditDialogFragment");
                // Both dialogs use the same tag, so the identity check makes sure this is a newly
                // opened dialog and not the first one still attached.
                return shown != null && shown != write && shown.getView() != null;
            }
        });
        CommentEditDialogFragment add = (CommentEditDialogFragment) study.getSupportFragmentManager()
                .findFragmentByTag("CommentEditDialogFragment");
        ((EditText) add.getView().findViewById(R.id.et_course_evaluate)).setText("第二遍更清楚了。");
        // This is the separate add button, not the publish button used for the first rating.
        add.getView().findViewById(R.id.tv_additonal_publish).performClick();
        // The added text is expected with the additional_comment_tag string in front of it,
        // exactly as concatenated here.
        LessonScreens.waitForText(study, study.getString(R.string.additional_comment_tag) + "第二遍更清楚了。");
    }

    @Test
    public void anEmptyNextPageKeepsTheRatingsShown() throws Exception {
        // 11 ratings, two pages of 10
        ArrayNode evaluates = StubServer.start().state.with("lesson").withArray("evaluates");
        // Copies of the first seeded entry get ids 101 to 109 and their own content; deepCopy
        // keeps the original node unchanged by put.
        for (int i = 1; i <= 9; i++) {
            evaluates.add(((ObjectNode) evaluates.get(0).deepCopy()).put("id", 100 + i).put("content", "第" + i + "条。"));
        }
        StudyTabItem tab = CourseCommentFragment.newInstance(R.string.study_tab_item_comment, 9001);
        final CourseCommentFragment comments = (CourseCommentFragment) Fragment.instantiate(
                org.robolectric.RuntimeEnvironment.getApplication(), tab.getFragmentClazz().getName(), tab.getArguments());
        FragmentActivity study = LessonScreens.host(comments);
        LessonScreens.waitForText(study, "第9条。");

        // the later ones are gone when the next page is asked for: it comes back empty
        for (int i = 0; i < 9; i++) {
            // Each removal at index 2 shifts the rest down, so nine removals drop the nine
            // appended entries and keep the first two.
            evaluates.remove(2);
        }
        // Called directly on the fragment; the test shares its package, which is what lets it call
        // this method and read page below.
        comments.loadComments(true);
        LessonScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test takes the page field reaching 3 as the sign that the request has been
                // handled.
                return comments.page == 3;
            }
        });
        // The empty-list label must stay hidden even though the last page came back with nothing.
        assertEquals(View.GONE, study.findViewById(R.id.tv_evaluate_empty).getVisibility());
        LessonScreens.waitForText(study, "第9条。");
    }
}
