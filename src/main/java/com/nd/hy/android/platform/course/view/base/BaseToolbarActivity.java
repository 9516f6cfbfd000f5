/*
 * Activity base that, after the parent inflates the layout and binds views, looks up a Toolbar by
 * id and installs it as the support action bar.
 */
package com.nd.hy.android.platform.course.view.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import com.nd.hy.android.platform.course.R;


public abstract class BaseToolbarActivity extends BaseCourseActivity {

    protected Toolbar mToolbar;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        mToolbar = findViewFromId(getToolbarId());
        // A layout without a view of that id gets no action bar set, and mToolbar stays null.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    protected
    int getToolbarId() {
        return R.id.tb_common;
    }
}
