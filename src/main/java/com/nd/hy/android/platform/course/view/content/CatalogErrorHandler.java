/*
 * Handles a failed root-catalog load for the fragment. It logs the error and shows its message in
 * a short toast. It then stops the refresh spinner, shows the empty view only when the adapter has
 * no rows, and passes the error to the activity if that activity is a CatalogListener.
 */
package com.nd.hy.android.platform.course.view.content;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.platform.course.view.expand.listener.CatalogListener;

import rx.functions.Action1;

class CatalogErrorHandler implements Action1 {
    final StudyContentFragment fragment;

    CatalogErrorHandler(StudyContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Used as the error callback of subscribe, so the untyped argument is cast to Throwable.
     */
    @Override public void call(Object o) {
        onError((Throwable) o);
    }

    public void onError(Throwable e) {
        Log.e("CourseStudy", "getRootCatalog()", e);
        Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT)
                .show();
        fragment.swipeRefresh.setRefreshing(false);
        fragment.emptyView.setVisibility(fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

        // The cause is wrapped in a new Exception before it reaches the listener.
        if (fragment.getActivity() instanceof CatalogListener)
            ((CatalogListener) fragment.getActivity()).onCatalogError(new Exception(e));
    }
}
