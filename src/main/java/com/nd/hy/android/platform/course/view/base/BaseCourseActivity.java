/*
 * Base activity for course screens. Its constructor pulls a CourseDataLayer from the shared
 * injector holder, and onBaseCreate inflates the subclass layout and binds views with ButterKnife;
 * onDestroy releases those bindings. Helpers read extras and cast view and fragment lookups to the
 * caller's type.
 */
package com.nd.hy.android.platform.course.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.inject.CourseInjector;

/**
 * Activity基类
 */

abstract public class BaseCourseActivity extends AbsRxCompatActivity {
    /**
     * Set by BaseCourseActivityMembersInjector; stays null if no injector was in the holder when
     * the activity was constructed.
     */
    CourseDataLayer mDataLayer;

    public CourseDataLayer getDataLayer() {
        return mDataLayer;
    }

    public BaseCourseActivity() {
        // 注入器可能未设置
        if (CourseInjector.CourseInjectorHolder.getInjector() != null) {
            CourseInjector.CourseInjectorHolder.getInjector().inject(this);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // Runs after setContentView because the bindings need the inflated views.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.reset(this);
        super.onDestroy();
    }

    protected Bundle getExData(Bundle bundle) {
        // Prefers the given bundle, such as saved state, and falls back to the launching intent's
        // extras, which may themselves be null.
        return bundle != null ? bundle : getIntent().getExtras();
    }

    protected <T> T findViewFromId(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected <T extends Fragment> T findFragmentById(int id) {
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    @Override
    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    abstract
    protected int getLayoutId();
}
