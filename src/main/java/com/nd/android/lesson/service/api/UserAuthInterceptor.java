/*
 * Adds the current user's credentials as headers to each request on the API_ENDPOINT proxies. The
 * token is sent after Bearer inside double quotes, with a JSON content type and the device user
 * agent.
 */
package com.nd.android.lesson.service.api;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.device.UserAgentUtil;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import retrofit.RequestInterceptor;

final class UserAuthInterceptor implements RequestInterceptor {
    @Override
    public void intercept(RequestFacade request) {

        // With no token none of the headers is added, including Content-Type and User-Agent.
        if (!TextUtils.isEmpty(AssistModule.INSTANCE.getUserState().getUserAccessToken())) {
            request.addHeader("Authorization", "Bearer \"" + AssistModule.INSTANCE.getUserState().getUserAccessToken() + "\"");
            request.addHeader("Content-Type", "application/json");
            String agent = UserAgentUtil.getUserAgent(FrameContext.getContext());
            // User-Agent is left out when the lookup returns null.
            if (agent != null) {
                request.addHeader("User-Agent", agent);
            }

        }
    }
}
