/*
 * Prompts the viewer to answer a question that playback has reached. onEnterQuestion accepts only
 * unanswered questions reached without seeking; it stores the question, pauses and shows the
 * plugin. onCreated then fills in the title and rewinds to just before the question. The buttons
 * start the exercise, replay from the previous question, or finish the plugin context, and each
 * click hides the prompt.
 */
package com.nd.hy.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.exercise.ExerciseDispatcher;
import com.nd.hy.android.video.exercise.VideoExerciseManager;
import com.nd.hy.android.video.exercise.R2;
import com.nd.hy.android.video.exercise.listener.OnExerciseListener;
import com.nd.hy.android.video.exercise.listener.QuestionEnterListener;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

public class QuestionAnswerPlugin extends VideoPlugin implements View.OnClickListener, QuestionEnterListener {

    private Button mBtnStartExercise;
    private Button mBtnRePlay;
    private TextView mTvTitle;
    private ImageButton mBtnBack;
    /**
     * Set by onEnterQuestion; read by onCreated and onClick.
     */
    private VideoQuestion mVideoQuestion;

    public QuestionAnswerPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnStartExercise = (Button) findViewById(R2.id.btn_start_exercise);
        mBtnRePlay = (Button) findViewById(R2.id.btn_replay);
        mTvTitle = (TextView) findViewById(R2.id.tv_title);
        mBtnBack = (ImageButton) findViewById(R2.id.btn_back);
        mTvTitle = (TextView) findViewById(R2.id.tv_title);
        if (mTvTitle != null) {
            // The title uses index + 1, so the first question reads as 1.
            int index = VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(mVideoQuestion);
            mTvTitle.setText(String.format(getContext().getResources().getString(R2.string.plt_vd_video_exercise), index + 1));
        }
        mBtnStartExercise.setOnClickListener(this);
        mBtnRePlay.setOnClickListener(this);
        if(mBtnBack!=null){
            mBtnBack.setOnClickListener(this);
        }
        // Rewinds one second before the question time, clamped at zero: a question at 30 s seeks
        // to 29000 ms, and one at 0 s seeks to 0.
        seekTo(Math.max(0, (mVideoQuestion.getQuestionInTime() - 1) * 1000));
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public boolean onEnterQuestion(VideoQuestion question, boolean isSeek) {
        // Declines questions reached by a seek and questions already answered; returning false
        // reports that this plugin did not take the question.
        if (isSeek == false && question.isIsAnswered() == false) {
            this.mVideoQuestion = question;
            pause();
            show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnStartExercise) {
            // The receiver gets the question before listeners are told to start in DO mode.
            VideoExerciseManager.getInstance(getAppId()).getReceiver().setQuestion(mVideoQuestion);
            ExerciseDispatcher.get(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.DO);
        } else if (v == mBtnRePlay) {
            int index = VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(mVideoQuestion);
            long time = 0;
            // Replay starts at the previous question's time, or at 0 for the first question: at
            // index 2, with question 1 at 40 s, it seeks to 40000 ms.
            if (index > 0) {
                time = VideoExerciseManager.getInstance(getAppId()).getQuestion(index - 1).getQuestionInTime() * 1000;
            }
            // Plays only when seekTo returns a non-negative result.
            if (seekTo(time) >= 0) {
                play();
            }
        }else if(v==mBtnBack){
            getPluginContext().finish();
        }
        // Every click path, including the back button, ends by hiding the prompt.
        hide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also hides the prompt after the base handling.
        hide();
    }
}
