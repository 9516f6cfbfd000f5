package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.util.AsyncJob;

class ToggleWillTask extends AsyncJob<Void> {
    ToggleWillTask(final ErrorQuestionCheckCallback owner) {
        this.owner = owner;
    }

    public Void toggleSetIWill() throws Exception {
        if (owner.fragment.question != null) {
            if (owner.fragment.question.getUserAnswer().isSetIWill()) {
                owner.fragment.question.getUserAnswer().setSetIWill(false);
                owner.fragment.question.getUserAnswer().save();
                // Restores the type recorded on the fragment, for example 2, replacing the 3 set
                // when the mark was turned on.
                owner.fragment.question.setErrorQuestionType(owner.fragment.errorQuestionType);
            } else {
                owner.fragment.question.getUserAnswer().setSetIWill(true);
                // This task saves only the user answer; the question's new errorQuestionType is
                // not saved here.
                owner.fragment.question.setErrorQuestionType(3);// 我会了
                owner.fragment.question.getUserAnswer().save();
            }
        }
        return null;
    }

    protected void onResult(Void noUse) throws Exception {
        super.onResult(noUse);
        owner.fragment.initNoteLists();
        owner.fragment.reverseErrorQuestionType(owner.fragment.question.getErrorQuestionType());
        // The toggle layout is re-enabled only here, after the work has finished.
        owner.fragment.questionIsOkLayout.setEnabled(true);
    }

    @Override
    public Void call() throws Exception {
        return toggleSetIWill();
    }

    final ErrorQuestionCheckCallback owner;
}
