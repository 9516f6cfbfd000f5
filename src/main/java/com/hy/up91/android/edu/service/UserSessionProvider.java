/*
 * Supplies the user session to the shared assist module through the UserState interface. Login
 * state, access token and user id come from the AuthProvider singleton, the current course from
 * UserStudyRecord, and the various app ids from Config constants. The open methods start the
 * register, login, setting and guide screens. checkAuth re-verifies the access token with the
 * server at most once per calendar day.
 */
package com.hy.up91.android.edu.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.service.cache.UserStudyRecord;
import com.hy.up91.android.edu.view.activity.SettingActivity;
import com.hy.up91.android.edu.view.user.AucLoginActivity;
import com.hy.up91.android.edu.view.user.GuideActivity;
import com.hy.up91.android.edu.view.user.MobileRegisterActivity;
import com.nd.hy.android.hermes.assist.user.UserState;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.base.PageManager;

import java.util.Date;

/**
 * 用户session服务
 */
public class UserSessionProvider implements UserState {

  @Override
  public boolean isUserLogin() {
    return AuthProvider.INSTANCE.isUserLogin();
  }

  @Override
  public String getUserAccessToken() {
    return AuthProvider.INSTANCE.getUserAccessToken();
  }

  @Override
  public int getCurrentCourseId() {
    return UserStudyRecord.getCurrentCourseId();
  }

  @Override
  public long getUserId() {
    return AuthProvider.INSTANCE.getUserId();
  }

  @Override
  public String getLastUserAccount() {
      return AuthProvider.INSTANCE.getLastUserAccount();
  }

  @Override
  public void openRegister(boolean isInner) {
    Intent intent = new Intent(FrameContext.getContext(), MobileRegisterActivity.class);
    // The intent is started from the application context, which is not an Activity, so Android
    // requires FLAG_ACTIVITY_NEW_TASK.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("IS_INNER_REGISTER",isInner);
    FrameContext.getContext().startActivity(intent);
  }

  @Override
  public void openLogin() {
    Intent intent = new Intent(FrameContext.getContext(), AucLoginActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Unlike openRegister, which passes its argument through, the inner-login extra is always true
    // here.
    intent.putExtra("IS_INNER_LOGIN", true);
    FrameContext.getContext().startActivity(intent);
  }

  @Override
  public void openSetting() {
    Intent intent = new Intent(FrameContext.getContext(), SettingActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    FrameContext.getContext().startActivity(intent);
  }

    @Override
    public void openGuide(Context context) {
        Intent i = new Intent(context, GuideActivity.class);
        // Uses the caller's context with no task flag, then closes every other page tracked by
        // PageManager so only the guide remains.
        context.startActivity(i);
        PageManager.INSTANCE.destroyExcept(GuideActivity.class);
    }

    @Override
    public String getSmAppId() {
        return Config.SM_APP_ID;
    }

    @Override
    public String getSmAppKey() {
        return Config.SM_APP_KEY;
    }

    @Override
    public String getSmBannerLid() {
        return Config.SM_BANNER_LID;
    }

    @Override
    public String getAdAppId() {
        return Config.AD_APP_ID;
    }

    @Override
    public String getYzadAppId() {
        return Config.YZAD_APP_ID;
    }

    @Override
    public String getWechatAppId() {
        return Config.WECHAT_APP_ID;
    }

    @Override
    public boolean checkAuth() {
        // Dates are compared as yyyy-MM-dd strings. The server check therefore runs on the first
        // call of each local day, and later calls that day return true at once.
        String nowDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        if(!nowDate.equals(AuthProvider.INSTANCE.getVerifyTime())) {
            String token = AuthProvider.INSTANCE.verifyAuth(AuthProvider.INSTANCE.getUserAccessToken());
            if(token == null || TextUtils.isEmpty(token)) {
                // A null or empty token from verifyAuth logs the user out and reports failure. The
                // verify date is left unchanged, so the next call checks again.
                AuthProvider.INSTANCE.logout();
                return false;
            } else {
                AuthProvider.INSTANCE.setVerifyTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
                return true;
            }
        } else {
            return true ;
        }
    }
}
