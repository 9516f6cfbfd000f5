/*
 * Static helpers for the assist module: formatting of percents, durations and prices,
 * network-state checks, per-user prompt flags in SharedPreferences, access-token URL decoration
 * and ad indicator dots. checkForceUpdate, UpdateDialogListener, scheduleAutoExit and
 * ExitTimerTask form one chain: a matching online config installs the listener, and its button
 * callback either exits at once or schedules an exit three seconds later. isPromptEnabled and
 * disablePrompt build the same key, so disablePrompt changes only what isPromptEnabled later reads
 * for the same user and preferences name.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.umengtool.analytics.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Timer;

public class AssistUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds the density-scaled value to the nearest pixel, e.g. 10dp at density 1.5 gives 15.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics()));
    }

    /**
     * 进度百分比
     * 
     * @param d 百分比
     * @param scale 小数点
     */
    public static String formatPercent(double d, int scale) {
        // The percent format multiplies by 100, and scale sets the minimum fraction digits, so
        // 0.2567 with scale 1 gives "25.7%" in the default locale.
        NumberFormat num = NumberFormat.getPercentInstance();
        num.setMinimumFractionDigits(scale);
        return num.format(d);
    }

    public static String trimTrailingZeros(String s) {
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros,
        // "12.500" becomes "12.5" and "12.000" becomes "12".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 格式化时间 ： 00’ 00” ：分 秒
     */
    public static String formatDuration(long time) {
        // time is in seconds, and minutes are not wrapped at 60: 125 gives "02'05" and 3725 gives
        // "62'05", with both parts zero-padded to two digits.
        long s = time % 60;
        long m = time / 60;
        StringBuffer text = new StringBuffer();
        if (m <= 9) {
            text.append("0");
        }
        text.append(m).append("'");
        if (s <= 9) {
            text.append("0");
        }
        text.append(s);
        return text.toString();
    }

    /** 是否有网络连接 */
    public static boolean isNetworkConnected(Context context) {
        // A null context, manager or info array all fall through to false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                // Returns true as soon as any known network reports CONNECTED, whether or not it
                // is the active one.
                NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
                if (mNetworkInfo != null) {
                    for (int i = 0; i < mNetworkInfo.length; i++) {
                        if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static int getCenterOffset(FragmentActivity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Takes the screen height minus a 96dp band and the status bar, halves it, then subtracts
        // 30dp; e.g. 1920px tall, density 2 and a 50px status bar give (1920-192-50)/2 - 60 = 779.
        int height = (displayMetrics.heightPixels - DensityUtils.scaleToPx(96, displayMetrics.density) - statusBarHeight) / 2;
        return height - DensityUtils.scaleToPx(30, displayMetrics.density);
    }

    public static void showLoginDialog(FragmentManager manager) {
        DialogHelper.showDialog(manager, new LoginDialogFactory(), "");
    }

    public static String formatPrice(int num) {
        // num is in cents: 1999 gives "¥ 19.99" and 1500 gives "¥ 15", because "##.##" drops a
        // zero fraction.
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        String price = decimalFormat.format(num * 1.0F / 100);
        return String.format("¥ %s", price);
    }

    /**
     * 判断是否显示Tips dialog
     */
    public static boolean isPromptEnabled(Context context, String preferencesName) {
        // The key joins the preferences name, the current user id and the config key suffix, so
        // each user has a separate flag; an unset flag defaults to true.
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                .getBoolean(
                        preferencesName + AssistModule.INSTANCE.getUserState().getUserId()
                                + AssistConfig.getInstance().getKeySuffix(), true);
    }

    /**
     * 禁用指定的TIP DIALOG
     */
    public static void disablePrompt(Context context, String preferencesName) {
        SharedPreferences prompt = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // Writes false under the same key that isPromptEnabled reads; commit() finishes the write
        // before returning.
        prompt.edit()
                .putBoolean(
                        preferencesName
                                + AssistModule.INSTANCE.getUserState().getUserId()
                                + AssistConfig.getInstance().getKeySuffix(), false)
                .commit();
    }

    /**
     * 是否 wifi 连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked, so the result is false when nothing is active or
        // another type is; isMobileConnected mirrors this for mobile.
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 检测是否强制升级，是则设置升级对话框的按钮监听
     */
    public static void checkForceUpdate(Context context) {
        boolean forceupdate = false;
        // The online parameter is a comma-separated list of channel ids, each ending in "f", and
        // the local channel id gets the same suffix before comparison.
        String enableConfigChannelIds = OnlineConfigAgent.getInstance(context).getConfigParam(
                "isForceUpdate");
        String channelId = ScreenUtils.getChannelId(context) + "f";
        if (!TextUtils.isEmpty(enableConfigChannelIds)) {
            // A single entry equal to channelId forces the update directly; otherwise the list is
            // split and searched, e.g. channel "12" becomes "12f" and matches in "7f,12f". An
            // empty or missing parameter leaves forceupdate false.
            if (enableConfigChannelIds.contains(",") || !channelId.equals(enableConfigChannelIds)) {
                String[] forceUpgradeIds = enableConfigChannelIds.split(",");
                for (int i = 0; i < forceUpgradeIds.length; i++) {
                    if (channelId.equals(forceUpgradeIds[i])) {
                        forceupdate = true;
                        break;
                    }
                }
            } else {
                forceupdate = true;
            }

        }

        if (forceupdate) {
            // Nothing is shown here; the installed listener makes every update dialog button end
            // the app.
            UmengUpdateAgent.setDialogListener(new UpdateDialogListener());
        }
    }

    /** 3 秒后退出应用 */
    public static void scheduleAutoExit() {
        final Timer timer = new Timer();
        // The task cancels this Timer after exiting, which stops the timer's thread; 3000 ms is
        // the three-second delay.
        timer.schedule(new ExitTimerTask(timer), 3000);
    }

    public static String appendAccessToken(String origialUrl) {
        Uri uri = Uri.parse(origialUrl);
        String url = "";
        String host = uri.getHost();
        // The token is appended only when the path contains "/lucky/home" or the host is the
        // portal host or one of its subdomains; any other URL is returned unchanged.
        if ((uri.getPath() != null && uri.getPath().contains("/lucky/home"))
                || (host != null && (host.equals("eduportal.example") || host.endsWith(".eduportal.example")))) {
            // The fragment is split off so that the parameter lands in the query, e.g.
            // "/lucky/home?a=1#top" becomes "/lucky/home?a=1&accessToken=T#top".
            int hashIndex = origialUrl.indexOf('#');
            String base = hashIndex >= 0 ? origialUrl.substring(0, hashIndex) : origialUrl;
            String fragment = hashIndex >= 0 ? origialUrl.substring(hashIndex) : "";
            // '?' starts a new query when there is none, and '&' extends an existing one.
            if (TextUtils.isEmpty(uri.getEncodedQuery())) {
                url = new StringBuilder().append(base).append("?accessToken=")
                        .append(AssistModule.INSTANCE.getUserState().getUserAccessToken()).append(fragment).toString();
            } else {
                url = new StringBuilder().append(base).append("&accessToken=")
                        .append(AssistModule.INSTANCE.getUserState().getUserAccessToken()).append(fragment).toString();
            }
        }else{
        	url = origialUrl;
        }

        return url;
    }
    
    public static void addIndicatorDots(Context context, List<View> list,LinearLayout linearLayout,boolean isShowCicleFillAd,int size){
        // Does nothing when context, list or layout is null.
        if(context==null||list==null||linearLayout==null) return;
        View view = new View(context);
        // Each dot is a 4dp square with 2dp left and right margins and takes its background from
        // the current theme's normal ad point attribute.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context,4) , DensityUtils.dpToPx(context,4));
        layoutParams.setMargins(DensityUtils.dpToPx(context,2), 0,  DensityUtils.dpToPx(context,2), 0);
        view.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_ad_point_normal));
        view.setLayoutParams(layoutParams);
        // INVISIBLE hides the dot but keeps its space in the row; this happens only when the flag
        // is set and size is at least 2.
        if(isShowCicleFillAd&&size>=2){
            view.setVisibility(View.INVISIBLE);
        }
        // Adding to list and layout together keeps each dot's list index equal to its child
        // position, as long as both started in step.
        list.add(view);
        linearLayout.addView(view);
    }

}
