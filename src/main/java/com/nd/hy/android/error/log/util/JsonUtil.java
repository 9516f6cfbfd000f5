/*
 * Serializes any object to a JSON string using one lazily created, shared Jackson ObjectMapper,
 * and returns null if serialization throws.
 */
package com.nd.hy.android.error.log.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {

    static ObjectMapper mapper;

    public static String toJson(Object object) {

        if (mapper == null) {
            mapper = new ObjectMapper();
        }

        try {
            return mapper.writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
