/*
 * Lets the user share a course to the "WechatMoments" platform and then confirm completion to the
 * hosting activity. The share button first looks up the platform and attaches a completion
 * listener, then requests the course's share config. When the config arrives, it becomes the share
 * params and the share is sent. onShareSuccess enables the complete button, which sets result 1000
 * and finishes the activity.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.hy.up91.android.edu.request.ShareConfigRequest;
import com.hy.up91.android.edu.service.model.ShareConfig;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p137.R;

public class ShareFriendsterFragment extends AssistFragment implements View.OnClickListener {

    Platform.ShareParams shareParams;

    @InjectView(R.id.btn_promptly_share)
    Button mBtnShare;

    @InjectView(R.id.btn_complete_share)
    Button mBtnCompleteShare;

    private int courseId; // 课程ID

    /**
     * Set by shareToWechatMoments and used in the config callback, so that method must run first.
     * onClick keeps that order.
     */
    Platform platform; // 分享平台

    private final int resultCode = 1000; // 完成回调码

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_friendster;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Read from the hosting activity's intent, where 0 means the extra is absent.
        courseId = getActivity().getIntent().getIntExtra("courseId", 0); // 获取课程ID
        bindListeners();
    }

    // 加载分享的配置
    private void loadShareConfig() {
        // A course id of 0 skips the request entirely, so nothing is shared.
        if (courseId != 0) {
            request(new ShareConfigRequest(courseId), new RequestCallback<ShareConfig>() {
                @Override
                public void onSuccess(ShareConfig data) {
                    if (data != null) {
                        Platform.ShareParams shareParams2 = new Platform.ShareParams();
                        shareParams2.setShareType(1);
                        shareParams2.setShareType(4);
                        shareParams2.setTitle(data.getShareTitle());
                        shareParams2.setUrl(data.getShareUrl());
                        shareParams2.setImageUrl(data.getQrImgSrc());
                        shareParams = shareParams2;

                        // The share is sent only after the config arrives. A null config sends
                        // nothing.
                        platform.share(shareParams); // 调用分享
                    }
                }

                @Override
                public void onFail(RequestCallback.RequestError error) {
                    // On failure, only the error message is shown.
                    showToast(error.getMessage());
                }
            });
        }
    }

    private void bindListeners() {
        mBtnShare.setOnClickListener(this);
        mBtnCompleteShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_promptly_share:
                shareToWechatMoments(); // 单独分享到朋友圈
                loadShareConfig(); // 加载配置
                break;
            case R.id.btn_complete_share:
                // Hands the completion code to the calling activity before this screen closes.
                getActivity().setResult(resultCode);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    // 将内容分享到朋友圈
    private void shareToWechatMoments() {

        // The SDK is initialised on every press, right before the platform lookup.
        ShareSDK.initSDK(getActivity());

        platform = ShareSDK.getPlatform(getActivity(), "WechatMoments");
        if (!platform.isClientValid()) {
            showToast(getString(R.string.not_install_app));
        } else {
            platform.setPlatformActionListener(new ShareCompleteListener(this));
        }
    }

    /**
     * 分享成功回掉
     */
    final void onShareSuccess() {
        showToast(getString(R.string.share_success)); // 提示
        // 设置按钮状态
        mBtnCompleteShare.setBackgroundResource(R.drawable.btn_login_selector);
        mBtnCompleteShare.setEnabled(true);
    }

}
