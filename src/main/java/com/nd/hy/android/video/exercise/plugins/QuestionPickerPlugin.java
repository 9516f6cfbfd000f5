/*
 * Shows a small popup above a clicked progress marker that opens the picked question.
 * onQuestionPick stores the question, relabels the button with its one-based number, places the
 * popup and shows it. A click hides the popup, then either refuses with a toast or hands the
 * question to the dispatcher. The popup also hides when the toolbar hides or the mode changes.
 */
package com.nd.hy.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.ToolBarListener;
import com.nd.hy.android.video.exercise.ExerciseDispatcher;
import com.nd.hy.android.video.exercise.VideoExerciseManager;
import com.nd.hy.android.video.exercise.R2;
import com.nd.hy.android.video.exercise.listener.QuestionPickListener;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

public class QuestionPickerPlugin extends VideoPlugin implements View.OnClickListener, ToolBarListener,QuestionPickListener {

    /**
     * Last picked question; null until onQuestionPick first runs.
     */
    private VideoQuestion mVideoQuestion;

    private Button mBtnQuestionEnter;

    public QuestionPickerPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnQuestionEnter = (Button) findViewById(R2.id.btn_question_enter);
        // mVideoQuestion may not be set yet; onQuestionPick refreshes this label.
        String text = String.format(getContext().getResources().getString(R2.string.plt_vd_video_exercise), VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(mVideoQuestion) + 1);
        mBtnQuestionEnter.setText(text);
        mBtnQuestionEnter.setOnClickListener(this);
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarStateChanged(boolean isShown) {
        // Closes the popup whenever the toolbar reports that it is hidden.
        if(! isShown){
            hide();
        }
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        hide();
    }

    @Override
    public void onToolBarActionEnd() {

    }

    @Override
    public void onClick(View v) {
        // Hides first, so the popup closes even when the toast below refuses the jump.
        hide();
        VideoQuestion lastQuestion = VideoExerciseManager.getInstance(getAppId()).getUnansweredQuestion();
        // 有未回答的题目
        if(lastQuestion != mVideoQuestion&& lastQuestion!=null) {
            // An earlier unanswered question blocks later ones. With the unanswered question at
            // index 1 and the picked one at index 3, the toast asks for question 2 and nothing
            // opens. Picking an earlier question goes through.
            int lastQuestionIndex = VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(lastQuestion);
            int currentQuestionIndex = VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(mVideoQuestion);
            // 必须回答 "前面"的问题
            if(currentQuestionIndex>lastQuestionIndex){
                String text = String.format(getContext().getResources().getString(R2.string.plt_vd_please_do_exercise), lastQuestionIndex + 1);
                Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // isSeek is set to the answered flag, so an answered question goes to
        // QuestionAnsweredPlugin and an unanswered one to QuestionAnswerPlugin.
        ExerciseDispatcher.get(getAppId()).onEnterQuestion(mVideoQuestion, mVideoQuestion.isIsAnswered());
    }

    @Override
    public void onQuestionPick(VideoQuestion question, int x, int y) {
        mVideoQuestion = question;
        if (mBtnQuestionEnter != null) {
            mBtnQuestionEnter.setText(String.format(getContext().getResources().getString(R2.string.plt_vd_video_exercise), VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(mVideoQuestion) + 1));
        }
        // Centers the popup on x and puts its bottom edge at y: with x 300, width 200, y 960 and
        // height 80, left is 200 and top is 880.
        getPluginEntry().left = x - getPluginEntry().width / 2;
        getPluginEntry().top = y - getPluginEntry().height;
        show(true);
    }
}
