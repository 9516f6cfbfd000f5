/*
 * Background job that gets an app-level token with the client_credentials grant and saves it to
 * AuthPreferences. AsyncJob runs call(), which builds an OauthRequest from the constructor's appId
 * and clientId and asks HyAuthModule for the grant. The result goes to onSuccess, which stores it
 * under client_* keys plus create_timestamp. A null grant is passed to the parent but not stored.
 */
package com.nd.hy.android.auth.task;

import android.content.Context;

import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.auth.cache.AuthPreferences;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.request.OauthRequest;
import com.nd.hy.android.auth.utils.NetworkUtils;

import java.util.Date;

public class ClientCredentialsTask extends AuthAsyncTask {

    private int appId;
    private Context context;
    private String clientId;



    public ClientCredentialsTask( Context context, int appId, String clientId ) {

        this.context = context;
        this.appId = appId;
        this.clientId=clientId;

    }

    public AccessGrantResult requestClientGrant() throws Exception {
        AccessGrantResult grantResult = null;
        // Decided again on every request: 3002 while a network is available, otherwise 3001.
        int clientType = NetworkUtils.isNetworkAvailable( context ) ? 3002 : 3001;
        OauthRequest request=new OauthRequest();
        request.setGrantType("client_credentials");
        request.setResponseType("token");
        request.setClientId(clientId);
        request.setAppId(appId);
        request.setClientType(clientType);
        grantResult = HyAuthModule.getOauthTokenByClientId( request ).getData();
        return grantResult;
    }

    protected void storeClientGrant( AccessGrantResult grant ) throws Exception {
        // The parent's success handling runs before anything is written, so it sees the grant even
        // when the grant is null.
        super.onSuccess(grant);

        if (grant != null) {
            AuthPreferences preferences = new AuthPreferences(context);
            preferences.put("client_id", grant.getClientId());
            preferences.put("client_access_token", grant.getAccessToken());
            preferences.put("client_refresh_token", grant.getRefreshToken());
            preferences.put("client_expire_in", grant.getExpireIn());
            // Uses the local clock in milliseconds at the time of storing, not the server's issue
            // time.
            preferences.put("create_timestamp", new Date().getTime());
            preferences.put("client_scope", grant.getScope());
        }
    }


    @Override
    protected void onSuccess(Object data) throws Exception {
        // The cast holds because call() returns requestClientGrant's AccessGrantResult; a null
        // result casts to null and is skipped.
        storeClientGrant( (AccessGrantResult) data );

    }

    @Override
    public Object call() throws Exception {
        return requestClientGrant();
    }
}
