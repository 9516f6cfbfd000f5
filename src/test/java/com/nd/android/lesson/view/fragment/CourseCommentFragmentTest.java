package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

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
        Fragment comments = Fragment.instantiate(org.robolectric.RuntimeEnvironment.getApplication(),
                tab.getFragmentClazz().getName(), tab.getArguments());
        final FragmentActivity study = LessonScreens.host(comments);
        LessonScreens.waitForText(study, "讲得很清楚。");
        LessonScreens.waitForText(study, "例子很多。");
        LessonScreens.waitForText(study, "4.5分");

        // writing a rating (the floating comment entry opens the dialog this way)
        Bundle args = new Bundle();
        args.putBoolean("IS_COMMENT_EDIT", true);
        args.putInt("COURSE_ID", 9001);
        CommentEditDialogFragment write = new CommentEditDialogFragment();
        write.setArguments(args);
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
        LessonScreens.waitForText(study, "4.7分");

        // adding to it: the hint under one's own rating opens the dialog again
        study.findViewById(R.id.tv_input_hint).performClick();
        LessonScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment shown = study.getSupportFragmentManager().findFragmentByTag("CommentEditDialogFragment");
                return shown != null && shown != write && shown.getView() != null;
            }
        });
        CommentEditDialogFragment add = (CommentEditDialogFragment) study.getSupportFragmentManager()
                .findFragmentByTag("CommentEditDialogFragment");
        ((EditText) add.getView().findViewById(R.id.et_course_evaluate)).setText("第二遍更清楚了。");
        add.getView().findViewById(R.id.tv_additonal_publish).performClick();
        LessonScreens.waitForText(study, study.getString(R.string.additional_comment_tag) + "第二遍更清楚了。");
    }
}
