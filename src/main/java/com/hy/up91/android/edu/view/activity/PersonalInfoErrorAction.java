/*
 * Error handler for a personal info stream; the throwable is received and ignored, so the screen
 * is left unchanged.
 */
package com.hy.up91.android.edu.view.activity;

import rx.functions.Action1;

class PersonalInfoErrorAction implements Action1<Throwable> {

    final PersonalInfoActivity activity;

    PersonalInfoErrorAction(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable t) {
        onPersonalInfoError(t);
    }

    public void onPersonalInfoError(Throwable throwable) {
    }
}
