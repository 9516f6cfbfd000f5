/*
 * Click listener that finishes the given BaseActivity; BaseActivity binds it to its header back
 * button.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 返回
        activity.finish();
    }

}
