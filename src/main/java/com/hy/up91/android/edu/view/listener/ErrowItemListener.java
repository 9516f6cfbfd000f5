package com.hy.up91.android.edu.view.listener;

import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

/**
 * 知识点列表项的操作: a wrong-question knowledge point, or a node of the question tree, chosen
 */
public interface ErrowItemListener {

    void onKnowledgeClick(ErrowQuestionKnowledge knowledge);

    void onSpreadDataClick(AnswerSpreadData data);
}
