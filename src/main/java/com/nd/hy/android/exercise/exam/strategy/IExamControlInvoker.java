package com.nd.hy.android.exercise.exam.strategy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.exercise.exam.data.ExamPaper;

import java.io.Serializable;

/**
 * 考试的控制类，提供模块对外暴露的功能点。例如显示在线考试信息页面，开始考试，继续考试，查看考试等等
 * 
 */
public interface IExamControlInvoker extends Serializable {

    /**
     * 获取当前显示在线考试信息的Fragment类，以便其他可以引用嵌入。
     */
    Class<? extends Fragment> getOnlineExamFgClazz();

    /**
     * 进入在线考试说明页面
     *
     * @param idBundle         传给考试说明页面的参数
     * @param targetClass      主要用于考试说明页面需要重写，传入为null时使用模块中默认实现的考试页
     */
    void enterExamInfoActivity(FragmentActivity fragmentActivity, Bundle idBundle,
                               Class<? extends Activity> targetClass);

    /**
     * 直接开始考试
     *
     * @param paper       不为空时随参数一同传给考试页面
     */
    boolean startExam(Context context, ExamPaper paper);

    /**
     * 继续做题
     */
    boolean continueExam(Context context);

    /**
     * 查看试卷
     */
    boolean checkExam(Context context);

    /**
     * 设置左右滑动的试题索引
     */
    void setPaperPosition(Context context, int paperPos);

    /**
     * 显示考试答题卡页面
     */
    void showExamCard(Context context);

    /**
     * 关闭当前的答题卡页面
     */
    void closeExamCard(Context context);

    /**
     * 显示提交确认页面
     */
    void showCommitExamDialog(Context context);

    /**
     * 确认提交结果
     */
    void commitExamResult(Context context);

    /**
     * 显示超时对话框
     */
    void showExamTimeupDialog(Context context);

    /**
     * 退出时取消事件（或者离开考试页面时，离开事件）
     */
    public void exitExamPaper(Context context);

    /**
     * 显示试卷的标签信息
     */
    void showPaperSummary(Context context);

}
