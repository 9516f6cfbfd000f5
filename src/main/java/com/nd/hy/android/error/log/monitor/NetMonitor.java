/*
 * Gathers network details for the shared instance: the DNS server and public IP reported by a
 * remote lookup, the operator name, and the connection type. start fires the lookup in the
 * background and reads the operator name. DnsResolveFunction fetches the URL from buildDnsUrl, and
 * DnsResultAction either stores the body through parseDnsResponse or retries a minute later. dns
 * and ip stay null until a response is parsed.
 */
package com.nd.hy.android.error.log.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.error.log.model.NetworkType;
import com.nd.hy.android.error.log.util.NetworkUtil;
import com.nd.hy.android.error.log.util.OperatorUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NetMonitor extends BroadcastReceiver {

    private static NetMonitor instance;

    public static NetMonitor getInstance() {
        if (instance == null) {
            instance = new NetMonitor();
        }
        return instance;
    }

    private NetMonitor() {}

    private boolean registered;
    private String dns;
    private String localAddress;
    private String ip;

    public void start(Activity context) {
        resolveDns();
        localAddress = OperatorUtil.getOperatorName(context);
    }

    /**
     * DnsResolveFunction fetches the built URL and DnsResultAction parses the body. A null body
     * makes DnsResultAction start this method again a minute later.
     */
    final void resolveDns() {
        // subscribeOn moves the fetch onto the IO scheduler. With no observeOn, the result action
        // and parseDnsResponse run there too, so dns and ip are written off the calling thread.
        // The URL is built when this line runs, so each retry gets a fresh random label.
        Observable.just(buildDnsUrl())
                .subscribeOn(Schedulers.io())
                .map(new DnsResolveFunction(this))
                .subscribe(new DnsResultAction(this));
    }


    public void parseDnsResponse(String response) {
        try {
            // optString gives "" for a missing key, so valid JSON without "dns" or "ip" replaces
            // the old value with an empty string. Malformed text leaves both fields unchanged.
            JSONObject dnsJson = new JSONObject(response);
            dns = dnsJson.optString("dns");
            ip = dnsJson.optString("ip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The host label is four random lowercase letters followed by the current millis, e.g. "kqzt"
     * followed by 13 digits. The lookup goes to the server of the one setting (ServerSetting), and
     * the label is sent in the randhost query, so each call asks about a hostname not seen before.
     */
    public String buildDnsUrl() {

        StringBuilder builder = new StringBuilder();
        String host = "";
        double factor = 26;
        char start = "a".charAt(0);
        int length = 4;
        long currentTimeMillis = new Date().getTime();
        for (int i = 0; i < length; i++) {
            // Math.random() is in [0, 1), so the scaled floor is 0 to 25, and adding 'a' gives a
            // letter from 'a' to 'z'. For example, a draw of 0.5 gives 13, which is 'n'.
            int num = (int) Math.floor(Math.random() * factor) + start;
            host += String.valueOf((char) num);
        }
        host += currentTimeMillis;

        builder.append(ServerSetting.url("/getdns.php?randhost="))
                .append(host).append(".trace.term.chinacache.com");
        return builder.toString();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        final String action;
        action = intent.getAction();

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        }
    }

    public void register(Context context) {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            context.registerReceiver(this, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        registered = true;
    }

    public void unregister(Context context) {
        registered = false;
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getNetworkType(Activity context) {
        NetworkType networkState = NetworkUtil.getNetworkType(context);
        // Any type other than mobile or wifi, including no connection, reports "none".
        String netType = "none";
        if (networkState == NetworkType.TypeMobile) {
            netType = "mobile";
        } else if (networkState == NetworkType.TypeWifi) {
            netType = "wifi";
        }
        return netType;
    }

    public String getLocalAddress(Activity context) {
        return localAddress;
    }

    public String getDns() {
        return dns;
    }

    public String getIp() {
        return ip;
    }

}
