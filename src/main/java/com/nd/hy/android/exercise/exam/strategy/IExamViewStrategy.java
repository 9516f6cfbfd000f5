/*
 * Contract through which the exam paper screen obtains its views, dialogs, list adapters and
 * background resources for a given Paper. The default dialogs in this module that match the
 * boolean show methods return false only when the paper is null and true otherwise. It extends
 * Serializable, so an implementation needs serializable fields to be stored in a Bundle.
 */
package com.nd.hy.android.exercise.exam.strategy;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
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
 * 考试的视图层实现接口方法
 * 
 */
public interface IExamViewStrategy extends Serializable{

	/**
	 * @return 返回 HeaderViews中的ElasticViews
	 */
	List<ElasticView> getHeaderElasticViews(Context context, Paper paper);

	/**
	 * @return 返回答题卡对话框
	 */
	DialogFragment getExerciseCardDialog(Context context, Paper paper);

	/**
	 * @return 返回主观题输入对话框
	 */
	DialogFragment getSubjectInputDialog(Context context, Question question,
			UserAnswer userAnswer, DefaultSubjectInputDialog.SubjectInputListener subjectInputListener);

	/**
	 * 试卷数据加载完成后调用
	 */
	void afterPagerDataLoaded(FragmentActivity activity, Paper paper);

	boolean showScoreDialog(FragmentActivity activity, Paper paper);

	/**
	 * 显示离开确认提示对话框
	 */
	boolean showExitConfirmDialog(FragmentActivity fragmentActivity, Paper paper);

	void initFragmentActivity(FragmentActivity activity);

	boolean showCommitConfirmDialog(FragmentActivity fragmentActivity, Paper paper);

	/**
	 * DefaultExamTimeupTipsDialog.showTimeupDialog fits this signature: it returns false for a
	 * null paper; otherwise it requests the dialog and returns true.
	 */
	boolean showDefaultExamTimeupDialog(FragmentActivity fragmentActivity, Paper paper);

	/**
	 * DefaultExamSummaryDialog.showSummaryDialog fits this signature and returns true for any
	 * non-null paper, even when a summary dialog is already showing and no new one is added.
	 */
	boolean showDefaultSummaryDialog(FragmentActivity activity, Paper paper);

	/**
	 * Adapter for one question's list. paperCount and position locate that question within the paper.
	 */
	BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback notifyCb, Question question, int paperCount, int position);

	/**
	 * 顶部页眉的背景
	 */
	int getHeaderBackground();


    /**
     * 考试卷子的背景
     */
    int getPaperBackground();

	/**
	 * 返回顶部的标题
	 */
	View getHeaderTitleView(Context context, Paper paper);

	/**
	 * @return 返回答题卡底部的视图
	 */
	View getCardFooterView(FragmentActivity activity, Paper paper);

	/**
	 * @return 返回 FooterBackViews中的ElasticViews
	 */
	List<ElasticView> getFooterBackElasticViews(Paper paper);

	/**
	 * @return 返回 FooterFrontViews中的ElasticViews
	 */
	List<ElasticView> getFooterFrontElasticViews(Paper paper);

	/**
	 * Header ElasticView是否需要重新排序
	 */
	Boolean getHeaderElasticViewAutoOrder();

}
