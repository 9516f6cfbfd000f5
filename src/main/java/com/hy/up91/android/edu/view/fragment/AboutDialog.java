/*
 * Shows an about screen as a full-screen transparent dialog that fades in. onBaseCreate fills in
 * the version name of the installed package and the WeChat account name from Config. It hands the
 * WeChat line, the Weibo line and the back button to separate listener classes, each of which
 * receives this dialog. The clipboard service is fetched here and kept in weixinView for those
 * listeners to reach.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.widget.TextView;

import com.hy.up91.android.edu.base.Config;
import com.nd.hy.android.hermes.assist.util.SystemInfoUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p137.R;

/**
 * 关于: the app's version, its WeChat public number (a tap copies it) and its Weibo page
 * (WeiboDialog).
 */
public class AboutDialog extends AssistDialogFragment {

    public static final String TAG = AboutDialog.class.getSimpleName();

    /**
     * Where a tap on the public number copies it.
     */
    ClipboardManager weixinView;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called in onCreate because a DialogFragment's style must be set before its
        // dialog is created.
        setStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFade;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // This is the older android.text ClipboardManager type; the cast only works while the
        // service is returned as that type.
        weixinView = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        TextView version = findView(R.id.tv_version);
        version.setText(getString(R.string.about_version, SystemInfoUtils.getVersionName(getActivity())));
        TextView weixin = findView(R.id.tv_weixin);
        weixin.setText(getString(R.string.about_weixin, Config.WEIXIN_NAME));
        // The listener gets the dialog itself rather than the text, so it reads weixinView through
        // the dialog.
        weixin.setOnClickListener(new WeixinCopyClickListener(this));
        findView(R.id.tv_weibo).setOnClickListener(new AboutWeiboClickListener(this));
        findView(R.id.ib_left).setOnClickListener(new AboutDialogClickListener(this));
        ((TextView) findView(R.id.tv_header_title)).setText(R.string.about);
    }
}
