/*
 * Shows a one-message notice dialog whose single OK button simply dismisses it. newInstance stores
 * the message, onBaseCreate puts it into the content view and wires the button, and onResume sets
 * the window width to the screen's shorter side minus 32dp.
 */
package com.nd.hy.android.hermes.assist.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;

public class LiveNotifyDialog extends AssistDialogFragment implements View.OnClickListener {

    private String content;
    private Button okButton;

    private TextView contentView;

    /**
     * 创建实例
     */
    public static LiveNotifyDialog newInstance(String content) {
        LiveNotifyDialog notifyDialog = new LiveNotifyDialog();
        notifyDialog.content = content;
        return notifyDialog;
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_notify;
    }

    /**
     * 页面创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style value 1 is DialogFragment.STYLE_NO_TITLE, so the window has no title area.
        setStyle(1, R.style.CommonsDialog);
    }

    /**
     * Becomes true at the first onResume and is cleared only in onDestroy, so it stays true while
     * the dialog is paused.
     */
    private boolean resumed = false;

    /**
     * 启动界面
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (getDialog() != null && getDialog().getWindow() != null) {
            int[] screenSize = ScreenUtils.getScreenSize(getActivity());
            // Uses the same sizing rule as CommonDialogFragment with the comparison reversed. For
            // example, sizes 1920 and 1080 pick 1080, minus 32dp.
            getDialog().getWindow().setLayout(screenSize[0] > screenSize[1] ? screenSize[1] - DensityUtils.dpToPx(getActivity(), 32f) : screenSize[0] - DensityUtils.dpToPx(getActivity(), 32f), getDialog().getWindow().getAttributes().height);
        }
    }

    /**
     * 创建界面
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        okButton = (Button)getView().findViewById(R.id.btn_ok);
        contentView = (TextView)getView().findViewById(R.id.tv_live_info_content);
        contentView.setText(content);

        okButton.setOnClickListener(this);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    /**
     * 监听按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the OK button is registered with this listener.
        dismiss();
    }

    /**
     * 界面销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
    }
}
