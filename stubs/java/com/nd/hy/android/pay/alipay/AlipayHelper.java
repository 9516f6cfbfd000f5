package com.nd.hy.android.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Alipay payment of the pay library (Alipay's app and SDK can't be had). No
 * payment is made: every order answers as cancelled by the user (status 6001), so it stays
 * unpaid, and the listener hears so on the main thread as it would from Alipay.
 */
public class AlipayHelper {

    private final Activity activity;
    private final AlipayResultListener listener;

    public AlipayHelper(Activity activity, AlipayResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * @param tradeNo the order's number
     * @param subject what is bought
     * @param body    its description, may be null
     * @param price   the amount in yuan
     */
    public void pay(String tradeNo, String subject, String body, String price) {
        final String result = "resultStatus={6001};memo={not paid: " + subject + " (" + tradeNo + ", " + price
                + ")};result={}";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !activity.isFinishing()) {
                    listener.onResult(result);
                }
            }
        });
    }
}
