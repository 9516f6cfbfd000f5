/*
 * Gives AssistFragment a layout and an empty creation hook, and passes actions on to its request
 * method. Tests use it to check that a result or an error reaches the callback from a fragment
 * page.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.io.Serializable;

/**
 * Test page on AssistFragment.
 */
public class AssistPageFragment extends AssistFragment {

    @InjectView(R.id.tv_live_info_content)
    TextView contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_notify;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    <Result extends Serializable> void run(FrameAction<Result> action, RequestCallback<Result> callback) {
        // Adds nothing of its own; it forwards both arguments unchanged to request.
        request(action, callback);
    }
}
