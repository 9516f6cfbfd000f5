/*
 * Shares the course's configured title, link and image to the WechatMoments platform through
 * ShareSDK. On completion it shows a toast, sets the activity result and finishes the activity.
 * The share config comes from the host activity's intent. A click on the share button sets up the
 * SDK and platform and then shares. ShareResultListener reports completion back through
 * onShareSuccess.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.model.ShareConfig;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;

public class ShareFriendsFragment extends AssistFragment  implements View.OnClickListener {


    private ShareConfig shareConfig;
    /**
     * Used as the activity's result code on success; it does not start any activity.
     */
    private  final int requestCode=1000;
    private Platform platform;
    private Platform.ShareParams shareParams;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_friends;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The config is null when the intent has no COURSE_SHARE_CONFIG extra, and shareContent
        // then does nothing.
        shareConfig = (ShareConfig) getActivity().getIntent().getSerializableExtra("COURSE_SHARE_CONFIG");
        initViews();
    }


    Button shareButton;

    private void initViews() {
        // The button is looked up in the activity's view hierarchy, not in the fragment's own
        // view.
        shareButton = (Button) getActivity().findViewById(R.id.btn_promptly_share);
        shareButton.setOnClickListener(this);
    }

    private void shareContent() {
        if (shareConfig != null) {
            shareParams = new Platform.ShareParams();
            shareParams.setShareType(1);
            shareParams.setShareType(4);
            shareParams.setTitle(shareConfig.getShareTitle());
            shareParams.setUrl(shareConfig.getShareUrl());
            shareParams.setImageUrl(shareConfig.getShareImgSrc());
            // Shares through the platform set by initShareSdk, so that method must run first, as
            // onClick ensures.
            platform.share(shareParams);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_promptly_share) {
            initShareSdk();
            shareContent();
        }
    }

    private void initShareSdk(){
        // The SDK is set up and the platform fetched on every click, not once when the fragment is
        // created.
        ShareSDK.initSDK(getActivity());
        platform = ShareSDK.getPlatform(getActivity(), "WechatMoments");
        // When the client app is not installed, a toast is shown and no result listener is
        // attached.
        if (!platform.isClientValid()) {
            showToast(getString(R.string.not_install_app));
        }else {
            platform.setPlatformActionListener(new ShareResultListener(this));
        }
    }

    /**
     * Called from the runnable posted to the share button; it shows a toast, returns requestCode
     * as the result and finishes the activity.
     */
    final void onShareSuccess() {
        showToast(getString(R.string.share_success));
        getActivity().setResult(requestCode);
        getActivity().finish();
    }

}
