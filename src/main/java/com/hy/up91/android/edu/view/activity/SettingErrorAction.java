/*
 * Rx error action for the settings screen: call casts the argument to Throwable and passes it to
 * onError, whose body is empty, so nothing else happens.
 */
package com.hy.up91.android.edu.view.activity;

import rx.functions.Action1;

class SettingErrorAction implements Action1 {

    final SettingActivity activity;

    SettingErrorAction(SettingActivity activity) {
        this.activity = activity;
    }

    public void onError(Throwable throwable) {

    }

    @Override
    public void call(Object o) {
        onError((Throwable) o);
    }
}
