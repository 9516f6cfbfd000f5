/*
 * Shows and edits the logged-in user's profile. afterCreate loads the profile cached under the
 * user's key; a cached profile is shown, and if there is none, FetchPersonalInfoAction fetches it,
 * caches it and shows it. Sex and area changes go through saveInfo, which sends every other field
 * from personalInfo unchanged and fetches the profile again on success. Text fields are edited in
 * PersonalInfoEditDialog, whose callbacks here update the label and save personalInfo to the cache
 * again. Confirming logout cancels the alarms of the user's live schedules from the database, then
 * logs out and opens the guide.
 */
package com.hy.up91.android.edu.view.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.hy.up91.android.edu.cache.PersonalInfoCache;
import com.hy.up91.android.edu.request.FetchPersonalInfoAction;
import com.hy.up91.android.edu.request.UpdatePersonalInfoAction;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.fragment.ModifyAreaFragmentDialog;
import com.hy.up91.android.edu.view.fragment.ModifySexFragmentDialog;
import com.hy.up91.android.edu.view.fragment.NotifyDialogFragment;
import com.hy.up91.android.edu.view.fragment.PersonalInfoEditDialog;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p137.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 个人信息: the user's avatar, names, sex, area and contacts, each changed through its dialog, and
 * logging out. The profile shown is the cached one of the user, fetched when there is none.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener,
        PersonalInfoEditDialog.OnFieldSavedListener, ModifySexFragmentDialog.SexSelectListener,
        ModifyAreaFragmentDialog.AreaSelectListener, NotifyDialogFragment.NotifyListener {

    ImageView ivAvatar;
    TextView tvNickName;
    TextView tvRealName;
    TextView tvSex;
    TextView tvArea;
    TextView tvQq;
    TextView tvEmail;
    TextView tvMobile;

    /**
     * Working area: set from each profile shown, then overwritten by the area dialog's callbacks;
     * saveInfo sends these values.
     */
    String province;
    String city;

    /**
     * Profile last shown; null until the cache or a fetch supplies one, and the text-field rows do
     * nothing until then.
     */
    PersonalInfo personalInfo;
    /**
     * One cache entry per user id.
     */
    private String cacheKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.personal_info));
        ivAvatar = findView(R.id.iv_avatar);
        tvNickName = findView(R.id.tv_nick_name);
        tvRealName = findView(R.id.tv_real_name);
        tvSex = findView(R.id.tv_sex);
        tvArea = findView(R.id.tv_area);
        tvQq = findView(R.id.tv_qq);
        tvEmail = findView(R.id.tv_email);
        tvMobile = findView(R.id.tv_mobile);
        // All eight rows and the logout button go to onClick.
        for (int id : new int[]{R.id.rl_avatar, R.id.rl_nick_name, R.id.rl_real_name, R.id.rl_sex,
                R.id.rl_area, R.id.rl_qq, R.id.rl_email, R.id.rl_mobile, R.id.btn_logout}) {
            findViewById(id).setOnClickListener(this);
        }
        cacheKey = "PERSONAL_INFO_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId();
        // With no scheduler given, the cache read and the callback run right away on the main
        // thread; an error goes to PersonalInfoErrorAction.
        Observable.just(cacheKey).map(new CachedInfoLoader())
                .subscribe(new CachedInfoAction(), new PersonalInfoErrorAction(this));
    }

    /**
     * Shows the user's profile; a missing field shows as not filled.
     */
    void showPersonalInfo(PersonalInfo info) {
        personalInfo = info;
        // Each profile shown resets the working area, so area choices that were never confirmed
        // are discarded.
        province = info.getProvince();
        city = info.getCity();
        tvNickName.setText(textOf(info.getNickName()));
        tvRealName.setText(textOf(info.getRealName()));
        tvSex.setText(textOf(sexName(info.getSex())));
        // Example: province "A" with a null city shows "A " with a trailing space; an empty
        // province shows not filled even when a city is set.
        tvArea.setText(TextUtils.isEmpty(province) ? getString(R.string.not_filled)
                : province + " " + (city == null ? "" : city));
        tvQq.setText(textOf(info.getQq()));
        tvEmail.setText(textOf(info.getEmail()));
        tvMobile.setText(textOf(info.getMobile()));
    }

    private String textOf(String value) {
        return TextUtils.isEmpty(value) ? getString(R.string.not_filled) : value;
    }

    private String sexName(int sex) {
        // Codes 1 and 2 map to male and female; any other code gives null, which textOf shows as
        // not filled.
        return sex == 1 ? getString(R.string.male) : sex == 2 ? getString(R.string.female) : null;
    }

    private int sexCode(String sex) {
        // The reverse of sexName; any other text gives 0.
        return getString(R.string.male).equals(sex) ? 1 : getString(R.string.female).equals(sex) ? 2 : 0;
    }

    private void fetchPersonalInfo() {
        request(new FetchPersonalInfoAction(), new RequestCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                // A null reply is ignored: nothing is cached or shown and no toast appears.
                if (result != null) {
                    // The user id is set on the profile before it is cached under this user's key.
                    result.setUid(AssistModule.INSTANCE.getUserState().getUserId());
                    PersonalInfoCache.save(cacheKey, result);
                    showPersonalInfo(result);
                }
            }

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_avatar) {
            DialogHelper.showDialog(getSupportFragmentManager(), new AvatarDialogProvider(this), "avatar");
        } else if (id == R.id.rl_sex) {
            DialogHelper.showDialog(getSupportFragmentManager(), new SexDialogProvider(this), "sex");
        } else if (id == R.id.rl_area) {
            DialogHelper.showDialog(getSupportFragmentManager(), new AreaDialogProvider(this), "area");
        } else if (id == R.id.btn_logout) {
            DialogHelper.showDialog(getSupportFragmentManager(), new PersonalLogoutDialogProvider(this), "logout");
        } else if (personalInfo != null) {
            if (id == R.id.rl_nick_name) {
                showEditDialog(R.string.nick_name, tvNickName, 4);
            } else if (id == R.id.rl_real_name) {
                showEditDialog(R.string.real_name, tvRealName, 5);
            } else if (id == R.id.rl_qq) {
                showEditDialog(R.string.qq, tvQq, 6);
            } else if (id == R.id.rl_email) {
                showEditDialog(R.string.email, tvEmail, 7);
            } else if (id == R.id.rl_mobile) {
                showEditDialog(R.string.mobile, tvMobile, 8);
            }
        }
    }

    private void showEditDialog(int title, TextView field, int editType) {
        PersonalInfoEditDialog dialog = new PersonalInfoEditDialog();
        Bundle args = new Bundle();
        args.putSerializable("personalInfo", personalInfo);
        args.putString("title", getString(title));
        // The dialog starts from the label's text, which is the not-filled string when the field
        // is empty.
        args.putString("content", field.getText().toString());
        args.putInt("editType", editType);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "edit");
    }

    /**
     * Saves a changed sex or area with the other fields as they are.
     */
    private void saveInfo(final String newProvince, final String newCity, final int sex) {
        // With no profile loaded nothing is sent and no toast shows.
        if (personalInfo == null) {
            return;
        }
        request(new UpdatePersonalInfoAction(personalInfo.getNickName(), personalInfo.getRealName(),
                personalInfo.getQq(), personalInfo.getEmail(), personalInfo.getMobile(), newCity,
                newProvince, sex), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                showToast(getString(R.string.modify_success));
                // On success the profile is fetched again, so the cache and labels take the values
                // the server stored.
                fetchPersonalInfo();
            }

            @Override
            public void onFail(RequestError error) {
                showToast(getString(R.string.modify_fail));
            }
        });
    }

    @Override
    public void onSexSelected(String sex) {
        tvSex.setText(sex);
        // The chosen label becomes a code; the area is sent as it currently stands.
        saveInfo(province, city, sexCode(sex));
    }

    @Override
    public void onProvinceSelected(String province) {
        // Only kept here; nothing is sent until onAreaConfirmed.
        this.province = province;
    }

    @Override
    public void onCitySelected(String city) {
        this.city = city;
    }

    @Override
    public void onAreaConfirmed(String area) {
        tvArea.setText(area);
        // The sex stays as in the profile, or 0 when none is loaded.
        saveInfo(province, city, personalInfo == null ? 0 : personalInfo.getSex());
    }

    @Override
    public void onNickNameSaved(String nickName) {
        tvNickName.setText(nickName);
        // Saves the held profile object under this user's key; the other four callbacks below do
        // the same after setting their label.
        PersonalInfoCache.save(cacheKey, personalInfo);
    }

    @Override
    public void onRealNameSaved(String realName) {
        tvRealName.setText(realName);
        PersonalInfoCache.save(cacheKey, personalInfo);
    }

    @Override
    public void onQqSaved(String qq) {
        tvQq.setText(qq);
        PersonalInfoCache.save(cacheKey, personalInfo);
    }

    @Override
    public void onEmailSaved(String email) {
        tvEmail.setText(email);
        PersonalInfoCache.save(cacheKey, personalInfo);
    }

    @Override
    public void onMobileSaved(String mobile) {
        tvMobile.setText(mobile);
        PersonalInfoCache.save(cacheKey, personalInfo);
    }

    /**
     * 头像已裁剪: shown at once, while the dialog uploads it.
     */
    @ReceiveEvents(name = "CHANGE_PHOTO")
    private void onPhotoChanged(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                ivAvatar.setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                // Closed in finally, so the stream is released even if decoding throws.
                in.close();
            }
        } catch (IOException e) {
            // A URI that can't be opened leaves the current avatar and shows the error text.
            showToast(e.getMessage());
        }
    }

    /**
     * The logout dialog's confirm: the user's live reminders are cancelled first (their schedules
     * are in the database), then the user is logged out.
     */
    @Override
    public void onCancel() {
        // ActiveAndroid query on the main thread; the uid column is compared with the user id as a
        // string.
        List<LiveCourseSchedules> schedules = new Select().from(LiveCourseSchedules.class)
                .where("uid = ?", String.valueOf(AssistModule.INSTANCE.getUserState().getUserId())).execute();
        new ScheduleLoadCallback(this, false).onResult(schedules);
        logout();
    }

    private void logout() {
        // Logs out, returns RESULT_OK to the caller, opens the guide, then closes this page.
        AuthProvider.INSTANCE.logout();
        setResult(RESULT_OK);
        AssistModule.INSTANCE.getUserState().openGuide(this);
        finish();
    }

    /**
     * Whether one of the schedules is on now.
     */
    boolean isLearning(List<LiveCourseSchedules> schedules) {
        // An empty list gives false.
        for (LiveCourseSchedules schedule : schedules) {
            if (schedule.getStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels the reminder alarms of the schedules (those LiveCourseRemindAction set).
     */
    void remindLiveCourse(List<LiveCourseSchedules> schedules) {
        LiveCourseRemindAction.cancelRemindAlarms(this, schedules);
    }

    /**
     * Maps the cache key to the cached profile, or to whatever PersonalInfoCache.load returns when
     * nothing is stored.
     */
    private static class CachedInfoLoader implements rx.functions.Func1<String, PersonalInfo> {
        @Override
        public PersonalInfo call(String key) {
            return PersonalInfoCache.load(key);
        }
    }

    private class CachedInfoAction implements Action1<PersonalInfo> {
        @Override
        public void call(PersonalInfo info) {
            // Nothing cached for this user, so the profile is fetched from the server.
            if (info != null) {
                showPersonalInfo(info);
            } else {
                fetchPersonalInfo();
            }
        }
    }
}
