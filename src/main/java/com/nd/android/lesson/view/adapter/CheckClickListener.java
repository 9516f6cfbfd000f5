/*
 * Click handler that sets the adapter's aliPaySelected flag to true and then passes its
 * CouponTotalHolder to updateSelection.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

class CheckClickListener implements View.OnClickListener {

    final CoursePayCatalogAdapter adapter;
    final CoursePayCatalogAdapter.CouponTotalHolder item;

    CheckClickListener(CoursePayCatalogAdapter adapter, CoursePayCatalogAdapter.CouponTotalHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before updateSelection, so that call runs with aliPaySelected already
        // true.
        adapter.aliPaySelected = true;
        adapter.updateSelection(item);
    }
    
}
