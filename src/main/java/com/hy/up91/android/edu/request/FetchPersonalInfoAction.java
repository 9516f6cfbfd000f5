/*
 * Framework action with no inputs that fetches the current PersonalInfo from UserInfoRemote and
 * returns it from execute as its Serializable result.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.UserInfoRemote;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchPersonalInfoAction implements FrameAction{

    public FetchPersonalInfoAction(){

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchPersonalInfo();
    }

    public PersonalInfo fetchPersonalInfo() throws Exception{
        return UserInfoRemote.getPersonalInfo();
    }

}
