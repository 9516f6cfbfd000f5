/*
 * Shows the user's coupon count and account balance, and each row opens its own detail screen.
 * loadData fetches the data with a coupons request and a balance request, and writes the results
 * into fields and views. onResume fetches only while totalCount is 0; otherwise it redraws from
 * the stored fields. The PAY_SUCCESS and REDEEM_SUCCESS events also trigger a fetch.
 */
package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.GetBalanceAction;
import com.nd.android.lesson.action.GetCouponsAction;
import com.nd.android.lesson.model.Coupon;
import com.nd.android.lesson.model.Coupons;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.module.exercise.utils.DoubleClickGuard;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class WealthActivity extends AssistActivity implements View.OnClickListener {

    private ImageButton leftButton;
    private TextView titleView;
    private RelativeLayout redeemedCodeLayout;
    private RelativeLayout couponLayout;
    private ImageView redDotView;
    TextView couponCountView;
    private RelativeLayout balanceLayout;
    TextView balanceView;
    ProgressBarCircularIndeterminate loadingBar;

    /**
     * Parameters for the coupon query: the first page of ten items, with sort and filter both 0.
     * Only the total count from the reply drives what the screen shows.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    private int sortType = 0;
    private int filterType = 0;
    /**
     * Zero doubles as not loaded yet: onResume requests again whenever it is 0, including after a
     * reply with no coupons.
     */
    @Restore
    int totalCount;
    /**
     * Holds the balance as text in currency units, with at most two decimals. It reads 0 until a
     * balance reply arrives.
     */
    @Restore
    String balance = "0";
    @Restore
    ArrayList<Coupon> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wealth;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are looked up before listeners are bound, because bindListeners dereferences them.
        findViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (totalCount == 0) {
            loadData();
        } else {
            couponCountView.setText(String.format(getString(R.string.coupon_count), totalCount));
            balanceView.setText(balance);
        }
    }


    /**
     * 绑定监听
     */
    private void bindListeners() {
        leftButton.setOnClickListener(this);
        redeemedCodeLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
    }

    /**
     * 查找控件
     */
    private void findViews() {
        leftButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        redeemedCodeLayout = (RelativeLayout) findViewById(R.id.rl_wealth_redeemed_code);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_wealth_coupon);
        redDotView = (ImageView) findViewById(R.id.iv_red_dot);
        couponCountView = (TextView) findViewById(R.id.coupon_count);
        balanceLayout = (RelativeLayout) findViewById(R.id.rl_wealth_balance);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        loadingBar = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_loading);
        titleView.setText(getString(R.string.wealth));
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped, so one tap cannot start a screen twice.
        if (DoubleClickGuard.isRapidClick()) {
            return;
        }

        int vid = v.getId();
        Intent intent = null;
        // The back button finishes the activity and returns early, skipping startActivity.
        if (vid == R.id.ib_left) {
            finish();
            return;
        } else if (vid == R.id.rl_wealth_redeemed_code) {
            intent = new Intent(this, RedeemedCodeActivity.class);
        } else if (vid == R.id.rl_wealth_coupon) {
            intent = new Intent(this, CouponActivity.class);
        } else if (vid == R.id.rl_wealth_balance) {
            intent = new Intent(this, ConsumptionDetailsActivity.class);
            // The balance screen receives the formatted string, not the raw amount.
            intent.putExtra("BALANCE", balance);
        }
        startActivity(intent);
    }

    /**
     * Both events reload coupons and balance, so the screen matches the account after a payment or
     * a redemption.
     */
    @ReceiveEvents(name = "PAY_SUCCESS")
    private void reLoadDataFromRemote() {
        loadData();
    }

    @ReceiveEvents(name = "REDEEM_SUCCESS")
    private void reLoadDataFromRemoteAfterRedeemSuccess() {
        loadData();
    }

    /**
     * With no network nothing is requested and the views keep their current text. The two requests
     * are independent, and each callback hides the bar on both success and failure.
     */
    private void loadData() {
        if (AssistUtils.isNetworkConnected((Context) this)) {
            loadingBar.show();
            request(new GetCouponsAction(pageSize, pageIndex, sortType, filterType), new RequestCallback<Coupons>() {

                @Override
                public void onSuccess(Coupons result) {
                    loadingBar.hide();
                    // totalCount and the list change only when the reply has items. A null or
                    // empty reply leaves them as they were, and the count text is still rewritten.
                    if (result != null && result.getItems().size() > 0) {
                        totalCount = result.getTotalCount();
                        // Items are appended to whatever dataList already holds.
                        dataList.addAll(result.getItems());

                    }
                    couponCountView.setText(String.format(getString(R.string.coupon_count), totalCount));
                }

                @Override
                public void onFail(RequestCallback.RequestError error) {
                    loadingBar.hide();
                }
            });
            loadingBar.show();
            request(new GetBalanceAction(), new RequestCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    loadingBar.hide();
                    if (result != null) {
                        // The amount is divided by 100 and printed with at most two decimals and
                        // no trailing zeros: 12345 becomes 123.45, and 1200 becomes 12.
                        NumberFormat numberFormat = new DecimalFormat("##.##");
                        // balance is stored as well as displayed, so onResume and the balance
                        // screen reuse the same string.
                        balance = numberFormat.format(result * 1.0 / 100);
                        balanceView.setText(balance);
                    }
                }

                @Override
                public void onFail(RequestCallback.RequestError error) {
                    loadingBar.hide();
                }
            });
        }
    }


}
