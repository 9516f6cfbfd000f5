/*
 * Click handler for the wrong-question list: a knowledge click starts an error-question exercise
 * built from the node's level data, then records a top-level node as the activity's current
 * knowledge; spread data clicks do nothing.
 */
package com.hy.up91.android.edu.view.activity;

import com.hy.up91.android.edu.view.listener.ErrowItemListener;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

class ErrorQuestionSpreadListener implements ErrowItemListener {

    final MyErrowQuestionActivity activity;
    ErrorQuestionSpreadListener(MyErrowQuestionActivity myErrowQuestionActivity) {
        this.activity = myErrowQuestionActivity;
    }

    @Override
    public void onSpreadDataClick(AnswerSpreadData data) {
    }

    @Override
    public void onKnowledgeClick(ErrowQuestionKnowledge knowledge) {
        // The type is set to -1 before the adapter builds the level data from this node.
        knowledge.setType(-1);
        ExerciseNavigator.startErrorQuestionExercise(activity, activity.adapter.loadNodeLevelData(knowledge));
        // A level 1 node is kept as it is; a deeper node is replaced by the node the adapter finds
        // for its top parent id.
        if (knowledge.getLevel() == 1) {
            activity.currentKnowledge = knowledge;
        } else {
            activity.currentKnowledge = activity.adapter.findByCatalogId(knowledge.getTopParentId());
        }
    }
}
