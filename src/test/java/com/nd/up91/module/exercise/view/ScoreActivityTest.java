/*
 * Checks the score screen as a caller reaches it: a SamplePaper serves as both halves of
 * ExerciseManager's scene and builds an answered paper, enterScoreActivity launches the score
 * screen from a bare host activity, and ScoreActivity is built from the captured intent. The first
 * test reads the four statistics views and then clicks the three buttons in turn. The wrong-review
 * button reports through the registered NotifyCallback, check-all starts PaperActivity in check
 * mode, and start-again starts a new paper and finishes the score. The second test shows that the
 * wrong-review button is removed when every answer is right.
 */
package com.nd.up91.module.exercise.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.SamplePaper;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    @Test
    public void showsTheScoreAndReviewsOrRestartsThePaper() {
        Application app = RuntimeEnvironment.getApplication();
        SamplePaper strategy = new SamplePaper();
        // The same SamplePaper goes in both places, so the strategy.statuses read later come from
        // the object that built the paper.
        ExerciseManager.INSTANCE.setExerciseScene(strategy, strategy);
        // The callback fills both lists in one step, so entry i of notified and entry i of extras
        // belong to the same notification.
        final List<NotifyStatus> notified = new ArrayList<NotifyStatus>();
        final List<Bundle> extras = new ArrayList<Bundle>();
        ExerciseManager.INSTANCE.regiestStateNotify(new NotifyCallback() {
            @Override
            public void onNotify(NotifyStatus type, Bundle body) {
                notified.add(type);
                extras.add(body);
            }
        });
        // right, wrong (A only), right, unanswered
        Paper paper = strategy.answered("B", "A", "错", null);

        // The manager starts the score screen for a result from this host, so its intent is read
        // with getNextStartedActivityForResult rather than from the application.
        FragmentActivity paperScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExerciseManager.INSTANCE.enterScoreActivity(paperScreen, paper);
        Intent intent = shadowOf(paperScreen).getNextStartedActivityForResult().intent;
        // Building from that intent hands ScoreActivity the paper extras just as a real launch
        // would.
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();

        // With answers B, A, 错 and null, two match, the A-only answer counts as wrong and the null
        // one as unanswered, so the total is 4 = 2 + 1 + 1.
        assertEquals("共4题", PaperActivityTest.text(score.getWindow().getDecorView(), R.id.tv_statistics_total));
        assertEquals("答对：2", PaperActivityTest.text(score.getWindow().getDecorView(), R.id.tv_statistics_right));
        assertEquals("答错：1", PaperActivityTest.text(score.getWindow().getDecorView(), R.id.tv_statistics_error));
        assertEquals("未答：1", PaperActivityTest.text(score.getWindow().getDecorView(), R.id.tv_statistics_undo));
        assertEquals(View.VISIBLE, score.findViewById(R.id.tv_exercise_check_wrong).getVisibility());

        // reviewing wrong questions is handed to the caller with the paper
        score.findViewById(R.id.tv_exercise_check_wrong).performClick();
        // Only the last entry is checked, so notifications sent earlier during setup do not affect
        // the result.
        assertEquals(NotifyStatus.CHECK_WRONG_EXERCISE, notified.get(notified.size() - 1));
        // assertSame requires the very Paper instance passed to enterScoreActivity, found in the
        // notification's Bundle under "BkeyPaper".
        assertSame(paper, extras.get(extras.size() - 1).getSerializable("BkeyPaper"));

        // reviewing all opens the paper in check mode; the score stays
        score.findViewById(R.id.tv_exercise_check_all).performClick();
        // The score screen starts the paper itself, so the intent is read from the application's
        // record of started activities.
        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals(PaperActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(PaperStatus.CHECK_PAPER, check.getSerializableExtra("BkeyExerciseStatus"));
        // The check-all click also reaches the strategy: its last status becomes 2 here, and the
        // restart below leaves 0.
        assertEquals(Integer.valueOf(2), strategy.statuses.get(strategy.statuses.size() - 1));
        assertTrue(!score.isFinishing());

        // starting again opens a new paper and closes the score
        score.findViewById(R.id.tv_exercise_start).performClick();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(PaperStatus.NEW_PAPER, restart.getSerializableExtra("BkeyExerciseStatus"));
        assertEquals(Integer.valueOf(0), strategy.statuses.get(strategy.statuses.size() - 1));
        // Unlike check-all, start-again must finish the score screen.
        assertTrue(score.isFinishing());
    }

    @Test
    public void anAllRightPaperHasNoWrongQuestionsToReview() {
        SamplePaper strategy = new SamplePaper();
        ExerciseManager.INSTANCE.setExerciseScene(strategy, strategy);
        // "AC" gives the full multi-choice answer and "hello" fills the fourth question, so all
        // four count as right.
        Paper paper = strategy.answered("B", "AC", "错", "hello");
        FragmentActivity paperScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExerciseManager.INSTANCE.enterScoreActivity(paperScreen, paper);
        Intent intent = shadowOf(paperScreen).getNextStartedActivityForResult().intent;
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();

        assertEquals("答对：4", PaperActivityTest.text(score.getWindow().getDecorView(), R.id.tv_statistics_right));
        // GONE, not INVISIBLE, so the hidden button also takes no room in the layout.
        assertEquals(View.GONE, score.findViewById(R.id.tv_exercise_check_wrong).getVisibility());
    }
}
