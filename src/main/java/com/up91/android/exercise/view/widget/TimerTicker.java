/*
 * One tick of a TimerView. It does nothing while paused. In TIME_MODE it counts up from timeBase
 * by the server time elapsed since serverStart, and otherwise it counts down. It renders the text
 * through the contentId format string or formatTime, and calls onSurplusReached when the value
 * equals surplusTime. A countdown at zero calls onTimeout and sets TIMEOUT, and every other case
 * reposts this ticker one second later.
 */
package com.up91.android.exercise.view.widget;

import com.nd.hy.android.hermes.assist.AssistConfig;

class TimerTicker implements Runnable{
    final TimerView timerView;

    TimerTicker(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void run() {
        if(timerView.status == TimerView.TimerState.PAUSE) return;

        if(timerView.remainSeconds < 0)
            timerView.remainSeconds = 0;

        if(timerView.timeMode == TimerView.TimerState.TIME_MODE){
            timerView.remainSeconds = ((timerView.timeBase + ( AssistConfig.getInstance().getServerTime() - timerView.serverStart)) / 1000);
        }

        String content;

        if(timerView.contentId != 0){
            content = timerView.getResources().getString(timerView.contentId, timerView.remainSeconds);
        } else {
            content = timerView.formatTime(timerView.remainSeconds);
        }

        timerView.setText(content);

        if(timerView.surplusTime != 0 && timerView.remainSeconds == timerView.surplusTime && timerView.listener != null){
            timerView.listener.onSurplusReached(timerView);
        }

        if(timerView.remainSeconds <= 0 && timerView.timeMode != TimerView.TimerState.TIME_MODE){
            if(timerView.listener != null){
                timerView.listener.onTimeout(timerView);
            }
            timerView.status = TimerView.TimerState.TIMEOUT;

        } else {
            if (timerView.timeMode != TimerView.TimerState.TIME_MODE){
                // Computed after display, so the next tick shows it. It comes from the server
                // clock, so posting delays don't build up: timeBase 60000 with 2500 ms elapsed
                // gives 57.
                timerView.remainSeconds = ((timerView.timeBase - ( AssistConfig.getInstance().getServerTime() - timerView.serverStart)) / 1000);
            }
            timerView.handler.postDelayed(timerView.ticker, 1000);
        }

    }
}
