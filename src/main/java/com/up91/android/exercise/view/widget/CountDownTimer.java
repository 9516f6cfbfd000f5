/*
 * A layout widget that counts elapsed seconds on a java.util.Timer toward a total and shows them
 * with a progress bar and text. start() resets the display and schedules a CountDownTask every
 * second. Each run increments curTime under the widget's lock and posts UI work to the view's
 * thread; once curTime reaches totalTime, the timer stops and a finish runnable is posted.
 * totalTime is 0 until setTotalTime is called, so a start without it stops after the first tick.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.setup.FontThemeManager;

import com.up91.android.exercise.R;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class CountDownTimer extends RelativeLayout {
    public static final String TAG = CountDownTask.class.getSimpleName();
    /**
     * Seconds counted so far; written on the timer thread under the lock.
     */
    int curTime;
    RoundRectProgressBar progressBar;
    TextView progressText;
    TimeOutListener timeOutListener;
    Timer timer;
    /**
     * Null until the first start or stop.
     */
    TimerState timerState;
    int totalTime;
    TextView timeoutText;
    ImageView lightningIcon;

    public enum TimerState {
        RUNNING,
        STOP
    }

    public interface TimeOutListener {
        void onTimeOut();
    }

    public CountDownTimer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflate(context, R.layout.widget_count_down_timer, this);
        this.progressBar = (RoundRectProgressBar) findViewById(R.id.rrpb_progressbar);
        this.progressText = (TextView) findViewById(R.id.tv_progress);
        this.timeoutText = (TextView) findViewById(R.id.tv_timeout);
        this.lightningIcon = (ImageView) findViewById(R.id.iv_lightning);
    }

    public CountDownTimer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Sets the target count and shows it as text until the first tick.
     */
    public void setTotalTime(int i) {
        this.totalTime = i;
        this.progressText.setText(String.valueOf(i));
        this.progressText.setVisibility(View.VISIBLE);
    }

    public int getCurTime() {
        return this.curTime;
    }

    public boolean isRunning() {
        return this.timerState == TimerState.RUNNING;
    }

    public void setWarnTime(int i) {
        this.progressBar.setWarnProgress(i);
    }

    /**
     * The argument is the starting count, not the total: start(0) with totalTime 60 moves to 1 at
     * once, since the first run has no delay, and reaches 60 about 59 seconds later.
     */
    public void start(int i) {
        this.timerState = TimerState.RUNNING;
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressText.setVisibility(View.VISIBLE);
        this.timeoutText.setVisibility(View.INVISIBLE);
        this.lightningIcon.setImageLevel(0);
        this.progressBar.setWarning(false);
        // Replacing the timer under the lock, together with the owner check in CountDownTask,
        // keeps a run of the old timer from counting after a restart.
        synchronized (this) {
            if (this.timer != null) {
                this.timer.cancel();
            }
            this.timer = new Timer();
            this.curTime = i;
        }
        this.progressText.setTextColor(this.progressBar.getProgressColor());
        CountDownTask countDownTask = new CountDownTask();
        // Runs every 1000 ms, with the first run immediately.
        this.timer.schedule(countDownTask, 0, TimeUnit.SECONDS.toMillis(1));
    }

    public void stop() {
        this.timerState = TimerState.STOP;
        if (this.timer != null) {
            // Cancelling stops future runs; a run already in progress still finishes.
            this.timer.cancel();
        }
    }

    public void setTimeOutListener(TimeOutListener timeOutListener) {
        this.timeOutListener = timeOutListener;
    }

    /**
     * Switches the display to the timeout state: text shown, bar and count hidden, icon at level
     * 2.
     */
    public void showTimeOut() {
        this.lightningIcon.setImageLevel(2);
        this.timeoutText.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.progressText.setVisibility(View.INVISIBLE);
    }

    public void setProgressSize(Context context) {
        if (this.progressText != null) {
            this.progressText.setTextSize(FontThemeManager.getFontSize(context, R.styleable.FontSize_font_size_10));
        }
    }

    class CountDownTask extends TimerTask {
        final CountDownTimer countDownTimer = CountDownTimer.this;
        /**
         * Captured at construction, which start() does only after assigning the new timer.
         */
        final Timer owner = CountDownTimer.this.timer;

        private CountDownTask() {
        }

        @Override // java.util.TimerTask
        public void run() {
            synchronized (CountDownTimer.this) {
                // A task from a replaced timer exits here without counting.
                if (this.owner != CountDownTimer.this.timer) {
                    return;
                }
                CountDownTimer.this.curTime++;
                // post() runs the tick on the view's UI thread, since views must not be touched
                // from the timer thread.
                CountDownTimer.this.post(new CountDownTick(this));
                if (CountDownTimer.this.curTime >= CountDownTimer.this.totalTime) {
                    // Called from the timer thread inside the lock; a Timer may be cancelled from
                    // its own task.
                    CountDownTimer.this.stop();
                    CountDownTimer.this.post(new CountDownFinish(this));
                }
            }
        }
    }
}
