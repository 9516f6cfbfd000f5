/*
 * Click listener that dismisses its ResourceMenuDialogFragment on any click, whatever view was
 * tapped.
 */
package com.nd.android.lesson.view.fragment;

import android.view.View;

class ResourceMenuClickListener implements View.OnClickListener {

    final ResourceMenuDialogFragment fragment;

    ResourceMenuClickListener(ResourceMenuDialogFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View view) {
        fragment.dismiss();
    }
}
