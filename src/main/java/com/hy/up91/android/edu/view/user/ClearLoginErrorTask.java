/*
 * Runnable that clears the login screen's error by passing null to AucLoginActivity.showLoginError
 * when run.
 */
package com.hy.up91.android.edu.view.user;

class ClearLoginErrorTask implements Runnable {

    final AucLoginActivity activity;

    ClearLoginErrorTask(AucLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoginError(null);
    }
}
