/*
 * Shows dialog_live_notify as its content. Once setupViews runs, it adds a header carrying the
 * back and title ids, which the tests then reach through the base class's backButton and
 * titleView.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.hermes.assist.R;

/**
 * Test page: a BaseActivity whose header views are added in setupViews.
 */
public class HeaderPageActivity extends BaseActivity {

    @InjectView(R.id.tv_live_info_content)
    TextView contentView;

    @InjectView(R.id.btn_ok)
    Button okButton;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_notify;
    }

    @Override
    public void setupViews() {
        // The header is built in code rather than in the layout. Its ids are btn_back and
        // tv_header_title, the views behind the back click and setHeaderTitle checks.
        LinearLayout header = new LinearLayout(this);
        ImageView back = new ImageView(this);
        back.setId(R.id.btn_back);
        header.addView(back);
        TextView title = new TextView(this);
        title.setId(R.id.tv_header_title);
        header.addView(title);
        // addContentView adds the header next to the content from getLayoutId instead of replacing
        // it, so the injected contentView and okButton stay in the window.
        addContentView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
