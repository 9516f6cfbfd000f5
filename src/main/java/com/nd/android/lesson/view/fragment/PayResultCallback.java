/*
 * Alipay result listener that writes each outcome into CoursePayDialogFragment.extraAmount after
 * the base listener has run. PayResultRunnable later reads that code, updates the dialog and
 * resets the code to 0.
 */
package com.nd.android.lesson.view.fragment;

import com.nd.hy.android.pay.alipay.AlipayResultListener;

// Stores the pay status for PayResultRunnable: 1 success, 2 paying, 3 failed.
class PayResultCallback extends AlipayResultListener {

    final CoursePayDialogFragment fragment;

    PayResultCallback(CoursePayDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPaySuccess(String status, String result)
    {
        super.onPaySuccess(status, result);
        this.fragment.extraAmount = 1;
    }

    @Override
    public void onPayFailed(String status, String result, String message)
    {
        super.onPayFailed(status, result, message);
        this.fragment.extraAmount = 3;
    }

    @Override
    public void onPayProcessing(String status, String result)
    {
        super.onPayProcessing(status, result);
        this.fragment.extraAmount = 2;
    }
}
