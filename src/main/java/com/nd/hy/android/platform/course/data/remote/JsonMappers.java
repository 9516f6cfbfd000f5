package com.nd.hy.android.platform.course.data.remote;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON 转换器的创建
 */
public final class JsonMappers {

    private JsonMappers() {
    }

    /**
     * A new mapper on every call, so the caller may configure it on its own; fields the models
     * do not know are skipped.
     */
    public static ObjectMapper createMapper() {
        return new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
