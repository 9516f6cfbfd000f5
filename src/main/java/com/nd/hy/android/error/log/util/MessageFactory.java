/*
 * Builds the error, resource and request parts of an error report from plain arguments, deriving
 * text and codes through ErrorType, ResourceType and FileUtil.
 */
package com.nd.hy.android.error.log.util;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceMessage;
import com.nd.hy.android.error.log.model.ResourceType;

public class MessageFactory {

    /**
     * 错误信息构造
     */
    public static ErrorMessage createErrorMessage(Context context, ErrorType errorType, String cause) {

        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.errorType = errorType;
        errorMessage.cause = cause;
        // Message and code both come from the type: RESOURCE_NOT_FOUND, for example, yields the
        // not-found description and code 1001. errorType itself is kept on the object but left out
        // of JSON.
        errorMessage.message = errorType.getDescription(context, errorType);
        errorMessage.code = errorType.getCode(errorType);
        return errorMessage;

    }

    /**
     * 资源信息构造
     */
    public static ResourceMessage createResourceMessage(ResourceType resourceType,
                                                        String name, String resId, String url) {

        ResourceMessage resourceMessage = new ResourceMessage();
        resourceMessage.name = name;
        resourceMessage.resId = resId;
        resourceMessage.type = resourceType.getTypeName(resourceType);
        resourceMessage.url = url;
        // Format is the URL's extension, so "/v/a.mp4" gives "mp4". Everything after the last dot
        // stays in the value, including any query string.
        resourceMessage.format = FileUtil.getFileExtension(url);

        return resourceMessage;
    }


    /**
     * 网路请求信息实体构造方法
     *
     * @param request        请求
     * @param ip             IP 地址
     * @param responseHeader 响应内容
     * @param responseBody   返回值内容
     */
    public static RequestMessage createRequestMessage(String request, String ip, String responseHeader, String responseBody) {
        RequestMessage requestMessage = new RequestMessage();
        requestMessage.request = request;
        requestMessage.ip = ip;
        requestMessage.responseHeader = responseHeader;
        requestMessage.responseBody = responseBody;
        return requestMessage;
    }

}
