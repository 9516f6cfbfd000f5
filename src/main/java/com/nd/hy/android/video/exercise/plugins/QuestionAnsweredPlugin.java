/*
 * Offers choices when a seek lands on an answered question: view the earlier answer, answer again,
 * or keep playing. onEnterQuestion accepts only answered questions reached by a seek; it stores
 * the question, pauses and shows the plugin. The view and redo buttons dispatch onStartExercise in
 * View or DO mode and hand the question to the manager's receiver.
 */
package com.nd.hy.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.exercise.ExerciseDispatcher;
import com.nd.hy.android.video.exercise.VideoExerciseManager;
import com.nd.hy.android.video.exercise.R2;
import com.nd.hy.android.video.exercise.listener.OnExerciseListener;
import com.nd.hy.android.video.exercise.listener.QuestionEnterListener;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

/**
 * 类说明：已经回答
 */
public class QuestionAnsweredPlugin extends VideoPlugin implements View.OnClickListener, QuestionEnterListener {
    private Button mBtnViewExercise;
    private Button mBtnStartExercise;
    private Button mBtnContinuePlay;
    /**
     * Set in onEnterQuestion before show(); read by onCreated for the title and by onClick.
     */
    private VideoQuestion mVideoQuestion;
    private TextView mTvTitle;

    public QuestionAnsweredPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnViewExercise = (Button) findViewById(R2.id.btn_view_exercise);
        mBtnStartExercise = (Button) findViewById(R2.id.btn_start_exercise);
        mBtnContinuePlay = (Button) findViewById(R2.id.btn_continue_play);
        mTvTitle = (TextView)findViewById(R2.id.tv_title);
        if(mTvTitle!=null){
            int index = VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(mVideoQuestion);
            // index + 1 turns the zero-based position into the number shown.
            mTvTitle.setText(String.format(getContext().getResources().getString(R2.string.plt_vd_video_exercise), index+1));
        }
        mBtnViewExercise.setOnClickListener(this);
        mBtnStartExercise.setOnClickListener(this);
        mBtnContinuePlay.setOnClickListener(this);
    }

    @Override
    public boolean onEnterQuestion(VideoQuestion question, boolean isSeek) {
        // The reverse of QuestionAnswerPlugin's check, so for a given question and isSeek value at
        // most one of the two plugins accepts it.
        if (isSeek == true && question.isIsAnswered() == true) {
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
        if (v == mBtnViewExercise) {
            // View mode opens the question for browsing rather than answering.
            ExerciseDispatcher.get(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.View);
            VideoExerciseManager.getInstance(getAppId()).getReceiver().setQuestion(mVideoQuestion);
        } else if (v == mBtnStartExercise) {
            ExerciseDispatcher.get(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.DO);
            VideoExerciseManager.getInstance(getAppId()).getReceiver().setQuestion(mVideoQuestion);
        } else if (v == mBtnContinuePlay) {
            // Continue resumes from the current position without seeking.
            play();
        }
        // Hides on every button, including after play resumes.
        hide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hide();
    }
}
