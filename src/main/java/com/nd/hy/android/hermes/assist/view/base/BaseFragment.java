/*
 * Fragment counterpart of BaseActivity: onBaseCreate finds the header back button and title in the
 * fragment's own view and wires the back button to finish the host activity.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.nd.hy.android.hermes.assist.R;


public abstract class BaseFragment extends AssistFragment {

    public ImageView backButton;
    public TextView titleView;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // findView reads getView(), so this relies on onBaseCreate running once the view exists;
        // the layout must contain both header ids.
        backButton = findView(R.id.btn_back);
        titleView = findView(R.id.tv_header_title);
        bindBackButton();
    }

    protected void bindBackButton() {
        backButton.setOnClickListener(new FragmentBackClickListener(this));
    }

    protected void setHeaderTitle(String title) {
        titleView.setText(title);
    }

    @SuppressWarnings("unchecked")
    public final <E extends View> E findView(int id) {
        try {
            return (E) getView().findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("BaseFragment", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }
}
