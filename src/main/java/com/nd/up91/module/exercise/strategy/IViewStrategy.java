/*
 * Hooks the exercise screen calls so a host app can shape its paper page: colours, header and
 * footer views, dialogs and the question list adapter. Where a method returns null or false, the
 * module's own default is used. The interface extends Serializable, so any implementation that
 * gets serialized needs serializable fields.
 */
package com.nd.up91.module.exercise.strategy;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.BaseAdapter;

import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷的视图层实现接口方法. show* 返回true表示已自行处理, 否则用默认的对话框或页面
 */
public interface IViewStrategy extends Serializable {

    void initFragmentActivity(FragmentActivity activity);

    /**
     * 试卷的背景色, 0 为不设置
     */
    int getPaperBackground();

    /**
     * 顶部页眉的背景色, 0 为不设置
     */
    int getHeaderBackground();

    List<ElasticView> getHeaderElasticViews(FragmentManager fm, Paper paper);

    /**
     * A Boolean object, so an implementation may return null as well as true or false.
     */
    Boolean getHeaderElasticViewAutoOrder();

    String getHeaderTitle(Paper paper);

    /**
     * 返回null时不显示底部
     */
    List<ElasticView> getFooterFrontElasticViews(FragmentActivity activity, Paper paper);

    List<ElasticView> getFooterBackElasticViews(FragmentActivity activity, Paper paper);

    /**
     * 返回null时用默认的主观题输入对话框
     */
    DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer,
                                         DefaultSubjectInputDialog.SubjectInputListener listener);

    /**
     * 返回null时用默认的答题卡对话框
     */
    DialogFragment getExerciseCardDialog(Context context, Paper paper);

    /**
     * Each of these four returns false to let the module show its own dialog for the given paper.
     */
    boolean showDefaultSummaryDialog(FragmentActivity activity, Paper paper);

    boolean showExitConfirmDialog(FragmentActivity activity, Paper paper);

    boolean showCommitConfirmDialog(FragmentActivity activity, Paper paper);

    boolean showScoreDialog(FragmentActivity activity, Paper paper);

    /**
     * 返回null时用默认的 QuestionBodyAdapter
     */
    BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback callback, Question question,
                                        int paperCount, int position);

    /**
     * 试卷页面建好之后调用
     */
    boolean afterBuildPaper(FragmentActivity activity, Paper paper);
}
