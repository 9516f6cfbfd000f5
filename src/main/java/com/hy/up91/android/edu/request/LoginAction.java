/*
 * Framework action that logs in through AuthProvider with a username, a password and Config's
 * solution, and returns the string result from execute.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class LoginAction implements FrameAction {

    /**
     * Declared password first, but the constructor and the login call both take username first.
     */
    private String password;
    private String username;

    public LoginAction() {

    }

    public LoginAction(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public Serializable execute() throws Exception {
        return login();
    }

    public String login() throws Exception {
        return AuthProvider.INSTANCE.login(username, password, Config.getSolution());
    }
}
