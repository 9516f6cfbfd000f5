package com.nd.hy.android.exercise.exam.strategy;

import android.os.Bundle;

import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.hy.android.exercise.exam.data.ServerTime;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

import java.io.Serializable;
import java.util.List;

/**
 * 考试的数据层实现接口方法
 */
public interface IExamDataStrategy extends Serializable{

	/**
	 * 获取在线考试的考试信息
	 */
	void getExaminfo(Bundle args, ExerciseCallback<OnlineExamInfo> callback);

    /**
     * 获取服务器时间
     */
    void getServiceTime(Bundle args, ExerciseCallback<ServerTime> callback);

    /**
     * 设置试卷的状态
     *
     * @param paperStatus PaperStatus
     */
    void setPaperStatus(int paperStatus);

    /**
     * 获取试卷数据
     */
    void getPaper(ExerciseCallback<ExamPaper> callback);

	/**
	 * 提交试卷的答案
	 */
	void submitPaperResult(Paper paper, ExerciseCallback<Boolean> callback);
	
	/**
	 * 通过qId获取Question数据
	 */
	void getQuestionByQid(int qId, ExerciseCallback<Question> callback);

    
    /**
     * 获取考试历史记录里的用户作答信息
     * @param paperId 试卷ID
     */
    List<UserAnswer> getExamAnswerFromDb(String paperId);
    
    /**
     * 通过多个qId获取Question数据列表
     */
	void getQuestionByQids(List<Integer> qIdList, ExerciseCallback<List<Question>> callback);

    /**
     * 完成考试
     *
     * @param callback  onSuccess中成功后的操作
     */
    <T> void finishExam(ExerciseCallback<T> callback);

}
