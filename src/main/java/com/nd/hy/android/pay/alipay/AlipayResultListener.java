package com.nd.hy.android.pay.alipay;

/**
 * 支付宝支付结果的监听. Alipay answers with a result string "resultStatus={..};memo={..};result={..}":
 * status 9000 is paid, 8000 still being processed, anything else not paid.
 */
public abstract class AlipayResultListener {

    /**
     * Hands the raw result on to the matching method.
     */
    public void onResult(String rawResult) {
        String status = valueOf(rawResult, "resultStatus");
        String result = valueOf(rawResult, "result");
        if ("9000".equals(status)) {
            onPaySuccess(status, result);
        } else if ("8000".equals(status)) {
            onPayProcessing(status, result);
        } else {
            onPayFailed(status, result, valueOf(rawResult, "memo"));
        }
    }

    public void onPaySuccess(String status, String result) {
    }

    public void onPayFailed(String status, String result, String message) {
    }

    public void onPayProcessing(String status, String result) {
    }

    private static String valueOf(String rawResult, String key) {
        if (rawResult == null) {
            return null;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith(key + "={") && part.endsWith("}")) {
                return part.substring(key.length() + 2, part.length() - 1);
            }
        }
        return null;
    }
}
