/*
 * Bottom-sliding dialog for picking the font size. It presets a toggle from FontThemeManager's
 * current index and, on each toggle change, posts the matching size on the event bus as
 * UPDATE_FONT_SIZE. Tapping outside the inner panel dismisses it.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.callback.IntCallback;
import com.nd.hy.android.hermes.assist.view.setup.FontThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ToggleFontSizeButton;
import com.up91.android.exercise.R;

/**
 * 切换字体大小的对话框
 */

public class ToggleFontSizeDialogFragment extends AssistDialogFragment implements View.OnClickListener, IntCallback {

    private RelativeLayout fontSizeRootLayout, fontSizeLayout;
    private ToggleFontSizeButton fontSizeToggle;
    // maps a toggle state index to a font size state and back
    private static final int[] fontSizeStates = {1, 0, 2, 3};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.ReportErrorDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_font_size;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        fontSizeToggle = (ToggleFontSizeButton) getView().findViewById(R.id.tb_font_size);
        fontSizeRootLayout = (RelativeLayout) getView().findViewById(R.id.rl_font_size_root);
        fontSizeLayout = (RelativeLayout) getView().findViewById(R.id.rl_font_size);
        // The table swaps 0 and 1 and is its own inverse, so the same lookup converts both ways:
        // theme index 1 sets toggle state 0, and toggle value 0 posts size 1. An index outside 0
        // to 3 leaves the toggle as it was set up.
        if (FontThemeManager.getCurrentIndex() >= 0 && FontThemeManager.getCurrentIndex() < fontSizeStates.length) {
            fontSizeToggle.setCurrentState(fontSizeStates[FontThemeManager.getCurrentIndex()]);
        }
        fontSizeRootLayout.setOnClickListener(this);
        // The inner panel gets a listener that does nothing, which makes it clickable, so taps
        // inside it are not passed to the root layout and do not dismiss the dialog.
        fontSizeLayout.setOnClickListener(this);
        fontSizeToggle.setmOnFontSizeChangeListener(this);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void accept(int value) {
        // value must be 0 to 3; anything else throws ArrayIndexOutOfBoundsException.
        EventBus.post("UPDATE_FONT_SIZE",Integer.valueOf(fontSizeStates[value]));
    }

    @Override
    public void onClick(View v) {
        if (R.id.rl_font_size_root == v.getId()) {
            dismiss();
        }
    }
}
