/*
 * Tests the practice tab of the home screen on course 101 under Robolectric with the
 * EduPlatformApp application. setUp logs in through EduScreens, sets the current course, starts
 * HomeActivty and waits until the tab's adapter holds more than one row. Every test therefore
 * starts from a loaded tree, with the header at position 0 and the first catalog at position 1.
 * Tests tap views in the tab or its header, wait for the texts or views of the page or dialog that
 * opens, and check the next started activity and its extras. Dialogs are found by the empty tag
 * they are shown under, after an idle period lets them attach.
 */
package com.hy.up91.android.edu.view.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hy.up91.android.edu.EduPlatformApp;
import com.hy.up91.android.edu.EduScreens;
import com.hy.up91.android.edu.ShellTestSupport;
import com.hy.up91.android.edu.service.RaceRemindService;
import com.hy.up91.android.edu.service.cache.UserStudyRecord;
import com.hy.up91.android.edu.view.activity.AbilityAtlasActivity;
import com.hy.up91.android.edu.view.activity.ContainerActivity;
import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.hy.up91.android.edu.view.activity.MyCollectionActivity;
import com.hy.up91.android.edu.view.activity.MyErrowQuestionActivity;
import com.hy.up91.android.edu.view.activity.MyNoteActivity;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.nd.up91.p137.R;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.view.PracticeScreens;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;
import com.up91.android.exercise.view.activity.PaperExerciseActivity;
import com.up91.android.exercise.view.activity.SmartExerciseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The practice tab: the knowledge tree of the user's course with its counts, its banner, and the
 * pages it opens (wrong questions, collections, notes, the ability atlas, races, a catalog's brush).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduPlatformApp.class)
public class RefreshQuestionFragmentTest {

    /**
     * Does the login and holds the stub server, whose state some tests change before the tab
     * reloads.
     */
    private EduScreens screens;
    private HomeActivty home;
    /**
     * Taken as fragment 0 of home's fragment manager; its adapter is read directly for counts and
     * catalog lookups.
     */
    private RefreshQuestionFragment practice;

    /** Home, logged in, on the practice tab of course 101 once its tree has loaded. */
    @Before
    public void setUp() throws Exception {
        screens = new EduScreens();
        screens.login();
        // Set before home starts, so the tab loads course 101's tree.
        UserStudyRecord.setCurrentCourseId(101);
        home = EduScreens.start(HomeActivty.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivty.class));
        practice = (RefreshQuestionFragment) home.getSupportFragmentManager().getFragments().get(0);
        // More than one item means the header plus at least one catalog row is bound.
        EduScreens.waitUntil(() -> practice.adapter.getItemCount() > 1);
    }

    @Test
    public void theTreeAndThePagesItOpens() throws Exception {
        List<String> texts = EduScreens.texts(practice.getView());
        // texts gathers the strings shown under the tab's view. They must include the three
        // shortcuts, the answered count and the labels of the two header buttons.
        assertTrue(texts.containsAll(Arrays.asList("错题", "收藏", "笔记", "答对3题，共100题", "智能练习", "每日比赛")));

        // Each page is opened from the same home in turn; open checks its class and returns its
        // texts once more than two are shown.
        assertTrue(open(home, practice, R.id.ll_wrong_question, MyErrowQuestionActivity.class).contains("会计基础 "));
        assertTrue(open(home, practice, R.id.ll_collection, MyCollectionActivity.class).contains("暂无收藏"));
        assertTrue(open(home, practice, R.id.ll_note, MyNoteActivity.class).contains("全部笔记"));
        assertTrue(open(home, practice, R.id.rl_predict_score, AbilityAtlasActivity.class).contains("会计基础  0"));
    }

    @Test
    public void aCourseWithoutBanksShowsItsTree() throws Exception {
        // Empties the banks array in the server state, then posts eCourseChanged with 101 so the
        // tab reloads the same course without banks.
        screens.server.state.with("exercise").withArray("banks").removeAll();
        EventBus.post("eCourseChanged", 101);
        EduScreens.waitUntil(() -> practice.adapter.getItemCount() > 1);
        // the course's catalogs under the header
        assertTrue(practice.adapter.getItemCount() > 1);
    }

    @Test
    public void aCatalogWhoseAnswerHoldsNoSummaryOpensNoRows() throws Exception {
        AnswerSpreadData catalog = practice.adapter.findByCatalogId(1);
        int rows = practice.adapter.getItemCount();
        // Feeds an empty RefreshQuestion straight to the load action for catalog 1. The adapter's
        // row count must stay the same and the catalog must stay collapsed.
        new RefreshQuestionLoadAction(practice, 101, catalog, false, 1, 1).onQuestionLoaded(new RefreshQuestion());
        assertEquals(rows, practice.adapter.getItemCount());
        assertFalse(catalog.isExpanded());
    }

    @Test
    public void smartExerciseRacesWithTheirReminderAndPapersWithTheirDialogs() throws Exception {
        // The view at adapter position 0 is the header holding the smart exercise and race
        // buttons.
        View header = ((RecyclerView) practice.getView().findViewById(R.id.orv_refresh_question))
                .getLayoutManager().findViewByPosition(0);

        // smart exercise: what it does, the first time, then the exercise
        header.findViewById(R.id.ll_left).performClick();
        // Gives the dialog time to attach before it is looked up by the empty tag.
        EduScreens.idleFor(300);
        SmartExerciseDialog smart = (SmartExerciseDialog) practice.getChildFragmentManager().findFragmentByTag("");
        smart.getDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(SmartExerciseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // races: today's, the reminder of one to come; mine
        header.findViewById(R.id.ll_right).performClick();
        // EduScreens.next returns the activity home started, here the race list.
        ContainerActivity races = (ContainerActivity) EduScreens.next(home);
        final RecyclerView daily = (RecyclerView) races.findViewById(R.id.rv_competition);
        EduScreens.waitUntil(() -> EduScreens.texts(races.getWindow().getDecorView()).contains("每日一赛（晚场）"));
        assertTrue(EduScreens.texts(races.getWindow().getDecorView()).contains("每日一赛（晚场）"));
        // Taps the alarm of the first race row; raceReminded must then find an alarm aimed at
        // RaceRemindService.
        daily.getChildAt(0).findViewById(R.id.iv_is_alarm).performClick();
        AlarmManager alarms = (AlarmManager) races.getSystemService(Context.ALARM_SERVICE);
        assertTrue(raceReminded(alarms));
        // the icon shows the reminder; tapped again, the reminder is off and its alarm gone
        EduScreens.idleFor(500);
        // The row is fetched again from the layout manager after idling, because the list may have
        // rebound its views and the earlier ImageView could be stale.
        ImageView alarmIcon = (ImageView) daily.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_is_alarm);
        assertEquals(R.drawable.edu_ic_alarm_on, shadowOf(alarmIcon.getDrawable()).getCreatedFromResId());
        alarmIcon.performClick();
        EduScreens.idleFor(500);
        alarmIcon = (ImageView) daily.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_is_alarm);
        assertEquals(R.drawable.edu_ic_alarm_off, shadowOf(alarmIcon.getDrawable()).getCreatedFromResId());
        // The second tap turns the drawable to the off icon and removes the alarm.
        assertFalse(raceReminded(alarms));
        races.findViewById(R.id.rb_my_competition).performClick();
        // The my-competition tab shows its empty text.
        EduScreens.waitUntil(() -> EduScreens.texts(races.getWindow().getDecorView()).contains("暂无比赛"));

        // papers: the filter, and the paper's start
        practice.openPaperPage();
        ContainerActivity papers = (ContainerActivity) EduScreens.next(home);
        EduScreens.waitUntil(() -> EduScreens.texts(papers.getWindow().getDecorView()).contains("2016年会计基础模拟试卷（一）"));
        PaperFragment paperPage = (PaperFragment) papers.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        papers.findViewById(R.id.tv_filter).performClick();
        EduScreens.idleFor(500);
        // The filter is also tapped inside the condition, so each check retries the tap until the
        // filter dialog is the child fragment under the empty tag.
        EduScreens.waitUntil(() -> {
            papers.findViewById(R.id.tv_filter).performClick();
            return paperPage.getChildFragmentManager().findFragmentByTag("") instanceof FilterPaperFragmentDialog;
        });
        // Tapping a paper row shows the prepare dialog on the papers activity, and its begin
        // button starts PaperExerciseActivity.
        papers.findViewById(R.id.rl_paper_item_root).performClick();
        EduScreens.idleFor(300);
        PaperPrepareDialog prepare = (PaperPrepareDialog) papers.getSupportFragmentManager().findFragmentByTag("");
        prepare.getDialog().findViewById(R.id.tv_begin_answer_question).performClick();
        assertEquals(PaperExerciseActivity.class.getName(), shadowOf(papers).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether a race's reminder is set with the alarm manager. */
    private static boolean raceReminded(AlarmManager alarms) {
        // Scans every scheduled alarm and ORs the matches. The result is true when any alarm's
        // saved intent targets RaceRemindService, and false when no alarm is scheduled.
        boolean reminded = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            reminded |= RaceRemindService.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        return reminded;
    }

    @Test
    public void theSmartExerciseDialogOutlivesARotation() throws Exception {
        ActivityController<ShellTestSupport.Host> host = Robolectric.buildActivity(ShellTestSupport.Host.class).setup();
        SmartExerciseDialog smart = new SmartExerciseDialog();
        Bundle args = new Bundle();
        // BANK_ID 101 is stored as a Serializable Integer; after recreate the dialog must still
        // start the exercise for that bank.
        args.putSerializable("BANK_ID", 101);
        smart.setArguments(args);
        smart.show(host.get().getSupportFragmentManager(), "");
        EduScreens.idleFor(300);
        // the screen turns: the dialog comes back and still starts its bank's exercise
        host.recreate();
        EduScreens.idleFor(300);
        // recreate rebuilds the activity and its fragments, so the dialog is fetched again from
        // the new fragment manager instead of reusing the old reference.
        smart = (SmartExerciseDialog) host.get().getSupportFragmentManager().findFragmentByTag("");
        smart.getDialog().findViewById(R.id.btn_ok).performClick();
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(SmartExerciseActivity.class.getName(), started.getComponent().getClassName());
        // The bank id travels inside the bundle extra EXERCISE_ACTIVITY_INTENT, in the
        // SmartExerciseData stored under SMART_EXERCISE_DATA.
        assertEquals(101, ((SmartExerciseData) started.getBundleExtra("EXERCISE_ACTIVITY_INTENT")
                .getSerializable("SMART_EXERCISE_DATA")).getBankId());
    }

    @Test
    public void aCatalogIsBrushedFromItsTypeDialog() throws Exception {
        // the first catalog's brush button: its counts, and which questions to brush
        RecyclerView tree = (RecyclerView) practice.getView().findViewById(R.id.orv_refresh_question);
        // Position 1 is the first catalog row under the header. It is scrolled into view and
        // awaited, because findViewByPosition returns null for a row not yet laid out.
        tree.scrollToPosition(1);
        EduScreens.waitUntil(() -> tree.getLayoutManager().findViewByPosition(1) != null);
        tree.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_errow_exercise).performClick();
        EduScreens.idleFor(300);
        RefreshQuestionTypeFragmentDialog type = (RefreshQuestionTypeFragmentDialog) practice.getChildFragmentManager().findFragmentByTag("");
        // drawn as the screen does (the practice tab's own font keeps this test off native graphics)
        PracticeScreens.draw(type.getDialog().getWindow().getDecorView());
        type.getDialog().findViewById(R.id.btn_begin_refresh_question).performClick();
        assertEquals(BrushExerciseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBannerShowsThePlacesAdsAndLeadsToTheirPageOrCourse() throws Exception {
        // a course on sale joins the place's ads; the tab is pulled to refresh
        screens.server.state.with("ads").withArray("carousel").addObject().put("Id", 9).put("Title", "数据结构 入门")
                .put("PicUrl", "/ads/images/course.png").put("LinkUrl", "http://course.example/detail?liveId=9001")
                .put("Type", 1).put("Position", 1).put("SortNumber", 4).put("Enabled", true);
        // onRefresh reloads the tab so the banner can take in the ad just added to the server
        // state, whose link carries liveId=9001.
        practice.onRefresh();
        RecyclerView tree = (RecyclerView) practice.getView().findViewById(R.id.orv_refresh_question);
        EduScreens.waitUntil(() -> {
            View top = tree.getLayoutManager().findViewByPosition(0);
            AdView ads = top == null ? null : (AdView) top.findViewById(R.id.ad_banner);
            // The wait needs exactly three ads in the banner's list, not just any list, so that
            // the added ad has been loaded.
            return ads != null && ads.getAdList() != null && ads.getAdList().size() == 3;
        });
        View header = tree.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.rl_refresh_ad).getVisibility());
        AdView banner = (AdView) header.findViewById(R.id.ad_banner);
        ViewPager pages = (ViewPager) banner.findViewById(R.id.vp_ad);

        // the page ad opens its page
        pages.setCurrentItem(1);
        // After setCurrentItem, the ad view is clicked only once it has a parent, that is once the
        // pager has attached it.
        EduScreens.waitUntil(() -> banner.getAdList().get(1).getParent() != null);
        banner.getAdList().get(1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), page.getComponent().getClassName());
        // The ad at index 1 opens its page in AdvertisementActivity, passing its title and a url
        // ending in the page's path.
        assertEquals("考前冲刺讲座", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/ads/pages/lecture.html"));

        // the course ad opens its course's detail
        pages.setCurrentItem(2);
        EduScreens.waitUntil(() -> banner.getAdList().get(2).getParent() != null);
        banner.getAdList().get(2).performClick();
        // peekNextStartedActivity waits for the detail start without taking the intent, so
        // getNextStartedActivity on the next line still gets it.
        EduScreens.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The course id 9001 matches the liveId in the added ad's link.
        assertEquals(9001L, detail.getLongExtra("COURSE_ID", 0));
    }

    /** The texts of the page the view opens, once they have loaded. */
    private static List<String> open(HomeActivty home, RefreshQuestionFragment practice, int id,
                                     Class<? extends Activity> page) throws Exception {
        // Taps the view, takes the activity home starts next and checks its class. It then waits
        // for more than two texts, so the returned list holds loaded content rather than the bare
        // layout.
        practice.getView().findViewById(id).performClick();
        Activity opened = EduScreens.next(home);
        assertEquals(page, opened.getClass());
        EduScreens.waitUntil(() -> EduScreens.texts(opened.getWindow().getDecorView()).size() > 2);
        return EduScreens.texts(opened.getWindow().getDecorView());
    }
}
