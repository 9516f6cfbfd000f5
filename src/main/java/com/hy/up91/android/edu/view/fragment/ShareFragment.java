/*
 * Shows a share dialog whose grid items send one title, text, link and image to a ShareSDK
 * platform chosen by grid position. onBaseCreate builds shareParams from the arguments or from
 * Config defaults, then wires the clicks. A grid click maps its position to a platform. Positions
 * 2 to 5 use their own parameter builders, and positions 0 and 1 use a generic path. Cancel and
 * root taps only dismiss the dialog, and an optional PlatformActionListener receives the share
 * outcome.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.model.ShareContent;
import com.hy.up91.android.edu.view.adapter.ShareGridAdapter;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p137.R;

/**
 * 推荐分享对话框
 */
public class ShareFragment extends AssistDialogFragment implements View.OnClickListener {
    public static final String TAG = ShareFragment.class.getSimpleName();

    @InjectView(R.id.tv_recommend_share_cancle)
    TextView tvCancle;

    @InjectView(R.id.gv_recommend_share)
    GridView gvRecommendShare;

    @InjectView(R.id.ll_share_root)
    LinearLayout mRoot;

    /**
     * Built by setShareData. Every share path copies fields from it, so it must be set before a
     * grid item is tapped.
     */
    private Platform.ShareParams shareParams;

    private PlatformActionListener actionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Bottom_dialog);
        setCancelable(true);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Params are built before the listeners are attached, so no item click can see them unset.
        initShareData(getArguments());
        bindListeners();
    }

    private void bindListeners() {
        tvCancle.setOnClickListener(this);
        mRoot.setOnClickListener(this);
        gvRecommendShare.setOnItemClickListener(new ItemClickListener());
    }

    private void initShareData(Bundle argument) {
        ShareGridAdapter adapter = new ShareGridAdapter(getActivity());
        gvRecommendShare.setAdapter(adapter);
        String shareTitle, shareUrl, shareImg, shareContent;
        // A bundle marks a community share: the link comes from share_url, and the title gets an
        // extra string unless the package id is "p118". Without a bundle, all four values are
        // Config defaults.
        if (argument != null) {
            if ("p118".equals(Config.PACKAGE_ID)) {
                shareTitle = getString(R.string.interest_tribe) + Config.SHARE_TITLE;
            } else {
                shareTitle = getString(R.string.interest_tribe) + getString(R.string.interest_tribe_91UP) + Config.SHARE_TITLE;
            }
            shareUrl = argument.getString("share_url");
            shareImg = Config.COMMUNITY_SHARE_IMG_URL;
            shareContent = Config.COMMUNITY_SHARE_CONTENT;
        } else {
            shareTitle = Config.SHARE_TITLE;
            shareUrl = Config.SHARE_URI;
            shareImg = Config.SHARE_IMG_PATH;
            shareContent = Config.SHARE_CONTENT;
        }
        setShareData(new ShareContent(shareTitle, shareContent, shareUrl, shareImg));
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View view) {
        // Both the cancel text and the root layout land here, so a tap on either closes the
        // dialog.
        this.dismissAllowingStateLoss();
    }

    public void setActionListener(PlatformActionListener actionListener) {
        this.actionListener = actionListener;
    }

    // 分享到不同的平台
    private void shareToPlatform(int which) {
        // Positions 2 to 5 get their own parameter sets. Only positions 0 and 1 reach the generic
        // branch, which looks the platform up by name and shares shareParams unchanged.
        if (which == 2) {
            shareToQQ();
        } else if (which == 3) {
            shareToQZone();
        } else if (which == 5) {
            shareBySms();
        } else if (which == 4) {
            shareToSinaWeibo();
        } else {
            String platform = getPlatformName(which);
            // The name comes from getPlatformName, so position 0 maps to "Wechat" and position 1
            // to "WechatMoments".
            Platform plat = ShareSDK.getPlatform(getActivity(), platform);
            // If the platform's client app is not installed, a toast is shown instead of sharing.
            if (!plat.isClientValid()) {
                showToast(getString(R.string.not_install_app));
            } else {
                // The listener is optional here, and the share still goes out without it.
                if (actionListener != null) {
                    plat.setPlatformActionListener(actionListener);
                }
                plat.share(shareParams);
            }
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // When offline, only position 5, the short message entry, still shares; any other
            // position shows a network toast. The dialog is dismissed in every case.
            if (!AssistUtils.isNetworkConnected(getActivity())) {
                if (position != 5) {
                    showToast(getResources().getString(R.string.please_check_your_network));
                } else {
                    shareToPlatform(position);
                }
            } else {
                shareToPlatform(position);
            }
            dismiss();
        }
    }

    private void shareToSinaWeibo() {
        Platform.ShareParams weiboParams = new Platform.ShareParams();
        weiboParams.setTitle(shareParams.getTitle());
        // This set carries no URL of its own, so the link is appended to the end of the text.
        weiboParams.setText(shareParams.getText() + shareParams.getUrl());
        weiboParams.setImageUrl(shareParams.getImageUrl());
        Platform platf = ShareSDK.getPlatform(getActivity(), "SinaWeibo");
        if (!platf.isClientValid()) {
            showToast(getString(R.string.not_install_app));
        } else {
            platf.setPlatformActionListener(actionListener);
            platf.share(weiboParams);
        }
    }

    public void setShareData(ShareContent shareContent) {
        if (shareContent != null) {
            // A null content leaves the previous params in place.
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(1);
            shareParams.setShareType(4);
            shareParams.setTitle(shareContent.getTitle());
            shareParams.setText(shareContent.getContent());
            shareParams.setUrl(shareContent.getUrl());
            shareParams.setImageUrl(shareContent.getImageUrl());
            this.shareParams = shareParams;
        }
    }

    private String getPlatformName(int which) {
        // Positions outside 0 to 5 fall through the switch and return this initial value.
        String platform = "";
        switch (which) {
            case 0:
                platform = "Wechat";
                break;
            case 1:
                platform = "WechatMoments";// 朋友圈
                break;
            case 2:
                platform = "QQ";
                break;
            case 3:
                platform = "QZone";
                break;
            case 4:
                platform = "SinaWeibo";
                break;
            case 5:
                platform = "ShortMessage";
                break;
            default:
                break;
        }
        return platform;
    }

    private void shareToQZone() {
        // The link is used both as the title URL and as the site URL, and the title doubles as the
        // site name. A fixed comment text is also added.
        Platform.ShareParams qzoneParams = new Platform.ShareParams();
        qzoneParams.setTitle(shareParams.getTitle());
        qzoneParams.setTitleUrl(shareParams.getUrl());
        qzoneParams.setText(shareParams.getText());
        qzoneParams.setImageUrl(shareParams.getImageUrl());
        qzoneParams.setComment("我对此分享内容的评论");
        qzoneParams.setSite(shareParams.getTitle());
        qzoneParams.setSiteUrl(shareParams.getUrl());
        Platform platf = ShareSDK.getPlatform(getActivity(), "QZone");
        if (!platf.isClientValid()) {
            showToast(getString(R.string.not_install_app));
        } else {
            platf.setPlatformActionListener(actionListener);
            platf.share(qzoneParams);
        }
    }

    private void shareToQQ() {
        // Built the same way as the QZone set, then sent to the "QQ" platform.
        Platform.ShareParams qqParams = new Platform.ShareParams();
        qqParams.setTitle(shareParams.getTitle());
        qqParams.setTitleUrl(shareParams.getUrl());
        qqParams.setText(shareParams.getText());
        qqParams.setImageUrl(shareParams.getImageUrl());
        qqParams.setComment("我对此分享内容的评论");
        qqParams.setSite(shareParams.getTitle());
        qqParams.setSiteUrl(shareParams.getUrl());
        Platform platf = ShareSDK.getPlatform(getActivity(), "QQ");
        if (!platf.isClientValid()) {
            showToast(getString(R.string.not_install_app));
        } else {
            platf.setPlatformActionListener(actionListener);
            platf.share(qqParams);
        }
    }

    /**
     * 短信分享
     */
    private void shareBySms() {
        Platform.ShareParams smsParams = new Platform.ShareParams();
        // No recipient is preset, and the link is appended to the text. This path, unlike the
        // others, has no installed-client check.
        smsParams.setAddress("");
        smsParams.setText(shareParams.getText() + shareParams.getUrl());
        Platform plat = ShareSDK.getPlatform(getActivity(), "ShortMessage");
        plat.setPlatformActionListener(actionListener);
        plat.share(smsParams);
    }

}
