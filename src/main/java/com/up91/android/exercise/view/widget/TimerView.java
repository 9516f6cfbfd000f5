/*
 * TextView that shows a timer counting down, or counting up in TIME_MODE, and is driven by a
 * TimerTicker posted on its own Handler. start records the server time and base duration, rounds
 * the remainder up to whole seconds, and then runs the first tick at once. pause cancels pending
 * ticks and sets PAUSE, which the ticker also checks. The state fields are package-visible because
 * TimerTicker reads and writes them directly. Listeners hear about the surplus moment and about a
 * countdown timeout.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.AssistConfig;

public class TimerView extends TextView {
    public enum TimerState {
        RUNNING, PAUSE, TIMEOUT, COUNT_DOWN_TIME_MODE, TIME_MODE
    }

    /**
     * When nonzero, a string resource formatted with the seconds value in place of formatTime.
     */
    int contentId;
    int surplusTime;
    TimeoutListener listener;
    TimerState timeMode = TimerState.COUNT_DOWN_TIME_MODE;
    /**
     * Starts as TIMEOUT, so isRunning is false until start succeeds.
     */
    TimerState status = TimerState.TIMEOUT;
    long timeBase;//倒计时时间
    long serverStart;//服务器时间
    long remainSeconds;
    Handler handler;

    public interface TimeoutListener{
        void onTimeout(View timeView);
        void onSurplusReached(View timerView);
    }

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setTimeoutListener(TimeoutListener listener){
        this.listener = listener;
    }

    public void setSurplusTime(int time){
        surplusTime = time;
    }

    public TimerState getStatus(){
        return status;
    }

    public boolean isRunning(){
        return status == TimerState.RUNNING;
    }

    public long getRemainSecond(){
        return remainSeconds;
    }

    public void setRemainSecond(long remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    /**
     * 开始计时
     * @param timeOfMiliseconds 计时时间，单位为毫秒
     */
    public void start(long timeOfMiliseconds) {
        serverStart = AssistConfig.getInstance().getServerTime();
        timeBase = timeOfMiliseconds;

        // timeBase keeps the raw value; the clamp only affects the initial remainSeconds.
        if(timeOfMiliseconds < 0)
            timeOfMiliseconds = 0;

        remainSeconds = timeOfMiliseconds / 1000;

        // Partial seconds round up: 1500 ms gives 2.
        if (timeOfMiliseconds % 1000 > 0){
            remainSeconds ++;
        }

        // A zero-length countdown fires onTimeout and never starts ticking, while TIME_MODE may
        // start at zero because it counts up.
        if(remainSeconds == 0 && timeMode != TimerState.TIME_MODE){
            if(listener != null){
                listener.onTimeout(this);
            }
            return;
        }

        // Removes ticks pending on the old handler, so a restarted timer does not run two tick
        // chains.
        if(handler != null){
            handler.removeCallbacks(ticker);
        }
        handler = new Handler();
        status = TimerState.RUNNING;
        // Runs the first tick synchronously, so the text updates before the first one-second
        // delay.
        ticker.run();
    }

    public void pause(){
        if(handler != null){
            handler.removeCallbacks(ticker);
        }
        status = TimerState.PAUSE;
    }

    public void setTimeMode(TimerState timeMode) {
        this.timeMode = timeMode;
    }

    public int getCountDownTime(){
        return (int)remainSeconds;
    }

    /**
     * Example: 3725 gives "01:02:05" and 125 gives "02:05"; hours appear only when nonzero.
     */
    final String formatTime(long seconds){
        int secondInt = (int)seconds;
        if(secondInt == 0){
            return "00:00";
        }
        int hour = secondInt / 60 / 60;//获取小时部分
        return hour > 0 ? String.format("%02d:%02d:%02d", hour , (secondInt / 60)%60, secondInt % 60)
                        : String.format("%02d:%02d", (secondInt / 60)%60, secondInt % 60);
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    /**
     * Created with the view, but it can only repost itself once start has created the handler.
     */
    Runnable ticker = new TimerTicker(this);
}
