/*
 * Shows a dialog with a title, a message and up to two text buttons, created by newInstance and
 * set up with setPreventCancel and setCallback before it is shown. When the view is built,
 * onBaseCreate binds the four texts, hides each button whose text is null or empty, and keeps the
 * divider only when both buttons are visible. A button click dismisses the dialog, calls the
 * optional callback and posts a click event string on the EventBus. Every close also posts a
 * dismiss event from onDismiss, and onResume sizes the window width to the screen.
 */
package com.nd.hy.android.hermes.assist.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;

/**
 * 通用dialog，用于一般提示
 */
public class CommonDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    private String title;
    private String content;
    private String negativeText;
    private String positiveText;

    private TextView titleView;
    private TextView contentView;
    private TextView negativeView;
    private TextView positiveView;

    private View dividerView;
    private ClickCallback callback;

    /**
     * Read only in onBaseCreate, so it has an effect only when set before the view is created.
     */
    private boolean preventCancel;

    /**
     * 是否阻止用户取消对话框
     */
    public void setPreventCancel(boolean preventCancel) {
        this.preventCancel = preventCancel;
    }

    /**
     * 获取资源布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_dialog;
    }

    /**
     * 创建实例
     */
    public static CommonDialogFragment newInstance(String title, String content, String negativeText, String positiveText) {
        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        dialogFragment.title = title;
        dialogFragment.content = content;
        dialogFragment.negativeText = negativeText;
        dialogFragment.positiveText = positiveText;
        return dialogFragment;
    }

    /**
     * 设置点击回调
     */
    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * 界面恢复时按屏幕较短边调整窗口宽度
     */
    @Override
    public void onResume() {
        super.onResume();
        // getDialog() returns null when the fragment is not shown as a dialog, and resizing is
        // skipped then.
        if (getDialog() != null) {
            int[] screenSize = ScreenUtils.getScreenSize(getActivity());
            // Width is the smaller of the two screen dimensions minus 32dp, and the height keeps
            // the window's current value. For example, 1080 and 1920 px at density 3 gives 1080 −
            // 96 = 984 px in either orientation.
            getDialog().getWindow().setLayout(screenSize[0] < screenSize[1] ? screenSize[0] - DensityUtils.dpToPx(getActivity(), 32f) : screenSize[1] - DensityUtils.dpToPx(getActivity(), 32f), getDialog().getWindow().getAttributes().height);
        }
    }

    /**
     * 界面创建
     */
    @Override
    protected void onBaseCreate(Bundle bundle) {
        // Back presses and outside taps close the dialog only when preventCancel is false.
        setCancelable(!preventCancel);

        titleView = (TextView)getView().findViewById(R.id.tv_title);
        contentView = (TextView)getView().findViewById(R.id.tv_content);
        titleView.setText(this.title);
        contentView.setText(this.content);

        positiveView = (TextView)getView().findViewById(R.id.tv_positive);
        negativeView = (TextView)getView().findViewById(R.id.tv_negative);
        dividerView = getView().findViewById(R.id.line);
        negativeView.setText(this.negativeText);
        positiveView.setText(this.positiveText);

        // TextUtils.isEmpty treats null and "" alike, so a button whose text was not given is
        // hidden.
        if (TextUtils.isEmpty(this.negativeText)) {
            negativeView.setVisibility(View.GONE);
        } else {
            negativeView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(this.positiveText)) {
            positiveView.setVisibility(View.GONE);
        } else {
            positiveView.setVisibility(View.VISIBLE);
        }

        // The divider separates two buttons, so it is hidden when either button is gone.
        if (View.GONE == negativeView.getVisibility() || View.GONE == positiveView.getVisibility()) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }

        positiveView.setOnClickListener(this);
        negativeView.setOnClickListener(this);
    }

    /**
     * 界面创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.CommonsDialog);
    }

    /**
     * 获取窗口动画资源id
     */
    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    /**
     * 监听两个按钮的点击事件
     */
    @Override
    public void onClick(View view) {
        // Dismiss runs before the callback and the event, so the dialog is closing whatever the
        // callback does; the dismissal also reaches onDismiss, which posts its own event.
        dismiss();
        if (view.getId() == R.id.tv_positive) {
            if (callback != null)
                callback.onRightBtnCallBack();
            EventBus.post("DIALOG_RIGHT_CLICK");
        } else {
            if (callback != null)
                callback.onLeftBtnCallBack();
            EventBus.post("DIALOG_LEFT_CLICK");
        }
    }

    /**
     * 监听关闭事件
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every kind of close, whether from a button, a back press or an outside tap, so
        // this event alone does not tell how the dialog closed.
        super.onDismiss(dialog);
        EventBus.post("DIALOG_DISMISS");
    }

    /**
     * 监听回调
     */
    public interface ClickCallback {

        /**
         * 左按钮回调
         */
        void onLeftBtnCallBack();

        /**
         * 右按钮回调
         */
        void onRightBtnCallBack();
    }

}
