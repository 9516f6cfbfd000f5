package com.hy.up91.android.edu.view.activity;

import com.hy.up91.android.edu.view.widget.ErrowKnowledgePointItemView;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

import java.util.List;

class ErrorQuestionKnowledgeListener implements ErrowKnowledgePointItemView.ItemExpandStateListener {

    final MyErrowQuestionActivity activity;
    ErrorQuestionKnowledgeListener(MyErrowQuestionActivity myErrowQuestionActivity) {
        this.activity = myErrowQuestionActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onExpandStateChanged(ErrowQuestionKnowledge knowledge) {
        if (knowledge.isExpanded()) {
            activity.adapter.collapseNode(knowledge);
        } else {
            List<ErrowQuestionKnowledge> knowledges = knowledge.getChildren();
            // Level-0 children get their levels first; the cached list expands at once.
            if (knowledges != null && knowledges.size() > 0) {
                // 子节点层级为0时，先设置层级
                if (knowledges.get(0).getLevel() == 0)
                    activity.assignLevels(knowledge);
                activity.adapter.expandNode(knowledge, knowledges);
            } else {
                // With no cached children nothing expands here, and the node goes to loadQuestions
                // with 1.
                activity.loadQuestions(knowledge, 1);
            }
        }
    }
}
