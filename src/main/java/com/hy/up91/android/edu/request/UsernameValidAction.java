/*
 * Framework action that checks a username through AuthProvider.usernameValid and returns its
 * string result; the no-argument form sends null.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class UsernameValidAction implements FrameAction {

    private String username;

    public UsernameValidAction() {

    }

    public UsernameValidAction(String username) {
        this.username = username;
    }

    @Override
    public Serializable execute() throws Exception {
        return validateUsername();
    }

    public String validateUsername() throws Exception {
        return AuthProvider.INSTANCE.usernameValid(username);
    }
}
