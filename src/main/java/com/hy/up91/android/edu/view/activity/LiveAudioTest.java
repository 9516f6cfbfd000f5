package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.util.MicrophoneUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.up91.p137.R;

/**
 * 麦克风测试 (before speaking in a live class): records half a second and plays it back; when the
 * microphone can't be used, a dialog says to allow it to this app.
 */
public class LiveAudioTest extends BaseActivity {

    private TextView tvResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_audio_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.mic_test));
        tvResult = findView(R.id.tv_mic_result);
        tvResult.setText(R.string.mic_testing);
        tvResult.post(new LiveAudioStartTask(this));
    }

    /**
     * Tests in the background; the answer shows on the page.
     */
    final void startTest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean usable = MicrophoneUtils.isMicrophoneUsable();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(usable);
                    }
                });
            }
        }).start();
    }

    final void showResult(boolean usable) {
        if (isFinishing()) {
            return;
        }
        tvResult.setText(usable ? R.string.mic_usable : R.string.mic_unusable);
        if (!usable) {
            DialogHelper.showDialog(getSupportFragmentManager(), new MicPermissionDialogProvider(this), "mic_permission");
        }
    }
}
