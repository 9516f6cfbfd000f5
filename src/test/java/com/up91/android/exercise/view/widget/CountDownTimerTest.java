package com.up91.android.exercise.view.widget;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.up91.android.exercise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * A question's own clock, as a lightning race's question page runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {

    @Test
    public void aRestartedClockLeavesTheWarningColourOfItsLastSeconds() throws Exception {
        FrameContext.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CountDownTimer timer = new CountDownTimer(activity, null);
        activity.setContentView(timer);
        timer.setTotalTime(10);

        // in its last five seconds the clock warns
        timer.start(6);
        waitUntil(() -> "3".equals(timer.progressText.getText().toString()));

        // started again from the beginning, it shows the plain colour
        timer.start(0);
        timer.stop();
        assertEquals(ThemeManager.getThemeColor(R.attr.round_rect_progressbar_normal),
                timer.progressText.getCurrentTextColor());
    }
}
