/*
 * Lists resource-loading and video-playback failures and maps each one to a localized description
 * and a numeric code. Both methods switch on their errorType argument, not on the constant they
 * are called on, so MessageFactory passes the same value in both positions.
 */
package com.nd.hy.android.error.log.model;

import android.content.Context;

import com.nd.hy.android.error.log.R;

/**
 * Desc: 错误类型枚举
 * <p>
 */
public enum ErrorType {

    //资源格式错误
    RESOURCE_MALFORMED_URL,

    //资源 Response Code 错误
    RESOURCE_RESPONSE_CODE_ERROR,

    //ContentType不合法
    RESOURCE_CONTENT_TYPE_CHECK_FAIL,

    //域名错误
    RESOURCE_UNKNOWN_HOST,

    //连接超时
    RESOURCE_CONNECT_TIMEOUT,

    //读取超时
    RESOURCE_READ_TIMEOUT,

    //读取数据错误
    RESOURCE_READ_DATA_FAIL,

    //资源不存在
    RESOURCE_NOT_FOUND,

    //播放失败
    RESOURCE_PLAY_FAIL,

    //播放卡顿
    VIDEO_PLAY_NOT_SMOOTH,

    //只播放有画面
    VIDEO_PLAY_ONLY_IMAGE,

    //只播放有声音
    VIDEO_PLAY_ONLY_VOICE;


    /**
     * Returns an empty string when context is null; otherwise the matching string resource is read
     * through the context. VIDEO_PLAY_NOT_SMOOTH, VIDEO_PLAY_ONLY_IMAGE and VIDEO_PLAY_ONLY_VOICE
     * have no case of their own and fall to the generic "other" description. A null errorType
     * throws NullPointerException at the switch.
     */
    public String getDescription(Context context, ErrorType errorType) {

        if (context == null) {
            return "";
        }

        switch (errorType) {
            case RESOURCE_MALFORMED_URL:
                return context.getString(R.string.plt_elg_error_desc_resource_malformed_url);

            case RESOURCE_RESPONSE_CODE_ERROR:
                return context.getString(R.string.plt_elg_error_desc_resource_response_code_error);

            case RESOURCE_UNKNOWN_HOST:
                return context.getString(R.string.plt_elg_error_desc_resource_content_unknown_host);

            case RESOURCE_CONTENT_TYPE_CHECK_FAIL:
                return context.getString(R.string.plt_elg_error_desc_resource_content_type_check_fail);

            case RESOURCE_CONNECT_TIMEOUT:
                return context.getString(R.string.plt_elg_error_desc_resource_connect_timeout);

            case RESOURCE_READ_TIMEOUT:
                return context.getString(R.string.plt_elg_error_desc_resource_read_timeout);

            case RESOURCE_READ_DATA_FAIL:
                return context.getString(R.string.plt_elg_error_desc_resource_read_data_fail);

            case RESOURCE_NOT_FOUND:
                return context.getString(R.string.plt_elg_error_desc_file_no_found);

            case RESOURCE_PLAY_FAIL:
                return context.getString(R.string.plt_elg_error_desc_play_fail);

            default:
                return context.getString(R.string.plt_elg_error_desc_other);

        }

    }

    /**
     * Only three types have explicit codes: RESOURCE_NOT_FOUND gives 1001, RESOURCE_PLAY_FAIL
     * gives 1002 and RESOURCE_RESPONSE_CODE_ERROR gives 1005. Every other type also falls to 1005,
     * so RESOURCE_READ_TIMEOUT, for example, gets the same code as a response-code error.
     */
    public int getCode(ErrorType errorType){

        switch (errorType){

            case RESOURCE_RESPONSE_CODE_ERROR:
                return 1005;
            case RESOURCE_PLAY_FAIL:
                return 1002;
            case RESOURCE_NOT_FOUND:
                return 1001;
            default:
                return 1005;
        }
    }

}
