/*
 * Background job that renews the signed-in user's grant from the user_refresh_token in
 * AuthPreferences. It saves the result under user_* keys, kept apart from the client_* keys the
 * client tasks use. call() sends nothing and returns null when the stored token is null or empty.
 * Otherwise it sends a refresh_token request through HyAuthModule, and onSuccess then writes the
 * tokens, expiry, scope, timestamp and uid.
 */
package com.nd.hy.android.auth.task;

import android.content.Context;

import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.auth.cache.AuthPreferences;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.request.OauthRequest;
import com.nd.hy.android.auth.utils.NetworkUtils;

import java.util.Date;

public class UserRefreshTask extends AuthAsyncTask {

    private int appId;
    private Context context;
    private String clientId;
    private AuthPreferences preferences;


    public UserRefreshTask( Context context, int appId, String clientId ) {
        this.context = context;
        this.appId = appId;
        this.clientId = clientId;
        preferences = new AuthPreferences( context );
    }

    public AccessGrantResult refreshUserGrant() throws Exception {
        String refreshToken = preferences.getString( "user_refresh_token" );

        int clientType = NetworkUtils.isNetworkAvailable( context ) ? 3002 : 3001;
        AccessGrantResult grantResult = null;
        if ((refreshToken != null) && !"".equals( refreshToken )) {
            //刷新
            OauthRequest request=new OauthRequest();
            request.setGrantType("refresh_token");
            // Overwritten by the setRefreshToken call below, so the request carries the stored
            // token. Unlike ClientRefreshTask, responseType is never set and stays null.
            request.setRefreshToken("token");
            request.setAppId(appId);
            request.setClientId(clientId);
            request.setClientType(clientType);
            request.setRefreshToken(refreshToken);

            grantResult = HyAuthModule.getOauthTokenByRefreshToken( request ).getData();
        }
        return grantResult;
    }

    /**
     * Public, unlike the client tasks' store methods; calling it directly also runs the parent's
     * onSuccess before writing.
     */
    public void storeUserGrant( AccessGrantResult grant ) throws Exception {
        super.onSuccess(grant);

        if (grant != null) {
            preferences.put("user_client_id", grant.getClientId());
            preferences.put("user_access_token", grant.getAccessToken());
            preferences.put("user_refresh_token", grant.getRefreshToken());
            preferences.put("user_expire_in", grant.getExpireIn());
            // A separate timestamp key, so refreshing the user grant never moves the client
            // grant's create_timestamp.
            preferences.put( "user_create_timestamp",new Date().getTime());
            preferences.put("user_scope", grant.getScope());
            // Only the user grant stores a uid; the client tasks never read getUid.
            preferences.put("user_id", grant.getUid());
        }
    }


    @Override
    protected void onSuccess(Object data) throws Exception {
        storeUserGrant( (AccessGrantResult) data );
    }

    @Override
    public Object call() throws Exception {
        return refreshUserGrant();
    }
}
