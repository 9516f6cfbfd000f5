/*
 * Gives AssistDialogFragment the layout, window animation and empty creation hook it asks for.
 * Tests can then show the dialog and check that tv_title from fragment_common_dialog is injected
 * into titleView.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.hermes.assist.R;

/**
 * Test page on AssistDialogFragment, styled like the app's dialogs.
 */
public class AssistPageDialog extends AssistDialogFragment {

    @InjectView(R.id.tv_title)
    TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which DialogFragment does after
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }
}
