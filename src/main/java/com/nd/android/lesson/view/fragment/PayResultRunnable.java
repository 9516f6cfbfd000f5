/*
 * Turns the pay status code in CoursePayDialogFragment.extraAmount into UI. Each known code sets a
 * status tag; on success two bus events are posted and the dialog is dismissed.
 */
package com.nd.android.lesson.view.fragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.bus.EventBus;

class PayResultRunnable implements Runnable {
    final CoursePayDialogFragment fragment;

    PayResultRunnable(CoursePayDialogFragment coursePayDialogFragment) {
        this.fragment = coursePayDialogFragment;
    }

    public void run() {
        switch (this.fragment.extraAmount) {
            // Any other code, including the 0 left by a previous run, changes nothing.
            default:
                break;
            case 1:
                this.fragment.buildPayTag(this.fragment.getString(R.string.pay_success));
                EventBus.post("COURSE_OPEN_SUCCESS");
                EventBus.post("PAY_SUCCESS");
                this.fragment.dismiss();
                break;

            case 2:
                this.fragment.buildPayTag(this.fragment.getString(R.string.is_paying));
                break;

            case 3:
                this.fragment.buildPayTag(this.fragment.getString(R.string.pay_fail));
                break;
        }
        // Resetting to 0 means a second run with no new result does nothing.
        fragment.extraAmount = 0;
    }
}
