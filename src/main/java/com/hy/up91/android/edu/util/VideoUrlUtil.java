package com.hy.up91.android.edu.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 视频地址
 */
public class VideoUrlUtil {

    /**
     * The file's address on the first host, or null without a host or a path.
     */
    public static String getVideoUrl(List<String> hosts, String path) {
        if (hosts == null || hosts.isEmpty() || TextUtils.isEmpty(hosts.get(0)) || TextUtils.isEmpty(path)) {
            return null;
        }
        String host = hosts.get(0);
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        return host.endsWith("/") || path.startsWith("/") ? host + path : host + "/" + path;
    }
}
