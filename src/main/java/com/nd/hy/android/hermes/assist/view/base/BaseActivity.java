/*
 * Adds a shared header to AssistActivity: after creation it finds the back button and title view
 * by id and binds the back button to finish the activity.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.nd.hy.android.hermes.assist.R;


public abstract class BaseActivity extends AssistActivity {

    public ImageView backButton;
    public TextView titleView;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Subclass layouts must contain both header ids, because bindBackButton and setHeaderTitle
        // use these fields without null checks.
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        bindBackButton();
    }

    protected void setHeaderTitle(String title) {
        titleView.setText(title);
    }

    protected void bindBackButton() {
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @SuppressWarnings("unchecked")
    public final <E extends View> E findView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("BaseFragment", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }
}
