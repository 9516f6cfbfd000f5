/*
 * Base fragment for course screens that is injected with a CourseDataLayer at construction and can
 * tie a SwipeRefreshLayout to an AppBarLayout. While resumed, it keeps an OffsetListener
 * registered on the app bar so refresh is enabled only when the bar is fully expanded, and onPause
 * unregisters it.
 */
package com.nd.hy.android.platform.course.view.base;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.inject.CourseInjector;

abstract public class BaseCourseFragment extends AbsRxHermesFragment {
    CourseDataLayer dataLayer;

    SwipeRefreshLayout swipeRefreshLayout;

    private AppBarLayout appBarLayout;

    private AppBarLayout.OnOffsetChangedListener offsetListener;

    public BaseCourseFragment() {
        // Requires an injector in the holder beforehand; a null injector makes this throw
        // NullPointerException.
        CourseInjector.CourseInjectorHolder.getInjector().inject(this);
    }

    protected <T> T findViewFromId(int id,
                                   Class<T> cls) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    protected void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Subclasses return false to stop the listener from toggling the refresh layout.
     */
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is created once, on the first resume where both layouts are set; later
        // resumes re-register that same instance on the current app bar.
        if (offsetListener == null) {
            if (appBarLayout != null) {
                if (swipeRefreshLayout != null) {
                    offsetListener = new OffsetListener(this);
                    appBarLayout.addOnOffsetChangedListener(offsetListener);

                }
            }
        } else {
            appBarLayout.addOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (offsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
    }

}
