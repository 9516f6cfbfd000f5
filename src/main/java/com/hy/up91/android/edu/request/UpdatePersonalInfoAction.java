/*
 * Sends the user's whole personal record in one call. The constructor fixes all eight values, and
 * execute passes them in the same order to UserInfoRemote.updatePersonalInfo and returns its
 * Boolean.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.UserInfoRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 修改个人信息: every field is sent
 */
public class UpdatePersonalInfoAction implements FrameAction<Boolean> {

    private final String nickName;
    private final String realName;
    private final String qq;
    private final String email;
    private final String mobile;
    private final String city;
    private final String province;
    private final int sex;

    public UpdatePersonalInfoAction(String nickName, String realName, String qq, String email, String mobile,
                                    String city, String province, int sex) {
        this.nickName = nickName;
        this.realName = realName;
        this.qq = qq;
        this.email = email;
        this.mobile = mobile;
        this.city = city;
        this.province = province;
        this.sex = sex;
    }

    @Override
    public Boolean execute() throws Exception {
        // The order here must match updatePersonalInfo's parameters. Because seven of them are
        // Strings, a swap would still compile but would send values under the wrong fields.
        return UserInfoRemote.updatePersonalInfo(nickName, realName, qq, email, mobile, city, province, sex);
    }
}
