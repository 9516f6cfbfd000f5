/*
 * Builds the type-selection dialog for one tree node. The arguments carry the adapter's
 * buildChildCopy of the node, and the selection listener keeps this factory so that it can reach
 * both the node and the fragment.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.up91.android.exercise.service.model.AnswerSpreadData;

class RefreshQuestionTypeDialogFactory implements DialogHelper.FragmentFactory<DialogFragment>
{
    final RefreshQuestionTypeListener listener;
    final AnswerSpreadData data;

    RefreshQuestionTypeDialogFactory(RefreshQuestionTypeListener listener,AnswerSpreadData data)
    {
        this.listener=listener;
        this.data=data;
    }

    @Override
    public DialogFragment create()
    {
        RefreshQuestionTypeFragmentDialog dialog = new RefreshQuestionTypeFragmentDialog();
        Bundle bundle = new Bundle();
        // Stored under "answer_spread_data" and built from the node at the time the dialog is
        // created.
        bundle.putSerializable("answer_spread_data", listener.fragment.adapter.buildChildCopy(data));
        dialog.setArguments(bundle);
        dialog.setListener(new RefreshQuestionTypeSelectListener(RefreshQuestionTypeDialogFactory.this));
        return dialog;
    }
}
