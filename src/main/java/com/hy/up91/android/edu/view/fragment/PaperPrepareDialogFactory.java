/*
 * DialogHelper factory that builds a PaperPrepareDialog. The dialog carries the paper given at
 * construction as a serializable argument under "PARER_KEY".
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.up91.android.exercise.service.model.paper.Paper;

class PaperPrepareDialogFactory implements DialogHelper.FragmentFactory<DialogFragment>
{
    final PaperFragment fragment;
    final Paper paper;

    PaperPrepareDialogFactory(PaperFragment fragment,Paper paper)
    {
        this.fragment=fragment;
        this.paper=paper;
    }

    @Override
    public DialogFragment create()
    {
        PaperPrepareDialog prepare = new PaperPrepareDialog();
        //试卷准备弹框
        Bundle bundle = new Bundle();
        // Any reader of these arguments must use this exact "PARER_KEY" spelling.
        bundle.putSerializable("PARER_KEY", paper);
        prepare.setArguments(bundle);

        return prepare;
    }
}
