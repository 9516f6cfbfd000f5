/*
 * Item listener for the fragment's tree list. Knowledge clicks are ignored, while a node click
 * shows the type dialog built by RefreshQuestionTypeDialogFactory in the fragment's child fragment
 * manager, with an empty tag.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.ErrowItemListener;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

class RefreshQuestionTypeListener implements ErrowItemListener
{
    final RefreshQuestionFragment fragment;

    RefreshQuestionTypeListener(RefreshQuestionFragment fragment)
    {
        this.fragment=fragment;
    }
    @Override
    public void onKnowledgeClick(ErrowQuestionKnowledge question)
    {

    }

    @Override
    public void onSpreadDataClick(AnswerSpreadData answerSpreadData)
    {
        DialogHelper.showDialog(fragment.getChildFragmentManager(), new RefreshQuestionTypeDialogFactory(this, answerSpreadData), "");

    }

}
