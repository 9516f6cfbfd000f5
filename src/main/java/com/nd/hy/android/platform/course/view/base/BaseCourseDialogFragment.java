/*
 * Base dialog fragment that receives a CourseDataLayer from the shared injector during
 * construction and offers a typed view lookup.
 */
package com.nd.hy.android.platform.course.view.base;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.inject.CourseInjector;

public abstract class BaseCourseDialogFragment extends AbsRxHermesDialogFragment {

    CourseDataLayer dataLayer;

    public CourseDataLayer getDataLayer() {
        return dataLayer;
    }

    public BaseCourseDialogFragment() {
        // The holder must hold an injector before construction, or getInjector() returns null and
        // this call throws NullPointerException.
        CourseInjector.CourseInjectorHolder.getInjector().inject(this);
    }

    protected <T> T findViewFromId(int id, Class<T> cls) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}
