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
            activity.adapter.collapse(knowledge);
        } else {
            List<ErrowQuestionKnowledge> knowledges = knowledge.getChildren();
            // Level-0 children also trigger a server query, but the cached list still expands at
            // once.
            if (knowledges != null && knowledges.size() > 0) {
                // 子节点层级为0时，先从服务器查询
                if (knowledges.get(0).getLevel() == 0)
                    activity.queryKnowledgesFromServer(knowledge);
                activity.adapter.expand(knowledge, knowledges);
            } else {
                // With no cached children nothing expands here, and the node goes to queryToServer
                // with 1.
                activity.queryToServer(knowledge, 1);
            }
        }
    }
}
