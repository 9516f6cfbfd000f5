/*
 * Background job that renews the app-level grant with the client refresh token saved in
 * AuthPreferences, then writes the new grant back under the same keys ClientCredentialsTask uses.
 * call() reads client_refresh_token. If that token is null or empty, no request is sent and the
 * job returns null, so onSuccess stores nothing. Otherwise a refresh_token request goes to
 * HyAuthModule, and onSuccess overwrites the client_* entries and create_timestamp.
 */
package com.nd.hy.android.auth.task;

import android.content.Context;

import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.auth.cache.AuthPreferences;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.request.OauthRequest;
import com.nd.hy.android.auth.utils.NetworkUtils;

import java.util.Date;

/**
 * 刷新 Grant信息
 */
public class ClientRefreshTask extends AuthAsyncTask {

    private Context context;
    private AuthPreferences preferences;
    private int appId;
    private String clientId;

    public ClientRefreshTask( Context context, int appId, String clientId ) {
        this.context = context;
        this.appId = appId;
        this.clientId = clientId;
        // Created once, so the token read in refreshAccessGrant and the writes in storeClientGrant
        // use the same preferences object.
        preferences = new AuthPreferences( context );
    }

    public AccessGrantResult refreshAccessGrant() throws Exception {
        String refreshToken = preferences.getString( "client_refresh_token" );

        // Computed before the empty-token check, so it is worked out even when no request is sent.
        int clientType = NetworkUtils.isNetworkAvailable( context ) ? 3002 : 3001;
        AccessGrantResult grantResult = null;
        if ((refreshToken != null) && !"".equals( refreshToken )) {
            //刷新
            OauthRequest request=new OauthRequest();
            request.setGrantType("refresh_token");
            request.setRefreshToken(refreshToken);
            request.setResponseType("token");
            request.setAppId(appId);
            request.setClientId(clientId);
            request.setClientType(clientType);
            grantResult = HyAuthModule.getOauthTokenByRefreshToken( request ).getData();
        }
        return grantResult;
    }

    protected void storeClientGrant( AccessGrantResult grant ) throws Exception {
        super.onSuccess(grant);

        if (grant != null) {
            preferences.put("client_id", grant.getClientId());
            preferences.put("client_access_token", grant.getAccessToken());
            // Replaces the stored refresh token, so the next run of this task refreshes with the
            // newly issued token rather than the old one.
            preferences.put("client_refresh_token", grant.getRefreshToken());
            preferences.put("client_expire_in", grant.getExpireIn());
            preferences.put("create_timestamp", new Date().getTime());
            preferences.put("client_scope", grant.getScope());
        }
    }

    @Override
    protected void onSuccess(Object data) throws Exception {
        // call() returns either an AccessGrantResult or null, so the cast cannot fail, and a null
        // is skipped inside storeClientGrant.
        storeClientGrant( (AccessGrantResult) data );
    }

    @Override
    public Object call() throws Exception {
        return refreshAccessGrant();
    }
}
