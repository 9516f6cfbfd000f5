/*
 * Applies a newly loaded root catalog to the fragment. It stores the catalog, rebuilds the flat
 * adapter rows from level 0, stops the refresh spinner and shows the empty view only when no rows
 * remain. Only the first successful load posts a bus event, and every load is reported to the
 * activity when that activity listens for catalog updates.
 */
package com.nd.hy.android.platform.course.view.content;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.view.expand.listener.CatalogListener;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;

import rx.functions.Action1;

class CatalogLoadSubscriber implements Action1 {
    final StudyContentFragment fragment;

    CatalogLoadSubscriber(StudyContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void call(Object o) {
        onCatalogLoaded((PlatformCatalog) o);
    }

    public void onCatalogLoaded(PlatformCatalog catalog) {
        Log.d("CourseStudy", "catch new PlatformCatalog");
        fragment.mRootCatalog = catalog;
        fragment.adapter.setItems(fragment.buildItems(catalog, 0));
        fragment.adapter.notifyDataSetChanged();
        fragment.swipeRefresh.setRefreshing(false);
        fragment.emptyView.setVisibility(fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // Clearing firstLoad here keeps later refreshes from posting the event again.
        if (fragment.firstLoad) {
            EventBus.post("eOnReadyRecordResourceEx");
            fragment.firstLoad = false;
        }
        if (fragment.getActivity() instanceof CatalogListener)
            ((CatalogListener) fragment.getActivity()).onCatalogUpdate(fragment.mRootCatalog);
    }
}
