package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.up91.android.exercise.service.model.paper.Paper;

/**
 * Builds a PaperPrepareDialog with the chosen paper in its arguments.
 */
class PaperPrepareDialogFactory implements DialogHelper.FragmentFactory<DialogFragment>
{
    final PaperFragment fragment;
    final Paper paper;

    PaperPrepareDialogFactory(PaperFragment paper,Paper paper1)
    {
        this.fragment=paper;
        this.paper=paper1;
    }

    @Override
    public DialogFragment create()
    {
        PaperPrepareDialog prepare = new PaperPrepareDialog();
        //试卷准备弹框
        Bundle bundle = new Bundle();
        // The receiving dialog must read this exact key, spelling included.
        bundle.putSerializable("PARER_KEY", paper);
        prepare.setArguments(bundle);

        return prepare;
    }
}
