/*
 * Deprecated pair of an API host string and an API path string.
 */
package com.nd.hy.android.platform.course.data.protocol;

@Deprecated
public interface ApiEndpoints {

    String getApiHost();

    String getApiPath();

}
