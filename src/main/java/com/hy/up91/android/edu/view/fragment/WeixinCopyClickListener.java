package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.widget.Toast;

import com.hy.up91.android.edu.base.Config;
import com.nd.up91.p137.R;

class WeixinCopyClickListener implements View.OnClickListener {

    final AboutDialog dialog;

    WeixinCopyClickListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Copies Config.WEIXIN_NAME to the clipboard, then shows a short toast; the dialog must be
     * attached.
     */
    @Override
    public void onClick(View view) {
        dialog.weixinView.setText(Config.WEIXIN_NAME);
        Toast.makeText(dialog.getActivity(), dialog.getString(R.string.copy_successful),
                Toast.LENGTH_SHORT).show();
    }
}
