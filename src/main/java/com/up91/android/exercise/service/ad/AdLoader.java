/*
 * Fetches banner advertisements from several ad networks and turns each network's reply into one
 * shared display model, an AdResDealResult holding AdDisplayData entries marked as HTML or native.
 * loadAdResult is the usual entry point: it reads online config switches, picks one enabled
 * network at random, and dispatches to the matching loader. Each loader first builds a request
 * from device, network and app details, then calls the network client and maps the reply. pingUrls
 * and isServerTimeReachable are separate blocking HTTP helpers. fetchAdvertisement queries the
 * app's own ad API and filters the returned items.
 */
package com.up91.android.exercise.service.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.commons.util.code.CodeUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.util.DeviceInfo;
import com.nd.hy.android.hermes.assist.util.SystemInfoUtils;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.umengtool.analytics.OnlineConfigAgent;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.api.AdClient;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.DisplayReport;
import com.up91.android.exercise.service.model.SnmiAd;
import com.up91.android.exercise.service.model.SnmiAdResult;
import com.up91.android.exercise.service.model.ad.AdDisplayData;
import com.up91.android.exercise.service.model.ad.AdEs;
import com.up91.android.exercise.service.model.ad.AdInfo;
import com.up91.android.exercise.service.model.ad.AdRequest;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 广告加载
 */
public class AdLoader {

    /**
     * Blocking call that asks the app's own API for ads, sending the partner id and this package's
     * version code with the slot parameters. A failed entry throws through throwExceptionIfError
     * before any filtering. NameNotFoundException from the package lookup is passed to the caller.
     * The returned data may be null.
     */
    public static Advertisement fetchAdvertisement(int sid, int width, int height, boolean isH5,
                                                   int count) throws BizException,
            PackageManager.NameNotFoundException {
        int partnerId = AssistConfig.getInstance().getPartnerId();
        PackageInfo info = FrameContext.getContext()
                .getPackageManager()
                .getPackageInfo(FrameContext.getContext().getPackageName(), 0);
        // The same PackageInfo supplies the version code sent to the server and the threshold
        // check in the filter loop below.
        int versionCode = info.versionCode;
        BaseEntry<Advertisement> advertisementBaseEntry =
                AppClient.INSTANCE.getApi().searchAd(sid, width, height, isH5, partnerId, count,
                        versionCode);
        advertisementBaseEntry.throwExceptionIfError();
        if (advertisementBaseEntry.getData() != null) {
            List<Advertisement.AdvertisementItem> advertisementItems =
                    advertisementBaseEntry.getData().getItems();
            if (advertisementItems != null && advertisementItems.size() > 0) {
                // An explicit Iterator is used so that items can be removed while looping;
                // removing through the list inside a for-each loop would throw
                // ConcurrentModificationException.
                Iterator<Advertisement.AdvertisementItem> iterator = advertisementItems.iterator();
                while (iterator.hasNext()){
                    Advertisement.AdvertisementItem item = iterator.next();
                    // From version code 650600 upward, any item whose link URL contains the
                    // update_apk_url string resource is dropped. Lower versions keep every item.
                    if (info.versionCode >= 650600) {
                        if (item.getLinkUrl().contains(FrameContext.getContext().getString(R.string.update_apk_url))){
                            iterator.remove();
                        }
                    }
                }

            }
        }
        return advertisementBaseEntry.getData();
    }

    /**
     * Builds the JSON body for the Sm ad request and returns null when the app id, app key or slot
     * id is empty. Both Sm loaders treat that null as "no ad" and make no request.
     */
    private static JsonObject buildDeviceJson(Context context, String bid) {

        String appId = AssistModule.INSTANCE.getUserState().getSmAppId();
        String appSecret = AssistModule.INSTANCE.getUserState().getSmAppKey();

        if (TextUtils.isEmpty(appId))
            return null;

        if (TextUtils.isEmpty(appSecret))
            return null;

        if (TextUtils.isEmpty(bid))
            return null;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The timestamp is read once so that the "time" field and the token string below carry the
        // same value.
        long time = System.currentTimeMillis();
        JsonObject device = new JsonObject();

        device.addProperty("ver", "1.7.2");

        device.addProperty("appid", appId);

        device.addProperty("lid", bid);

        device.addProperty("os", "1");

        device.addProperty("osversion", Build.VERSION.RELEASE);

        device.addProperty("appversion", SystemInfoUtils.getVersionName(context));

        device.addProperty("androidid", tm.getDeviceId());

        device.addProperty("imei", tm.getDeviceId());

        device.addProperty("mac", wifiManager.getConnectionInfo().getMacAddress());

        device.addProperty("apppackagename", SystemInfoUtils.getPackageName(context));

        device.addProperty("imsi", SystemInfoUtils.getSimOperator(context));

        device.addProperty("network", SystemInfoUtils.getNetworkType(context));

        device.addProperty("time", time);

        // 屏幕宽度
        device.addProperty("screenwidth", ScreenUtils.getScreenSize(context)[0]);

        // 屏幕高度
        device.addProperty("screenheight", ScreenUtils.getScreenSize(context)[1]);

        // 请求的广告宽
        device.addProperty("width", "640");

        // 请求的广告高
        device.addProperty("height", "120");

        device.addProperty("model", Build.MODEL);

        // The token is the app id, app secret, slot id and timestamp joined in that order, then
        // passed through CodeUtils.encode. The secret itself is never added as a field.
        String token = appId + appSecret + bid + time;
        device.addProperty("token", CodeUtils.encode(token));

        return device;
    }

    /**
     * 加载盛米的html ad
     */
    public static AdResDealResult loadSmHtmlAd(Context context) throws BizException {
        // Both Sm loaders send the banner slot id, so they build the same request body and differ
        // only in how they map the reply.
        JsonObject device = buildDeviceJson(context, AssistModule.INSTANCE.getUserState().getSmBannerLid());
        if (device == null)
            return null;
        SnmiAdResult result = AdClient.INSTANCE.getSmApi().requestAd(device.toString());
        // A nonzero code with a non-empty message becomes a BizException. A nonzero code with an
        // empty message does not throw, and the ads list is still read below.
        if (result.getCode() != 0) {
            if (!TextUtils.isEmpty(result.getMessage())) {
                throw new BizException(result.getMessage());
            }
        }
        if (result != null) {
            if (result.getAds() != null && result.getAds().size() > 0) {
                List<AdDisplayData> adDisplayDataList = new ArrayList<AdDisplayData>();

                // Only each ad's page markup is kept, one AdDisplayData per returned ad and in the
                // same order. Links and report URLs are not copied for HTML ads.
                for (SnmiAd ad : result.getAds()) {
                    AdDisplayData adDisplayData = new AdDisplayData();
                    adDisplayData.setHtmlContent(ad.getPage());
                    adDisplayDataList.add(adDisplayData);
                }

                AdResDealResult adResDealResult = new AdResDealResult();
                adResDealResult.setHtmlAd(true);
                adResDealResult.setAdDisplayDataList(adDisplayDataList);

                return adResDealResult;

            } else {
                return null;
            }

        } else {
            return null;
        }

    }

    /**
     * 加载盛米的native ad
     */
    public static AdResDealResult loadSmNativeAd(Context context) throws BizException {
        // Native variant of the Sm request: the reply maps to an image URL, a link and report URL
        // lists rather than HTML.
        JsonObject device = buildDeviceJson(context, AssistModule.INSTANCE.getUserState().getSmBannerLid());
        if (device == null)
            return null;
        SnmiAdResult result = AdClient.INSTANCE.getSmApi().requestAd(device.toString());
        if (result.getCode() != 0) {
            if (!TextUtils.isEmpty(result.getMessage())) {
                throw new BizException(result.getMessage());
            }
        }

        if (result != null) {
            if (result.getAds() != null && result.getAds().size() > 0) {
                List<AdDisplayData> adDisplayDataList = new ArrayList<AdDisplayData>();

                for (SnmiAd ad : result.getAds()) {
                    AdDisplayData adDisplayData = new AdDisplayData();
                    adDisplayData.setAdUrl(ad.getSrc());
                    adDisplayData.setAdLink(ad.getLink());
                    adDisplayData.setClickUrlList(ad.getClickreport());
                    // Display reports arrive as objects, so they are flattened to their reporturl
                    // strings. When there are none, the display URL list is left unset rather than
                    // set to an empty list.
                    if (ad.getDisplayreport() != null && ad.getDisplayreport().size() > 0) {
                        List<String> displayReportList = new ArrayList<String>();
                        for (int i = 0; i < ad.getDisplayreport().size(); i++) {
                            displayReportList.add(ad.getDisplayreport().get(i).getReporturl());
                        }
                        adDisplayData.setDisplayUrlList(displayReportList);
                    }
                    adDisplayDataList.add(adDisplayData);
                }

                AdResDealResult adResDealResult = new AdResDealResult();
                adResDealResult.setHtmlAd(false);
                adResDealResult.setAdDisplayDataList(adDisplayDataList);

                return adResDealResult;

            } else {
                return null;
            }

        } else {
            return null;
        }

    }


    /**
     * 加载广告内容
     */
    public static AdResDealResult loadAdResult(int viewType, int originalAdWidth, int originalAdHeight) throws BizException {

        // Each switch is an online config string. A source is enabled when its string contains
        // "true", and for the Sm and AdView sources the HTML variant is chosen when the string
        // also contains "h5", e.g. "true,h5".
        Context context = FrameContext.getContext();
        String useSmAd = OnlineConfigAgent.getInstance(context).getConfigParam("UseSmAd");
        String useAdView = OnlineConfigAgent.getInstance(context).getConfigParam("UseAdView");
        String useYzAd = OnlineConfigAgent.getInstance(context).getConfigParam("UseYzAd");

        /**
         *
         * 用来记录当前被选中的广告位的角标的集合
         */
        List<Integer> selectedPosition = new ArrayList<Integer>();

        // Sources are indexed 0 for Sm, 1 for AdView and 2 for Yz, matching the switch cases
        // below.
        if (!TextUtils.isEmpty(useSmAd) && useSmAd.contains("true")) {
            selectedPosition.add(0);
        }

        if (!TextUtils.isEmpty(useAdView) && useAdView.contains("true")) {
            selectedPosition.add(1);
        }
        if (!TextUtils.isEmpty(useYzAd) && useYzAd.contains("true")) {
            selectedPosition.add(2);
        }

        AdResDealResult adResDealResult = null;
        if (selectedPosition != null && selectedPosition.size() > 0) {
            // A missing or non-positive slot size falls back to full screen width with a 33:176
            // height. For a 1080 px wide screen that gives 1080 by (int)(1080 × 0.1875) = 202.
            if (originalAdWidth <= 0 || originalAdHeight <= 0) {
                originalAdWidth = ScreenUtils.getScreenSize(context)[0];
                originalAdHeight = (int) (ScreenUtils.getScreenSize(context)[0] * (33 / 176f));
            }
            // Sizes are rescaled to a 720 px wide reference after removing 16 dp of margin. Worked
            // example: on a 1080 px screen the scale is 720/1080 ≈ 0.667. If dpToPx(16) is 48,
            // width becomes (int)((1080 − 48) × 0.667) = 688 and height becomes (int)(0.667 × (202
            // − 48)) = 102.
            float scale = 720f / ScreenUtils.getScreenSize(context)[0];
            int adWidth = (int) ((originalAdWidth - DensityUtils.dpToPx(context, 16.0F)) * scale);
            int adHeight = (int) (scale * (originalAdHeight - DensityUtils.dpToPx(context, 16.0F)));

            // Each enabled source is equally likely. With Sm and Yz enabled, the list is [0, 2]
            // and nextInt(2) picks either index, so each source has a one-in-two chance. Only one
            // network is tried per call, and there is no fallback when the chosen one returns
            // null.
            switch (selectedPosition.get(new Random().nextInt(selectedPosition.size()))) {
                case 0:
                    if (useSmAd.contains("h5")) {
                        adResDealResult = loadSmHtmlAd(context);
                    } else {
                        // The Sm loaders ignore the computed size, since their request body fixes
                        // its own width and height.
                        adResDealResult = loadSmNativeAd(context);
                    }
                    break;
                case 1:
                    if (useAdView.contains("h5")) {
                        adResDealResult = loadAdInfoHtml(context, adWidth, adHeight);
                    } else {
                        // The AdView native path also ignores the computed size and requests a
                        // fixed 640 by 100.
                        adResDealResult = loadAdInfoNative(context);
                    }
                    break;

                case 2:
                    adResDealResult = loadYzAd(context, adWidth, adHeight);
                    break;
            }
            // The third-party web view flag is applied only when some ad was loaded. When no
            // source is enabled, the method returns null without any network call.
            if (adResDealResult != null) {
                String isThirdWebView = OnlineConfigAgent.getInstance(context).getConfigParam("isThirdWebView");
                if (!TextUtils.isEmpty(isThirdWebView) && isThirdWebView.contains("true"))
                    adResDealResult.setThirdWebView(true);
            }

        }
        return adResDealResult;
    }

    /**
     * Sends the Yz parameters and treats the whole response string as one HTML ad. A null or empty
     * response yields null.
     */
    private static AdResDealResult loadYzAd(Context context, int adWidth, int adHeight) {
        Map<String, Object> params = buildYzParams(context,adWidth,adHeight);
        String resultHtml = AdClient.INSTANCE.getYzApi().requestGeneric(params);

        AdResDealResult adResDealResult = null;
        if (resultHtml != null && !TextUtils.isEmpty(resultHtml)) {
            List<AdDisplayData> adDisplayDataList = new ArrayList<AdDisplayData>();

            AdDisplayData adDisplayData = new AdDisplayData();
            adDisplayData.setHtmlContent(resultHtml);

            adDisplayDataList.add(adDisplayData);

            adResDealResult = new AdResDealResult();
            adResDealResult.setHtmlAd(true);
            adResDealResult.setAdDisplayDataList(adDisplayDataList);

        }
        return adResDealResult;
    }

    /**
     * Builds the query parameters for the Yz request. The requested width and height come from
     * loadAdResult's scaled size, and the device type is 2 for a large screen and 1 otherwise.
     */
    private static Map<String,Object> buildYzParams(Context context, int adWidth, int adHeight) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String yzid = AssistModule.INSTANCE.getUserState().getYzadAppId();
        String appProj = SystemInfoUtils.getPackageName(context);
        Map<String, Object> params = new HashMap<>();
        params.put("yzid", yzid);
        params.put("w", adWidth);
        params.put("h", adHeight);
        params.put("dv", Build.BRAND);
        params.put("dm", Build.MODEL);
        params.put("ot", SystemInfoUtils.getNetworkOperatorType(context));
        params.put("ct", SystemInfoUtils.getNetworkTypeCode(context));
        params.put("du", tm.getDeviceId());
        // ANDROID_ID is read from secure settings, separately from the telephony device id sent as
        // "du".
        params.put("ai", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("dt", DeviceInfo.isLargeScreen(context) ? 2 : 1);
        params.put("dos", 1);
        params.put("ao", SystemInfoUtils.getVersionName(context));
        params.put("dov", Build.VERSION.RELEASE);
        params.put("sdkv", "1.0.0");
        params.put("pn", appProj);
        params.put("jsv", "3.0.0");
        params.put("ip", SystemInfoUtils.getWifiIpAddress(context));
        params.put("tp", 1);
        return params;
    }

    /**
     * Builds the shared AdView parameter map. Both AdView loaders then add their own format keys,
     * such as "html5", before sending, so the map must stay mutable.
     */
    private static Map<String, Object> buildAdParams(Context context, int adWidth,
                                                     int adHeight) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        long time = System.currentTimeMillis();
        String appImei = AssistModule.INSTANCE.getUserState().getAdAppId();
        // The device id and SIM operator are held in locals so the token string uses the same
        // values that are sent in the map.
        String deviceId = tm.getDeviceId();
        String deviceType = "0";
        String deviceSimNo = tm.getSimOperator();
        String platformKey = "YOUR_PLATFORM_KEY";
        String appProj = SystemInfoUtils.getPackageName(context);
        Map<String, Object> map = new HashMap<>();
        // Asks for up to 5 ads per request.
        map.put("n", 5);
        // 媒体id
        map.put("appid", appImei);
        // 广告位类型
        map.put("pt", 0);
        // 广告位宽
        map.put("w", adWidth);
        // 广告位高
        map.put("h", adHeight);
        // 终端类型
        map.put("os", 0);
        // 设备系统版本
        map.put("bdr", Build.VERSION.RELEASE);
        // 设备型号
        map.put("tp", Build.MODEL);
        // 设备厂商
        map.put("brd", Build.BRAND);
        // 设备唯一标示
        map.put("sn", tm.getDeviceId());
        // 网络类型
        map.put("nt", SystemInfoUtils.getNetworkType(context));
        // 运营商号
        map.put("nop", deviceSimNo);
        // 屏幕类型
        map.put("tab", 0);
        // mac
        map.put("mc", wifiManager.getConnectionInfo().getMacAddress());
        // ANDROID ID
        map.put("andid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // The timestamp captured at the top of the method is reused here and in the token, so both
        // carry the same value.
        map.put("tm", 0);
        // androidpackagename
        map.put("pack", appProj);
        // 时间戳（毫秒）
        map.put("time", time);
        // appid+机器码+设备类型+设备运营商号+包名+时间戳+密钥
        String token = appImei + deviceId + deviceType + deviceSimNo + appProj + time + platformKey;
        // 安全校验码
        map.put("token", CodeUtils.encode(token));
        return map;
    }

    /**
     * 加载AdView的html ad
     */
    public static AdResDealResult loadAdInfoHtml(Context context, int adWidth,
                                                 int adHeight) throws BizException {
        // The caller's width and height are sent unchanged as "w" and "h".
        Map<String, Object> map = buildAdParams(context, adWidth, adHeight);
        // 返回数据格式：0=json，1=html
        map.put("html5", 1);
        // A null reply or an empty ad list both yield null, so callers cannot tell "no fill" apart
        // from an empty response.
        AdRequest adRequest = AdClient.INSTANCE.getAdApi().openRequest(map);

        if (adRequest != null) {
            if (adRequest.getAdInfoList() != null && adRequest.getAdInfoList().size() > 0) {
                List<AdDisplayData> adDisplayDataList = new ArrayList<AdDisplayData>();
                for (AdInfo adInfo : adRequest.getAdInfoList()) {
                    AdDisplayData adDisplayData = new AdDisplayData();
                    // The ad's markup goes in as HTML content, together with its click report URLs
                    // and, when present, its display report URLs.
                    adDisplayData.setHtmlContent(adInfo.getAdXs());
                    adDisplayData.setClickUrlList((ArrayList<String>) adInfo.getAdEc());
                    AdEs adEs = adInfo.getAdEs();
                    if (adEs != null && adEs.getAdDisplayUrlList() != null && adEs.getAdDisplayUrlList() != null)
                        adDisplayData.setDisplayUrlList(adEs.getAdDisplayUrlList());
                    adDisplayDataList.add(adDisplayData);
                }

                AdResDealResult adResDealResult = new AdResDealResult();
                adResDealResult.setHtmlAd(true);
                adResDealResult.setAdDisplayDataList(adDisplayDataList);
                return adResDealResult;
            }
        }
        return null;
    }

    /**
     * 加载AdView的native ad
     */
    public static AdResDealResult loadAdInfoNative(Context context) throws BizException {

        // The native request always asks for a 640 by 100 slot, whatever the caller's layout.
        Map<String, Object> adParams = buildAdParams(context, 640, 100);
        // 返回数据格式：0=json，1=html
        adParams.put("html5", 0);

        // act and at are extra keys added only to the native request; the HTML request leaves them
        // out.
        adParams.put("act", 1);

        adParams.put("at", 0);

        AdRequest adRequest = AdClient.INSTANCE.getAdApi().openRequest(adParams);

        if (adRequest != null) {
            List<AdInfo> adInfoList = adRequest.getAdInfoList();

            if (adInfoList != null && adInfoList.size() > 0) {
                List<AdDisplayData> adDisplayDataList = new ArrayList<AdDisplayData>();

                for (AdInfo adInfo : adInfoList) {
                    AdDisplayData adDisplayData = new AdDisplayData();
                    // Only the first image URL of each ad is used. An ad with no image URLs still
                    // produces an entry, with its link and report lists but no image.
                    if (adInfo.getAdUrlList() != null && adInfo.getAdUrlList().size() > 0) {
                        adDisplayData.setAdUrl(adInfo.getAdUrlList().get(0));
                    }
                    adDisplayData.setClickUrlList(adInfo.getAdEc());
                    AdEs adEs = adInfo.getAdEs();
                    if (adEs != null && adEs.getAdDisplayUrlList() != null && adEs.getAdDisplayUrlList() != null)
                        adDisplayData.setDisplayUrlList(adEs.getAdDisplayUrlList());

                    adDisplayData.setAdLink(adInfo.getAdLinkUrl());

                    adDisplayDataList.add(adDisplayData);
                }

                AdResDealResult adResDealResult = new AdResDealResult();
                adResDealResult.setHtmlAd(false);
                adResDealResult.setAdDisplayDataList(adDisplayDataList);

                return adResDealResult;
            }

        }

        return null;

    }


    /**
     * 发送reporturl到后台
     */
    public static None pingUrls(ArrayList<String> ecUrls) {

        if (ecUrls != null && ecUrls.size() > 0) {
            // 请求依次进行
            for (String url : ecUrls) {
                // A new connection is made per URL. The finally block below disconnects it even
                // when the read or the connect fails.
                HttpURLConnection conn = null;
                try {
                    // An empty URL is skipped, and the loop goes on to the next one.
                    if (TextUtils.isEmpty(url))
                        continue;
                    // A malformed URL or any I/O error is printed and the loop moves on to the
                    // next URL, so one bad URL does not stop the rest.
                    URL getUrl = new URL(url);
                    conn = (HttpURLConnection) getUrl.openConnection();
                    InputStream inputStream = conn.getInputStream();
                    // The response body is read to the end and then discarded; only the request
                    // itself matters here.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    try {
                        String line = null;
                        String result = "";
                        while ((line = reader.readLine()) != null) {
                            result += line;
                        }
                    } finally {
                        inputStream.close();
                        reader.close();
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }

        }

        return null;
    }

    /**
     * Returns true only when the server time endpoint answers HTTP 200 and its body contains
     * "ISO". Any other status, an error or an empty body gives false. The call blocks, with a 15
     * second connect timeout.
     */
    public static Boolean isServerTimeReachable() {

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(ServerSetting.url("/v1/oauth/servertime"));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(15000);
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == 200) {
                InputStream _inStream = urlConnection.getInputStream();
                StringBuilder _sb = new StringBuilder();
                try {
                    // The body is decoded as UTF-8 and kept line by line, each line followed by a
                    // newline, before the "ISO" check.
                    BufferedReader _reader = new BufferedReader(new InputStreamReader(_inStream,
                            "utf-8"));
                    String line = null;
                    while ((line = _reader.readLine()) != null) {
                        _sb.append(line + "\n");
                    }
                } finally {
                    _inStream.close();
                }
                String returnJson = _sb.toString();
                // The raw body is written to the debug log under the "ping" tag before the check.
                Log.d("ping", returnJson);
                if (!TextUtils.isEmpty(returnJson) && returnJson.contains("ISO"))
                    return true;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return false;


    }
}
