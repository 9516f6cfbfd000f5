/*
 * Builds the purchase reminder dialog for a live course. The message is formatted with the course
 * URL, Cancel goes to CourseLiveCancelListener and the buy button goes to CourseLiveBuyListener.
 * Both listeners reach the holder's activity and the URL back through this factory's fields.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v4.app.DialogFragment;

import com.hy.up91.android.edu.view.fragment.CommentDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.up91.p137.R;

class CourseLiveBuyDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final CourseLiveActivity.CourseLiveHolder holder;
    final String url;

    CourseLiveBuyDialogFactory(CourseLiveActivity.CourseLiveHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public DialogFragment create() {
        // The url value fills the reminder_content format here, and the buy listener formats a
        // different string, live_url, with that same value.
        CommentDialogFragment dialog = CommentDialogFragment.newInstance(this.holder.activity.getString(R.string.reminder), String.format(this.holder.activity.getString(R.string.reminder_content), this.url));
        dialog.setNegativeButton(this.holder.activity.getString(R.string.cancel), new CourseLiveCancelListener(this));
        dialog.setPositiveButton(this.holder.activity.getString(R.string.goto_website_buy), new CourseLiveBuyListener(this));
        return dialog;
    }

}
