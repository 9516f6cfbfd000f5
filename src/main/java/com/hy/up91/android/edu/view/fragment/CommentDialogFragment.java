/*
 * Two-button prompt dialog. newInstance stores the title and content, and setPositiveButton and
 * setNegativeButton store each button's text and listener. onBaseCreate finds the four TextViews
 * and applies the stored texts, and onResume sets the window width. A click on either button calls
 * that button's listener and then dismisses the dialog.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p137.R;

/**
 * Description :  提示对话框
 */
public class CommentDialogFragment extends AssistDialogFragment implements View.OnClickListener {

  private String         title;                //dialog标签
  private String         content;              //dialog内容
  private String         negativeText;         //取消的文字
  private String         positiveText;         //确定的文字
  private TextView       titleView;
  private TextView       contentTextView;
  private TextView       positiveView;
  private TextView       negativeView;
  private ConfirmListener   positiveListener;  //确定时的接口
  private CancelListener    negativeListener;  //取消的接口

  @Override protected int getLayoutId() {
    return R.layout.fragment_notify_dialog;
  }

  /**
   * @param title   标签
   * @param content 内容
   */
  public static CommentDialogFragment newInstance(String title, String content) {
    CommentDialogFragment fragment = new CommentDialogFragment();
    fragment.title = title;
    fragment.content = content;
    return fragment;
  }

  @Override public void onResume() {
    super.onResume();
    int[] screenSize = ScreenUtils.getScreenSize(getActivity());
    if (getDialog() != null) {
      // Width is screenSize[0] minus 48dp, and the height is left as is. For example, 1080 px at
      // density 3 gives 1080 - 144 = 936 px.
      getDialog().getWindow().setLayout(screenSize[0] - DensityUtils.dpToPx(getActivity(), 48.0F),
          getDialog().getWindow().getAttributes().height);
    }
  }

  @Override
  protected void onBaseCreate(Bundle savedInstanceState) {
    titleView = (TextView) getView().findViewById(R.id.tv_title);
    contentTextView = (TextView) getView().findViewById(R.id.tv_content);

    titleView.setText(title);
    contentTextView.setText(content);

    positiveView = (TextView) getView().findViewById(R.id.tv_positive);
    negativeView = (TextView) getView().findViewById(R.id.tv_negative);

    // Texts are read only once here, so setNegativeButton and setPositiveButton must be called
    // before the view is created. Later calls change only the listeners.
    negativeView.setText(negativeText);
    positiveView.setText(positiveText);

    positiveView.setOnClickListener(this);
    negativeView.setOnClickListener(this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.CommonsDialog);
  }

  @Override protected int getWindowAnimations() {
    return R.style.DialogAnimFromBottom;
  }

  @Override
  public void onClick(View v) {
    // Any id other than tv_positive counts as cancel. The listener for the clicked button must be
    // non-null.
    if (v.getId() == R.id.tv_positive) {
      positiveListener.onConfirm();
    } else {
      negativeListener.onCancel();
    }
    // Dismisses after either listener returns.
    dismiss();
  }

  public void setNegativeButton(String text, CancelListener cancelListener) {
    this.negativeListener = cancelListener;
    this.negativeText = text;
  }

  public void setPositiveButton(String text, ConfirmListener confirmListener) {
    this.positiveListener = confirmListener;
    this.positiveText = text;
  }

  public interface CancelListener {
    void onCancel();
  }

  public interface ConfirmListener {
    void onConfirm();
  }
}
