package com.nd.up91.module.exercise.strategy;

import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷的数据层实现接口方法
 */
public interface IDataStrategy extends Serializable {

    /**
     * 获取试卷数据
     */
    void getPaper(ExerciseCallback<Paper> callback);

    /**
     * 通过多个qId获取Question数据列表
     */
    void getQuestionByQids(List<Integer> qIdList, ExerciseCallback<List<Question>> callback);

    /**
     * 通过qId获取Question数据
     */
    void getQuestionByQid(int qId, ExerciseCallback<Question> callback);

    /**
     * 提交试卷的答案
     */
    void submitPaperResult(Paper paper, ExerciseCallback<Boolean> callback);

    /**
     * 设置试卷的状态
     *
     * @param paperStatus PaperStatus
     */
    void setPaperStatus(int paperStatus);
}
