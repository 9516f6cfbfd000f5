/*
 * Click handler that asks the adapter's listener to refresh.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

class CheckableItemClickListener implements View.OnClickListener {

    final CoursePayCatalogAdapter adapter;

    CheckableItemClickListener(CoursePayCatalogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // When the adapter has no listener set, the click does nothing.
        if (adapter.listener != null) {
            adapter.listener.refresh();
        }
    }
    
};
