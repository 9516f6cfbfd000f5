/*
 * Tests the race dialog by opening it in a bare FragmentActivity with a race, and sometimes a user
 * state, passed as serialized arguments. It then reads the dialog's labels and button and advances
 * the main looper's clock. Each test checks which ExerciseActivity intent, if any, the host
 * activity was asked to start. Every call to open replaces the host screen, so the later checks
 * read the intents of the most recently opened dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.AssistConfig;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.activity.ExerciseActivity;
import com.up91.android.exercise.view.exercise.ExerciseType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import static com.up91.android.exercise.view.RaceScreens.finishedRace;
import static com.up91.android.exercise.view.RaceScreens.forgetEarlierScreens;
import static com.up91.android.exercise.view.RaceScreens.race;
import static com.up91.android.exercise.view.RaceScreens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Before a race: the dialog the race list opens counts down to its begin, lets the user in on time,
 * keeps a latecomer out, and counts the make-up time of a race just over.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceFragmentDialogTest {

    @Before
    public void setUp() throws Exception {
        // JUnit runs this before each test, so each test begins after
        // RaceScreens.forgetEarlierScreens has been called.
        forgetEarlierScreens();
    }

    /**
     * Set by each open call. started() and the background test read these, so they always refer to
     * the last dialog opened.
     */
    private ActivityController<FragmentActivity> screen;
    private FragmentActivity activity;

    /**
     * A null state is stored under "race_state" as null, as the on-time tests pass it.
     */
    private RaceFragmentDialog open(Serializable race, Serializable state) {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = screen.get();
        Bundle args = new Bundle();
        args.putSerializable("race", race);
        args.putSerializable("race_state", state);
        RaceFragmentDialog dialog = new RaceFragmentDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "race");
        // show only schedules the fragment transaction; idling the main looper runs it so
        // getView() and the bound views exist when open returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Fails with a NullPointerException if the dialog has no view yet, and with a
     * ClassCastException if the id is not a TextView.
     */
    private static String text(RaceFragmentDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /**
     * Robolectric hands out each recorded start once, so a second call for the same click answers
     * null.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void countsDownLetsInOnTimeAndKeepsLatecomersOut() throws Exception {
        new ExerciseTestSupport(31101);
        // The race times below are built around this server time rather than the device clock.
        long now = AssistConfig.getInstance().getServerTime();

        // early: the count-down, no way in, and at the begin the race opens
        RaceFragmentDialog dialog = open(race(501, "晚场", now, 2, 60, 10), null);
        assertEquals(dialog.getString(R.string.count_down_time), text(dialog, R.id.tv_time_type));
        assertFalse(dialog.passIntoButton.isEnabled());
        // The paused looper's clock moves two minutes ahead, past the begin, so the dialog's
        // scheduled work starts the exercise without any click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES);
        Intent intent = started();
        assertEquals(ExerciseActivity.class.getName(), intent.getComponent().getClassName());
        // The exercise's settings travel as one Bundle under this extra, not as separate intent
        // extras.
        Bundle exercise = intent.getBundleExtra("EXERCISE_ACTIVITY_INTENT");
        assertEquals(ExerciseType.RACE_NORMAL_RESPONSE, exercise.getSerializable("EXERCISE_TYPE"));

        // on time: running for 10 of 60 minutes, the button goes in
        dialog = open(race(502, "午场", now, -10, 60, 10), null);
        assertEquals(dialog.getString(R.string.has_started_time), text(dialog, R.id.tv_time_type));
        assertEquals(dialog.getString(R.string.pass_into_race), text(dialog, R.id.tv_pass_into));
        dialog.passIntoButton.performClick();
        // Checking the id 502 shows that the click started the race this dialog holds, not the 501
        // opened earlier.
        assertEquals(502, ((com.up91.android.exercise.service.model.RaceParam) started()
                .getBundleExtra("EXERCISE_ACTIVITY_INTENT").getSerializable("EXERCISE_RACE_PARAM")).getRaceId());

        // late: past 80% of the race, no way in
        dialog = open(race(503, "闪电赛", now, -25, 30, 5), null);
        // Begun 25 minutes into a 30-minute race is 25/30, about 83%, past the 80% mark.
        assertEquals(dialog.getString(R.string.race_out_off_time), text(dialog, R.id.tv_pass_into));
        assertFalse(dialog.passIntoButton.isEnabled());
        // isShown is true only when this layout and every ancestor are visible.
        assertTrue(dialog.cannotIntoLayout.isShown());
    }

    @Test
    public void aRaceJustOverCountsItsMakeUpTimeThenShowsItsPlayers() throws Exception {
        new ExerciseTestSupport(31102);
        long now = AssistConfig.getInstance().getServerTime();

        // begun 3 minutes ago and not taken (state 5): 7 minutes of make-up, then closed
        RaceFragmentDialog dialog = open(finishedRace(504, "昨日", now, -3, 1, 10, 4),
                read("{\"Status\":5}", UserRaceState.class));
        assertEquals(dialog.getString(R.string.supply_count_down_time), text(dialog, R.id.tv_time_type));
        assertEquals(dialog.getString(R.string.pass_into_race), text(dialog, R.id.tv_pass_into));
        // Seven minutes on the looper clock run the make-up count-down to its end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(7, TimeUnit.MINUTES);
        assertFalse(dialog.timerLayout.isShown());
        // The final argument 4 given to finishedRace is the number that appears here, formatted
        // into the join_count string.
        assertEquals(dialog.getString(R.string.join_count, 4), text(dialog, R.id.tv_join_count));

        // a finished race opens as a make-up race
        dialog.passIntoButton.performClick();
        assertEquals(ExerciseType.RACE_FINISH_RESPONSE,
                started().getBundleExtra("EXERCISE_ACTIVITY_INTENT").getSerializable("EXERCISE_TYPE"));
    }

    @Test
    public void theMakeUpTimeLetsTheUserIn() throws Exception {
        // This uses the same race as the previous test under a new id and user, but checks the
        // button before any time passes.
        new ExerciseTestSupport(31108);
        long now = AssistConfig.getInstance().getServerTime();

        // begun 3 minutes ago and not taken (state 5): in the make-up time the button goes in
        RaceFragmentDialog dialog = open(finishedRace(505, "昨日", now, -3, 1, 10, 4),
                read("{\"Status\":5}", UserRaceState.class));
        assertTrue(dialog.passIntoButton.isEnabled());
        dialog.passIntoButton.performClick();
        assertEquals(ExerciseType.RACE_FINISH_RESPONSE,
                started().getBundleExtra("EXERCISE_ACTIVITY_INTENT").getSerializable("EXERCISE_TYPE"));
    }

    @Test
    public void sentToTheBackgroundTheDialogCloses() throws Exception {
        new ExerciseTestSupport(31109);
        long now = AssistConfig.getInstance().getServerTime();

        RaceFragmentDialog dialog = open(race(506, "晚场", now, 2, 60, 10), null);
        // The host is driven through onPause and onStop, as when the app goes to the background.
        screen.pause().stop();
        // Dismissing a fragment is also a pending transaction, so it only completes once the
        // looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
