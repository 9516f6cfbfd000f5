/*
 * Lets the user edit one profile field in a full-screen dialog, checks the input against a
 * per-field pattern and sends the whole profile to the server. The arguments carry the profile, a
 * title, the current content and an edit type from 4 to 8 (nickname, real name, QQ, email,
 * mobile). A commit click runs a network check, then validate, then saveInfo, which writes the
 * text into the PersonalInfo and sends it. On success the host activity, cast to
 * OnFieldSavedListener in onAttach, is told which field changed. The switches on editType in
 * onClick, validate, saveInfo and the success callback must stay in step.
 */
package com.hy.up91.android.edu.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.hy.up91.android.edu.request.UpdatePersonalInfoAction;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 信息修改页面
 */
public class PersonalInfoEditDialog extends AssistDialogFragment implements View.OnClickListener {
    private static String TAG = PersonalInfoEditDialog.class.getSimpleName();
    @InjectView(R.id.tv_edit_title)
    TextView tvEditTile;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.cet_edit_content)
    CustomEditText cetEditContent;
    @InjectView(R.id.ib_back)
    ImageButton ibBack;
    String title;
    String content;
    /**
     * editType selects the validator, the setter and the callback. 4 = nickname, 5 = real name, 6
     * = QQ, 7 = email, 8 = mobile. Any other value passes validation and changes nothing in the
     * profile.
     */
    int editType;
    private PersonalInfo personalInfo;
    //修改成功后保存的回掉函数
    OnFieldSavedListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info_edit_dialog;
    }



    /**
     * The host activity must implement this interface. Each method receives the exact text that
     * was sent to the server.
     */
    public interface OnFieldSavedListener {
        void onNickNameSaved(String nickName);

        void onRealNameSaved(String realName);

        void onQqSaved(String qq);

        void onEmailSaved(String email);

        void onMobileSaved(String mobile);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because setStyle has no effect once the dialog has been
        // created.
        setStyle(0, R.style.Transparent_full_screen);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs in onActivityCreated because the dialog's window exists by then. The keyboard
        // opens with the dialog, and the layout shrinks to stay above it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        title = bundle.getString("title");
        tvEditTile.setText(title);
        tvCommit.setEnabled(false);
        content = bundle.getString("content");
        editType = bundle.getInt("editType");
        //未填写时以标题作为hint
        if (getResources().getString(R.string.not_filled).equals(content)) {
            cetEditContent.getEditText().setHint(title);
        } else {
            cetEditContent.getEditText().setText(content);
        }
        bindListeners();
    }

    private void bindListeners() {
        ibBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        cetEditContent.getEditText().addTextChangedListener(new PersonalInfoTextWatcher(this));
        cetEditContent.getEditText().setOnFocusChangeListener(new EditFocusChangeListener(this));
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                dismiss();
                break;
            case R.id.tv_commit:
                // The network is checked before validation, so an offline user sees only the
                // connection message.
                if (!AssistUtils.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), getString(R.string.network_connet_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Types 7 and 8 have no message of their own. They fall to the default, which puts
                // the dialog title in front of the generic "format not correct" text.
                if (validate(cetEditContent.getEditText().getText().toString())) {
                    saveInfo(personalInfo);
                } else {
                    switch (editType) {
                        case 4:
                            showToast(getString(R.string.nick_name_fomat));
                            break;
                        case 5:
                            showToast(getString(R.string.real_name_fomat));
                            break;
                        case 6:
                            showToast(getString(R.string.qq_input_rimind));
                            break;
                        default:
                            showToast(title + getString(R.string.format_is_not_correct));
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存信息
     */
    private void saveInfo(PersonalInfo personalInfo) {
        // The checks run in this order. Unchanged text just closes the dialog with no request.
        // Empty text shows the blank message, although types 4 to 8 already reject empty input in
        // validate. A null profile does nothing.
        if (cetEditContent.getEditText().getText().toString().equals(content)) {
            dismiss();
        } else if (cetEditContent.getEditText().getText().toString().isEmpty()) {
            showToast(getString(R.string.msg_can_not_blank));
        } else if (personalInfo != null) {
            switch (editType) {
                case 4:
                    personalInfo.setNickName(cetEditContent.getEditText().getText().toString());
                    break;
                case 5:
                    personalInfo.setRealName(cetEditContent.getEditText().getText().toString());
                    break;
                case 6:
                    personalInfo.setQq(cetEditContent.getEditText().getText().toString());
                    break;
                case 7:
                    personalInfo.setEmail(cetEditContent.getEditText().getText().toString());
                    break;
                case 8:
                    personalInfo.setMobile(cetEditContent.getEditText().getText().toString());
                    break;
                default:
                    break;
            }

            final String savedText = cetEditContent.getEditText().getText().toString();
            // The request sends every profile field, not only the edited one. The other values
            // come from the PersonalInfo passed in the arguments, which was changed in place
            // above.
            request(new UpdatePersonalInfoAction(personalInfo.getNickName(),
                    personalInfo.getRealName(),
                    personalInfo.getQq(),
                    personalInfo.getEmail(),
                    personalInfo.getMobile(),
                    personalInfo.getCity(),
                    personalInfo.getProvince(),
                    personalInfo.getSex()), new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean responseValue) {
                    // On success the dialog shows a toast, notifies the listener for the edited
                    // field, and then closes.
                    PersonalInfoEditDialog.this.showToast(getResources().getString(R.string.modify_success));
                    // The saved text is the edit box content taken when the request was sent.
                    switch (editType) {
                        case 4:
                            listener.onNickNameSaved(savedText);
                            break;
                        case 5:
                            listener.onRealNameSaved(savedText);
                            break;
                        case 6:
                            listener.onQqSaved(savedText);
                            break;
                        case 7:
                            listener.onEmailSaved(savedText);
                            break;
                        case 8:
                            listener.onMobileSaved(savedText);
                            break;
                        default:
                            break;
                    }
                    dismiss();
                }

                @Override
                public void onFail(RequestCallback.RequestError requestError) {
                    // On failure the dialog stays open with the typed text, so the user can commit
                    // again.
                    PersonalInfoEditDialog.this.showToast(getResources().getString(R.string.modify_fail));
                }
            });
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this dialog to activities that implement OnFieldSavedListener. Any other
        // host makes attach throw a ClassCastException.
        this.listener = (OnFieldSavedListener) activity;
    }

    /**
     * 验证输入格式是否正确
     */
    public boolean validate(String content) {
        // Starting at true lets edit types outside 4 to 8 pass without a check.
        boolean b = true;
        switch (editType) {
            case 4:
                b = isValidNickName(content);
                break;
            case 5:
                b = isValidRealName(content);
                break;
            case 6:
                b = isValidQq(content);
                break;
            case 7:
                b = isValidEmail(content);
                break;
            case 8:
                b = isValidMobile(content);
                break;
            default:
                break;
        }
        return b;
    }

    /**
     * 验证手机号格式
     *
     * @return 是否为手机号
     */
    public static boolean isValidMobile(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // Eleven digits are required: prefix 13x, 145 or 147, 150 to 153 or 155 to 159, or 180 or
        // 185 to 189, followed by eight digits. A 154 prefix fails, for example.
        String regex = "^((13[0-9])|(14[57])|(15([0-3]|[5-9]))|(18[05-9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * 验证QQ号格式
     *
     * @return 是否为QQ号
     */
    public static boolean isValidQq(String qqNumber) {
        if (TextUtils.isEmpty(qqNumber)) {
            return false;
        }
        // The number must be 5 to 11 digits and must not start with 0. "12345" matches, while
        // "01234" and "1234" do not.
        String regex = "^[1-9][0-9]{4,10}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(qqNumber);
        return m.matches();
    }

    /**
     * 验证email
     *
     * @return 是否为邮箱
     */
    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        String reg = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 验证真实姓名  2~6汉字
     */
    public boolean isValidRealName(String realName) {
        if (TextUtils.isEmpty(realName)) {
            return false;
        }
        // Only characters in the CJK range U+4E00 to U+9FA5 are accepted, so Latin letters, digits
        // and spaces all fail.
        String reg = "^[\\u4e00-\\u9fa5]{2,6}$";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(realName);
        return m.matches();
    }

    /**
     * 验证昵称
     */
    private boolean isValidNickName(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return false;
        }
        // 2 to 15 characters of ASCII letters, digits or CJK characters are allowed. Underscores,
        // spaces and punctuation fail.
        String regex = "^[0-9a-zA-Z\\u4e00-\\u9fa5]{2,15}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(nickName);
        return m.matches();
    }

}
