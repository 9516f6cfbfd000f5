/*
 * Aggregate error report that is both an ActiveAndroid row and the JSON upload payload, with its
 * parts under the keys d, a, r, rq, e and s. The resource, request, error and device-state parts
 * are declared as columns with their class as element and isJsonText set. Device and app info have
 * no @Column, so only the JSON side includes them. The builder sets only resource, request and
 * error; the other parts are public fields assigned directly.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Desc: Upload Db
 * <p>
 */
@Table(name = "VideoUploadErrorMessage")
public class UploadErrorMessage extends Model {

    /**
     * 设备信息
     */
    @JsonProperty("d")
    public DeviceMessage deviceMessage;

    /**
     * 应用相关信息
     */
    @JsonProperty("a")
    public AppMessage appMessage;

    /**
     * 资源相关信息
     */
    @Column(element = ResourceMessage.class, isJsonText = true)
    @JsonProperty("r")
    public ResourceMessage resourceMessage;

    /**
     * 网络请求信息
     */
    @Column(element = RequestMessage.class, isJsonText = true)
    @JsonProperty("rq")
    public RequestMessage requestMessage;

    /**
     * 错误信息
     */
    @Column(element = ErrorMessage.class, isJsonText = true)
    @JsonProperty("e")
    public ErrorMessage errorMessage;

    /**
     * 设备状态信息
     */
    @Column(element = DeviceStateMessage.class, isJsonText = true)
    @JsonProperty("s")
    public DeviceStateMessage deviceStateMessage;

    public static UploadErrorMessageBuilder builder() {
        return new UploadErrorMessageBuilder();
    }

    public static final class UploadErrorMessageBuilder {

        UploadErrorMessage uploadErrorMessage = new UploadErrorMessage();

        private UploadErrorMessageBuilder() {
        }

        public UploadErrorMessageBuilder setResourceMessage(ResourceMessage resourceMessage) {
            uploadErrorMessage.resourceMessage = resourceMessage;
            return this;
        }

        public UploadErrorMessageBuilder setRequestMessage(RequestMessage requestMessage) {
            uploadErrorMessage.requestMessage = requestMessage;
            return this;
        }

        public UploadErrorMessageBuilder setErrorMessage(ErrorMessage errorMessage) {
            uploadErrorMessage.errorMessage = errorMessage;
            return this;
        }

        /**
         * Returns the builder's single instance without copying it, so repeated build() calls give
         * the same object and later setter calls still change it.
         */
        public UploadErrorMessage build() {
            return uploadErrorMessage;
        }
    }
}
