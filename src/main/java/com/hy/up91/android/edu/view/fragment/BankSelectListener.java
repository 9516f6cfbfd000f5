/*
 * Records a newly chosen question bank id on RefreshQuestionFragment and reloads its data.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.OnBankSelectListener;

class BankSelectListener implements OnBankSelectListener {

    final RefreshQuestionFragment fragment;

    BankSelectListener(RefreshQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBankSelected(int id) {
        // bankId is set first; SmartExerciseDialogFactory also reads it when building later
        // dialogs.
        fragment.bankId = id;
        fragment.loadData(null, 1, false);
    }
}
