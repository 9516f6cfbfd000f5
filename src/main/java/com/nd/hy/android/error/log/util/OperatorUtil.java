/*
 * Maps the SIM operator code (MCC plus MNC) reported by TelephonyManager to a localized
 * carrier-name string resource.
 */
package com.nd.hy.android.error.log.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.nd.hy.android.error.log.R;

/**
 * Desc: 运营商分析
 * <p>
 */
public class OperatorUtil {

    public static String getOperatorName(Activity loginActivity) {

        String operator = "";

        TelephonyManager phoneMgr = (TelephonyManager) loginActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = phoneMgr.getSimOperator();

        // A null code returns the empty string, and so does any code not matched by the branches
        // below.
        if (imsi == null) {
            return operator;
        }
        // Two codes share the first carrier name; each other listed code maps to its own resource.
        if (imsi.equals("46000") || imsi.equals("46002")) {
            operator = loginActivity.getResources().getString(R.string.plt_elg_china_mobile);
        } else if (imsi.equals("46001")) {
            operator = loginActivity.getResources().getString(R.string.plt_elg_china_unicom);
        } else if (imsi.equals("46003")) {
            operator = loginActivity.getResources().getString(R.string.plt_elg_china_telecom);
        }

        return operator;
    }

}
