/*
 * Forwards a tap on a coupon row to the owning adapter's listener, passing the coupon captured
 * when that row was bound.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.model.Coupon;

class CouponClickListener implements View.OnClickListener {

    final Coupon coupon;
    final CouponAdapter owner;

    CouponClickListener(CouponAdapter owner, Coupon coupon) {
        this.owner = owner;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onCouponClick(coupon);
    }
}
