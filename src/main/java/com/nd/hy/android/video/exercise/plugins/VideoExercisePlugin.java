/*
 * Draws a clickable marker on the progress area for each question and decides when question
 * prompts open. The constructor registers the per-app dispatcher and manager. The first
 * onBeforeVideoPlay binds an ExerciseLoadedListener, which stores the QuestionList in
 * mVideoExercise. Markers are rebuilt from that list shortly after creation and on each play
 * start. Seeks and position changes call enterQuestion, and clicking a marker sends its screen
 * position to the dispatcher's pick listeners.
 */
package com.nd.hy.android.video.exercise.plugins;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.VideoCoreRegistry;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.exercise.ExerciseDispatcher;
import com.nd.hy.android.video.exercise.VideoExerciseManager;
import com.nd.hy.android.video.exercise.ExerciseModeSource;
import com.nd.hy.android.video.exercise.R2;
import com.nd.hy.android.video.exercise.listener.OnExerciseListener;
import com.nd.hy.android.video.exercise.mode.QuestionList;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

import java.util.List;

/**
 * 插件说明：视频中题目的标识
 */
public class VideoExercisePlugin extends VideoPlugin implements View.OnClickListener,
        OnExerciseListener {

    private AbsoluteLayout mAbExercise;
    /**
     * Cleared on the first onBeforeVideoPlay, so the mode listener is bound only once per plugin
     * instance.
     */
    private boolean mIsFirstPlay = true;

    public VideoExercisePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        // Registers the per-app objects keyed by getAppId(); onAppDestroy tears the manager part
        // down.
        ExerciseDispatcher.register(getAppId());
        VideoExerciseManager.getInstance(getAppId()).register(getContext());
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mAbExercise = (AbsoluteLayout) findViewById(R2.id.abs_exercise);
        // Defers the first build to the view's message queue; marker positions use
        // mAbExercise.getWidth(), which is 0 until the view is laid out.
        mAbExercise.postDelayed(new ViewBuilderTask(this), 5);

    }


    /**
     * Question list set by ExerciseLoadedListener; while it is null, a build does nothing.
     */
    QuestionList mVideoExercise;

    /**
     * 创建题目标识区域
     */
    final void buildExerciseQuestionsViews() {
        if (mAbExercise == null
                || mVideoExercise == null) {
            return;
        }
        // Old markers are removed first, so a rebuild never duplicates them; if the length check
        // below returns early, the area is left empty.
        mAbExercise.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<VideoQuestion> videoExercise = mVideoExercise.getQuestions();
        // Whole seconds, truncated: a length of 999 ms gives 0, which skips drawing and avoids
        // dividing by zero.
        int length = (int) (getLength() / 1000);
        if (length == 0) {
            return;
        }
        // 将题目的标识点显示在视频中的对应位置
        for (int i = 0; i < videoExercise.size(); i++) {
            // Each marker's x is time * width / length in integer pixels: a question at 30 s in a
            // 120 s video on a 600 px area lands at 30*600/120 = 150. Multiplying first keeps
            // precision that dividing first would lose.
            VideoQuestion q = videoExercise.get(i);
            ImageButton vq = (ImageButton) inflater
                    .inflate(R2.layout.video_exercise_question, null);
            // 计算位置
            int x = q.getQuestionInTime() * mAbExercise.getWidth() / length;
            // 构造指定位置对象
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, x, 0);
            // The tag carries the question so onClick can read it back from the clicked view.
            vq.setTag(q);
            mAbExercise.addView(vq, params);
            vq.setOnClickListener(this);
            Log.v(VideoExercisePlugin.class.getSimpleName(), " x = " + x + " length = " + length + " time = " + q.getQuestionInTime() + " width = " + mAbExercise.getWidth());
        }
    }

    /**
     * Starting an exercise needs no action here.
     */
    @Override
    public void onStartExercise(VideoQuestion question, OnExerciseListener.Mode mode) {


    }

    /**
     * When an exercise ends, an answered question resumes playback. An unanswered one is sent back
     * to the dispatcher with isSeek false, which QuestionAnswerPlugin accepts, so the answer
     * prompt opens again.
     */
    @Override
    public void onStopExercise(VideoQuestion question) {
        // 被回答
        if (question.isIsAnswered()) {
            play();
        } else {
            ExerciseDispatcher.get(getAppId()).onEnterQuestion(question, question.isIsAnswered());
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // Rebuilds the markers on every play start, so they follow the current length and width.
        buildExerciseQuestionsViews();
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long position) {
        if (mIsFirstPlay) {
            mIsFirstPlay = false;
            // With no mode source set, no questions load and no markers are drawn.
            ExerciseModeSource source = VideoExerciseManager.getInstance(getAppId()).getListener();
            if (source != null) {
                // 加载习题信息
                source.bindModeListener(new ExerciseLoadedListener(this));
            }
        }
        return false;
    }

    @Override
    public boolean onBeforeVideoSeek(long time) {
        // Runs the seek target through enterQuestion and returns whether a prompt plugin took a
        // question.
        return enterQuestion(time);
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        // Checks each new position; a prompt opens only when the manager reports a question due.
        enterQuestion(getTime());
    }


    /**
     * 进入问题
     */
    private boolean enterQuestion(long millisOfDay) {
        boolean result = false;
        // Milliseconds are cut to whole seconds to match the question times: 65400 ms checks
        // second 65.
        if (VideoExerciseManager.getInstance(getAppId()).hasQuestionDue(millisOfDay / 1000)) {
            // The prompt gets the question from getUnansweredQuestion, sent with isSeek false,
            // which only QuestionAnswerPlugin accepts.
            VideoQuestion question = VideoExerciseManager.getInstance(getAppId()).getUnansweredQuestion();
            // 通知习题进行打开操作
            result = ExerciseDispatcher.get(getAppId()).onEnterQuestion(question, false);
        }
        return result;
    }

    /**
     * 点击事件，针对标识进行操作
     */
    @Override
    public void onClick(View v) {
        // Ends any running toolbar action before the picker opens.
        VideoCoreRegistry.get(getAppId()).onToolBarActionEnd();
        VideoQuestion question = (VideoQuestion) v.getTag();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // y is the top edge of the toolbar: with an app height of 1080 and a toolbar 120 high, y
        // is 960, and QuestionPickerPlugin places its popup just above it.
        int toolBarHeight = getVideoPlayer().getToolBar().getView().getHeight();
        int y = getAppHeight() - toolBarHeight;
        // 拾取某个问题通知
        ExerciseDispatcher.get(getAppId()).onQuestionPick(question, location[0], y);
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Tears down the per-app manager when the app is destroyed.
        VideoExerciseManager.getInstance(getAppId()).removeInstance(getAppId());
        VideoExerciseManager.getInstance(getAppId()).unregister();
    }

}
