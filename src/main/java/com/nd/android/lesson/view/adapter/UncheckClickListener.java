/*
 * Click handler that sets the adapter's aliPaySelected flag to false and then passes its
 * CouponTotalHolder to updateSelection.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

class UncheckClickListener implements View.OnClickListener {

    final CoursePayCatalogAdapter adapter;
    final CoursePayCatalogAdapter.CouponTotalHolder item;

    UncheckClickListener(CoursePayCatalogAdapter adapter, CoursePayCatalogAdapter.CouponTotalHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before updateSelection, so that call runs with aliPaySelected
        // already false.
        adapter.aliPaySelected = false;
        adapter.updateSelection(item);
    }
    
}
