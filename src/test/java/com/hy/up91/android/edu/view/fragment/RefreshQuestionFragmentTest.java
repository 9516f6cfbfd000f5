package com.hy.up91.android.edu.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hy.up91.android.edu.EduPlatformApp;
import com.hy.up91.android.edu.EduScreens;
import com.hy.up91.android.edu.service.cache.UserStudyRecord;
import com.hy.up91.android.edu.view.activity.AbilityAtlasActivity;
import com.hy.up91.android.edu.view.activity.ContainerActivity;
import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.hy.up91.android.edu.view.activity.MyCollectionActivity;
import com.hy.up91.android.edu.view.activity.MyErrowQuestionActivity;
import com.hy.up91.android.edu.view.activity.MyNoteActivity;
import com.nd.up91.p137.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The practice tab: the knowledge tree of the user's course with its counts, and the pages it
 * opens (wrong questions, collections, notes, the ability atlas, races).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduPlatformApp.class)
public class RefreshQuestionFragmentTest {

    @Test
    public void theTreeAndThePagesItOpens() throws Exception {
        EduScreens screens = new EduScreens();
        screens.login();
        UserStudyRecord.setCurrentCourseId(101);
        HomeActivty home = EduScreens.start(HomeActivty.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivty.class));
        final RefreshQuestionFragment practice = (RefreshQuestionFragment) home.getSupportFragmentManager().getFragments().get(0);
        EduScreens.waitUntil(() -> practice.adapter.getItemCount() > 1);
        EduScreens.idleFor(100);
        System.out.println("TREE " + EduScreens.texts(practice.getView()));
        System.out.println("ITEMS " + practice.adapter.getItemCount());

        assertEquals(MyErrowQuestionActivity.class, open(home, practice, R.id.ll_wrong_question).getClass());
        assertEquals(MyCollectionActivity.class, open(home, practice, R.id.ll_collection).getClass());
        assertEquals(MyNoteActivity.class, open(home, practice, R.id.ll_note).getClass());
        assertEquals(AbilityAtlasActivity.class, open(home, practice, R.id.rl_predict_score).getClass());
    }

    @Test
    public void smartExerciseRacesWithTheirReminderAndPapersWithTheirDialogs() throws Exception {
        EduScreens screens = new EduScreens();
        screens.login();
        UserStudyRecord.setCurrentCourseId(101);
        HomeActivty home = EduScreens.start(HomeActivty.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivty.class));
        final RefreshQuestionFragment practice = (RefreshQuestionFragment) home.getSupportFragmentManager().getFragments().get(0);
        EduScreens.waitUntil(() -> practice.adapter.getItemCount() > 1);
        RecyclerView tree = (RecyclerView) practice.getView().findViewById(R.id.orv_refresh_question);
        View header = tree.getLayoutManager().findViewByPosition(0);

        // smart exercise: what it does first, then the exercise
        header.findViewById(R.id.ll_left).performClick();
        EduScreens.idleFor(300);
        SmartExerciseDialog smart = (SmartExerciseDialog) practice.getChildFragmentManager().getFragments().get(0);
        smart.getDialog().findViewById(R.id.btn_ok).performClick();
        System.out.println("SMART " + shadowOf(home).getNextStartedActivity());

        // races: today's, the reminder of one to come, and mine
        header.findViewById(R.id.ll_right).performClick();
        Activity races = EduScreens.next(home);
        EduScreens.idleFor(500);
        EduScreens.waitUntil(() -> false);
        System.out.println("RACES " + EduScreens.texts(races.getWindow().getDecorView()));

        // papers
        practice.openPaperPage();
        Activity papers = EduScreens.next(home);
        EduScreens.waitUntil(() -> false);
        System.out.println("PAPERS " + EduScreens.texts(papers.getWindow().getDecorView()));
    }

    private static Activity open(HomeActivty home, RefreshQuestionFragment practice, int id) throws Exception {
        practice.getView().findViewById(id).performClick();
        Activity page = EduScreens.next(home);
        EduScreens.idleFor(1000);
        EduScreens.waitUntil(() -> false);
        System.out.println(page.getClass().getSimpleName() + " " + EduScreens.texts(page.getWindow().getDecorView()));
        return page;
    }
}
