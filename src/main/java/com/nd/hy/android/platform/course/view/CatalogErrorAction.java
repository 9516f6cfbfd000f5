/*
 * Rx error callback for catalog loading: it logs the failure, shows its message in a short toast,
 * and passes it to the activity wrapped in a new Exception.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;
import android.widget.Toast;

import rx.functions.Action1;

/**
 * 目录列表加载错误
 */
class CatalogErrorAction implements Action1 {

    final CourseStudyActivity activity;

    CatalogErrorAction(CourseStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object throwable) {
        handleError((Throwable) throwable);

    }


    public void handleError(Throwable throwable) {
        Log.e("CourseStudy", "getRootCatalog()", throwable);
        Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        activity.onCatalogError(new Exception(throwable));
    }
}
