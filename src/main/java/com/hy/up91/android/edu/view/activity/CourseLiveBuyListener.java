/*
 * Handles the buy button of the live course reminder by formatting live_url with the factory's URL
 * and opening the result with a VIEW intent.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Intent;
import android.net.Uri;

import com.hy.up91.android.edu.view.fragment.CommentDialogFragment;
import com.nd.up91.p137.R;

class CourseLiveBuyListener implements CommentDialogFragment.ConfirmListener {

    final CourseLiveBuyDialogFactory parent;

    CourseLiveBuyListener(CourseLiveBuyDialogFactory parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        Uri uri = Uri.parse(String.format(this.parent.holder.activity.getString(R.string.live_url), this.parent.url));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        this.parent.holder.activity.startActivity(intent);
        // The flag is set only after startActivity returns, so if no app handles the intent, the
        // ActivityNotFoundException leaves it false.
        this.parent.holder.activity.hasGoneToWebsite = true;
    }

}
