package com.nd.hy.android.hermes.assist.base;

import com.nd.hy.android.commons.util.ServerSetting;

/**
 * 接口地址: the addresses of the course servers, under the one server setting (ServerSetting).
 */
public final class ApiConfig {

    /**
     * 课程服务: courses, catalogs, orders, coupons, enrolments, live schedules
     */
    public static final String API_ENDPOINT = ServerSetting.url("/lesson");

    /**
     * 门户服务: the user's personal information and the advertisements
     */
    public static final String NET_API_ENDPOINT = ServerSetting.url("/portal");

    /**
     * 平台编码, sent with every order
     */
    public static final String PLAT_CODE = "137";

    private ApiConfig() {
    }
}
