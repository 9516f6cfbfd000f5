package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ServerTimeAction;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.util.ClickUtils;
import com.up91.android.exercise.view.activity.EvaluationResultActivity;
import com.up91.android.exercise.view.activity.ExerciseActivity;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static com.up91.android.exercise.view.RaceScreens.forgetEarlierScreens;
import static com.up91.android.exercise.view.PracticeScreens.find;
import static com.up91.android.exercise.view.PracticeScreens.initImages;
import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static com.up91.android.exercise.view.RaceScreens.finishedRace;
import static com.up91.android.exercise.view.RaceScreens.race;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A race answered as the race dialog opens it: on the clock of the race's end, left and resumed at
 * the question reached, handed in; then its result page.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceExerciseTest {

    @Before
    public void setUp() throws Exception {
        forgetEarlierScreens();
    }

    private FragmentActivity host;

    /** The server's clock, as the app reads it. */
    private static long serverNow() throws Exception {
        long now = DateUtils.parseJsonDateMillis(new ServerTimeAction().execute().getNow());
        AssistConfig.getInstance().setServerTime(now);
        return now;
    }

    private Intent opened() {
        return shadowOf(host).getNextStartedActivity();
    }

    private static ExerciseFragment exercise(ActivityController<ExerciseActivity> screen, int questions) throws Exception {
        final ExerciseFragment fragment = find(screen.get(), ExerciseFragment.class);
        waitUntil(() -> fragment.questionIds.size() == questions);
        return fragment;
    }

    /** The page shown, once its question is in. */
    static BaseRaceQuestionFragment page(final BaseRaceExerciseFragment exercise) throws Exception {
        final BaseRaceQuestionFragment page = (BaseRaceQuestionFragment) exercise.pagerAdapter
                .instantiateItem(exercise.viewPager, exercise.viewPager.getCurrentItem());
        waitUntil(() -> page.question != null && page.questionListView.getChildCount() > 1);
        return page;
    }

    /** Taps the first option of the page's first sub-question. */
    static void answer(BaseRaceQuestionFragment page) throws Exception {
        // taps closer than half a second apart count as one (the last tap may be another test's)
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ListView options = (ListView) page.questionListView.getChildAt(1).findViewById(R.id.lv_question_option);
        options.performItemClick(options.getChildAt(0), 0, 0);
    }

    /** Hands the answers in through the header's commit button and the commit dialog. */
    static void commit(BaseRaceExerciseFragment exercise) throws Exception {
        exercise.headerView.findViewById(R.id.tv_commit_exercise).performClick();
        shown(exercise.getActivity(), CommitDialogFragment.class).getView().findViewById(R.id.tv_positive).performClick();
    }

    /** The dialog of the given class, once it shows. */
    static <T extends android.support.v4.app.DialogFragment> T shown(FragmentActivity activity, Class<T> type) throws Exception {
        waitUntil(() -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type);
    }

    @Test
    public void aRaceIsAnsweredResumedAndHandedIn() throws Exception {
        ExerciseTestSupport world = new ExerciseTestSupport(31103);
        initImages();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Race race = race(502, "每日一赛（午场）", serverNow(), -10, 60, 10);

        ExerciseNavigator.startRaceExercise(host, race);
        ActivityController<ExerciseActivity> screen = Robolectric.buildActivity(ExerciseActivity.class, opened()).setup();
        ExerciseFragment exercise = exercise(screen, 10);
        // the clock counts down to the race's end, 50 minutes away
        assertTrue(exercise.timer.isRunning());
        assertTrue(Math.abs(exercise.timer.getRemainSecond() - 50 * 60) < 60);

        // an answer moves on to the next question and is kept for a resume
        int first = exercise.questionIds.get(0);
        answer(page(exercise));
        waitUntil(() -> exercise.viewPager.getCurrentItem() == 1);
        screen.pause().stop().destroy();
        RaceUnusualState left = ExerciseNavigator.getRaceUnusualState();
        assertEquals(502, left.getRaceId());
        assertEquals(1, left.getQuestionPosition());

        // resumed: asked whether to go on, it opens at the question reached, the answer kept
        ExerciseNavigator.startContinueRaceExercise(host, race, left.getQuestionPosition());
        screen = Robolectric.buildActivity(ExerciseActivity.class, opened()).setup();
        final ExerciseFragment resumed = exercise(screen, 10);
        shown(screen.get(), ContinueDialogFragment.class).getView().findViewById(R.id.tv_positive).performClick();
        waitUntil(() -> resumed.viewPager.getCurrentItem() == 1);
        assertEquals(AnswerState.DONE, UserExerciseCache.getUserAnswer(first).getAnswerState());

        // handed in: the server has the answer, and the result page opens
        commit(resumed);
        JsonNode result = world.exercise.with("race_results").with("502").with("31103");
        waitUntil(() -> result.path("Submitted").asBoolean());
        assertTrue(result.path("Answers").has(String.valueOf(first)));
        waitUntil(screen.get()::isFinishing);
        Intent resultPage = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(EvaluationResultActivity.class.getName(), resultPage.getComponent().getClassName());

        // the results come out at the race's end: until then the page counts down
        final EvaluationResultActivity page = Robolectric.buildActivity(EvaluationResultActivity.class, resultPage)
                .setup().get();
        waitUntil(() -> page.notFinishLayout.isShown());
        // it starts from the 50 minutes left (and five seconds' margin), and counts them down
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(page.timeText.getText().toString().startsWith("00  :  4"));
    }

    @Test
    public void aFinishedRaceIsMadeUpThenShowsItsStatisticsAndRank() throws Exception {
        ExerciseTestSupport world = new ExerciseTestSupport(31104);
        initImages();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FinishRace race = finishedRace(504, "每日一赛（昨日）", serverNow(), -1500, 60, 10, 3);

        ExerciseNavigator.startFinishRaceExercise(host, race);
        ActivityController<ExerciseActivity> screen = Robolectric.buildActivity(ExerciseActivity.class, opened()).setup();
        ExerciseFragment exercise = exercise(screen, 10);
        // a make-up race runs for the race's length
        assertTrue(Math.abs(exercise.timer.getRemainSecond() - 60 * 60) < 60);
        answer(page(exercise));
        commit(exercise);
        JsonNode result = world.exercise.with("race_results").with("504").with("31104");
        waitUntil(() -> result.path("Submitted").asBoolean());
        assertTrue(result.path("Additional").asBoolean());
        waitUntil(screen.get()::isFinishing);

        // the results are out: the statistics of the race, and the rank with the make-up taker
        Intent resultPage = shadowOf(screen.get()).getNextStartedActivity();
        final EvaluationResultActivity page = Robolectric.buildActivity(EvaluationResultActivity.class, resultPage)
                .setup().get();
        waitUntil(() -> page.raceFinishLayout.isShown() && find(page, EvaluationAnalysysFragment.class) != null);
        final EvaluationAnalysysFragment analysis = find(page, EvaluationAnalysysFragment.class);
        waitUntil(() -> analysis.analysisAdapter != null && analysis.knowledgeList.getChildCount() > 0);
        View statistics = analysis.knowledgeList.getChildAt(0);
        assertEquals("10", text(statistics, R.id.tv_total_subject_count));
        assertEquals(analysis.getString(R.string.total_subject, 3, 1), text(statistics, R.id.tv_total_count));

        page.tabGroup.check(R.id.rb_rank);
        final RaceRankFragment rank = find(page, RaceRankFragment.class);
        waitUntil(() -> rank.rankAdapter != null && rank.rankRecyclerView.getChildCount() == 3);
        assertTrue(rank.myRankLayout.isShown());
        assertTrue(rank.supplyRaceText.isShown());
        assertEquals(world.exercise.with("users").path("20001").path("NickName").asText(),
                text(rank.rankRecyclerView.getChildAt(0), R.id.tv_username_item));
    }

    @Test
    public void aResultPageOpenedOfflineAsksForTheRaceStateOnceBackOnline() throws Exception {
        new ExerciseTestSupport(31105);
        Race race = race(502, "每日一赛（午场）", serverNow(), -10, 60, 10);
        online(false);
        Intent resultPage = new Intent(RuntimeEnvironment.getApplication(), EvaluationResultActivity.class)
                .putExtra("race", race);
        ActivityController<EvaluationResultActivity> screen = Robolectric.buildActivity(EvaluationResultActivity.class,
                resultPage).setup();
        final EvaluationResultActivity page = screen.get();
        assertFalse(page.notFinishLayout.isShown());

        // back online and back on the page: the race is still on, so it counts down to the results
        online(true);
        screen.pause().resume();
        waitUntil(() -> page.notFinishLayout.isShown());
        assertFalse(page.raceFinishLayout.isShown());
    }

    private static void online(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    private static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
