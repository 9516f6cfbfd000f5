package com.hy.up91.android.edu.view.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.hy.up91.android.edu.base.Config;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录: signs in through the QQ SDK; the answer's token is kept by the SDK and handed to the
 * login page (QqAuthListener).
 */
public class QQAuthHelper {

    final Context context;

    final Tencent qqAuth;

    public QQAuthHelper(Context context) {
        this.context = context;
        this.qqAuth = Tencent.createInstance(Config.QQ_APP_ID, context.getApplicationContext());
    }

    /**
     * @return the SDK's code: 0 when it signs in, else QQ can't be used here
     */
    public int login() {
        return qqAuth.login((Activity) context, "all", new QqAuthListener(this));
    }

    /**
     * Takes the SDK's answer as its JSON object; an error is shown, a cancel ignored.
     */
    abstract class JsonListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            onComplete((JSONObject) response);
        }

        protected abstract void onComplete(JSONObject response);

        @Override
        public void onError(UiError error) {
            Toast.makeText(context, error.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
        }
    }
}
