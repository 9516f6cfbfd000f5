/*
 * Shows coupons in a RecyclerView with one row layout, painting each row by coupon state and
 * forwarding taps on usable coupons to an OnCouponClickListener given at construction.
 * bindCouponHolder fills the text fields first, then picks one of four looks: status 0 and
 * expired, status 0 and started, status 0 and not yet started, or any other status shown as used.
 * Only the started case enables the row and gives it a CouponClickListener; the other cases
 * disable the root, so a listener left from an earlier bind on a recycled row cannot fire.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Coupon;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; every entry must be a Coupon, since binding casts without a check.
     */
    private List<Object> coupons;

    private LayoutInflater inflater;

    private Context context;


    /**
     * Read only while binding, so a change shows on rows bound afterwards.
     */
    private boolean hideUseButton = false;

    public boolean isHideUseButton() {
        return hideUseButton;
    }

    public void setHideUseButton(boolean hideUseButton) {
        this.hideUseButton = hideUseButton;
    }

    public interface OnCouponClickListener {
        void onCouponClick(Coupon coupon);
    }

    /**
     * Package-private so CouponClickListener can call it when a row is tapped.
     */
    OnCouponClickListener listener;


    public CouponAdapter(Context context, List<Object> list, OnCouponClickListener listener) {
        this.context = context;
        this.coupons = list;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every position gets the same CouponViewHolder, as no other view type is returned.
        return new CouponViewHolder(inflater.inflate(R.layout.list_coupon_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CouponViewHolder) {
            bindCouponHolder(viewHolder, i);
        }
    }

    private void bindCouponHolder(RecyclerView.ViewHolder holder, int i) {
        final CouponViewHolder couponHolder = (CouponViewHolder) holder;
        final Coupon coupon = (Coupon) coupons.get(i);
        couponHolder.titleView.setText(coupon.getTitle());
        couponHolder.expiryView.setText(String.format(context.getResources().getString(R.string.coupon_expired_data), coupon.getBeginTime(), coupon.getEndTime()));

        // The limit line is hidden when the coupon's limit text equals the no-limit string;
        // INVISIBLE rather than GONE keeps its space so the row layout does not shift.
        if (!context.getResources().getString(R.string.coupon_no_limit_price).equals(coupon.getShowLimitPrice())) {
            couponHolder.limitPriceView.setVisibility(View.VISIBLE);
            couponHolder.limitPriceView.setText(String.format(context.getResources().getString(R.string.coupon_limit_price), coupon.getShowLimitPrice()));
        }
        else {
            couponHolder.limitPriceView.setVisibility(View.INVISIBLE);
        }

        // Shows the limit prefix, the remark and a trailing space; a null or empty remark hides
        // the line while keeping its space.
        if (!TextUtils.isEmpty(coupon.getRemark())) {
            couponHolder.rangeView.setVisibility(View.VISIBLE);
            couponHolder.rangeView.setText(context.getResources().getString(R.string.limit) + coupon.getRemark() + " ");
        }
        else {
            couponHolder.rangeView.setVisibility(View.INVISIBLE);
        }


        couponHolder.priceView.setText(coupon.getShowPrice());
        // The price uses the bundled font, loaded again on every bind.
        applyTypeface(couponHolder.priceView);

        // Status 0 is split by time; any other status takes the used look.
        if (coupon.getStatus() == 0) {
            // Expired: grey panels and price, expired stamp shown, use label hidden, row disabled.
            if (coupon.isExpired()) {
                couponHolder.expiredIcon.setVisibility(View.VISIBLE);
                couponHolder.useView.setVisibility(View.GONE);
                couponHolder.rootLayout.setEnabled(false);
                couponHolder.leftPanel.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.icon_coupon_left_gray));
                couponHolder.rightPanel.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.icon_coupon_right_gray));
                couponHolder.priceView.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_title_font));
                couponHolder.rmbTagView.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_title_font));
                couponHolder.rootLayout.setEnabled(false);
            }
            else if (coupon.isTimeArrive()) {
                couponHolder.expiredIcon.setVisibility(View.GONE);
                couponHolder.useView.setVisibility(View.VISIBLE);

                couponHolder.leftPanel.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.icon_coupon_left_blue));
                couponHolder.rightPanel.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.icon_coupon_right_blue));
                couponHolder.rmbTagView.setTextColor(ThemeManager.getThemeColor(R.attr.color_drawer_course));
                couponHolder.priceView.setTextColor(ThemeManager.getThemeColor(R.attr.color_drawer_course));

                couponHolder.useView.setText(context.getResources().getString(R.string.use_coupon));
                couponHolder.useView.setTextColor(ThemeManager.getThemeColor(R.attr.color_drawer_course));
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; otherwise the arrow has zero size.
                Drawable arrowRightDrawable = context.getResources().getDrawable(ThemeManager.getThemeAttrResourceId(R.attr.icon_right_arrow_blue));
                arrowRightDrawable.setBounds(0, 0, arrowRightDrawable.getMinimumWidth(), arrowRightDrawable.getMinimumHeight());
                couponHolder.useView.setCompoundDrawables(null, null, arrowRightDrawable, null);
                couponHolder.rootLayout.setEnabled(true);
                // A new listener on each bind captures this row's coupon, so a recycled row
                // reports the coupon it now shows.
                couponHolder.rootLayout.setOnClickListener(new CouponClickListener(this, coupon));

                // Hiding the label leaves the row enabled and clickable.
                if (isHideUseButton()) {
                    couponHolder.useView.setVisibility(View.GONE);
                }
                else {
                    couponHolder.useView.setVisibility(View.VISIBLE);
                }
            }
            else if (!coupon.isTimeArrive()) {
                // Not yet started: the blue look of a usable coupon, but no use label and the row
                // is disabled.
                couponHolder.expiredIcon.setVisibility(View.GONE);
                couponHolder.useView.setVisibility(View.GONE);
                couponHolder.leftPanel.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.icon_coupon_left_blue));
                couponHolder.rightPanel.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.icon_coupon_right_blue));
                couponHolder.rmbTagView.setTextColor(ThemeManager.getThemeColor(R.attr.color_drawer_course));
                couponHolder.priceView.setTextColor(ThemeManager.getThemeColor(R.attr.color_drawer_course));
                couponHolder.rootLayout.setEnabled(false);

            }
        }
        else {
            // Any non-zero status: grey panels, a has-used label, row disabled.
            couponHolder.leftPanel.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.icon_coupon_left_gray));
            couponHolder.rightPanel.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.icon_coupon_right_gray));
            couponHolder.expiredIcon.setVisibility(View.GONE);
            couponHolder.useView.setVisibility(View.VISIBLE);
            couponHolder.rmbTagView.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_title_font));
            couponHolder.priceView.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_title_font));
            couponHolder.useView.setText(context.getResources().getString(R.string.has_used));
            couponHolder.useView.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_title_font));
            // Clears the arrow a recycled row may still hold from the started case.
            couponHolder.useView.setCompoundDrawables(null, null, null, null);
            couponHolder.rootLayout.setEnabled(false);
        }
    }

    /**
     * Loads time.otf from the app assets on each call; createFromAsset throws if the asset cannot
     * be found.
     */
    public void applyTypeface(TextView textView) {
        //change text style
        AssetManager assetManager = context.getAssets();
        String fontPath = "time.otf";
        Typeface tf = Typeface.createFromAsset(assetManager, fontPath);
        textView.setTypeface(tf);

        textView.setTypeface(tf);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Caches one row's views once per holder so binding skips findViewById.
     */
    private class CouponViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;

        private TextView titleView;

        private TextView expiryView;

        private TextView rangeView;

        private ImageView expiredIcon;

        private TextView useView;

        private TextView priceView;

        private LinearLayout leftPanel;

        private FrameLayout rightPanel;

        private TextView rmbTagView;

        private TextView limitPriceView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_coupon_root);
            titleView = (TextView) itemView.findViewById(R.id.tv_coupon_title);
            expiryView = (TextView) itemView.findViewById(R.id.tv_coupon_expiry_date);
            rangeView = (TextView) itemView.findViewById(R.id.tv_coupon_range_of_use);
            expiredIcon = (ImageView) itemView.findViewById(R.id.iv_expired);
            useView = (TextView) itemView.findViewById(R.id.tv_coupon_use);
            priceView = (TextView) itemView.findViewById(R.id.tv_coupon_price);
            leftPanel = (LinearLayout) itemView.findViewById(R.id.ll_coupon_left);
            rightPanel = (FrameLayout) itemView.findViewById(R.id.fl_coupon_right_money);
            rmbTagView = (TextView) itemView.findViewById(R.id.tv_rmb_tag);
            limitPriceView = (TextView) itemView.findViewById(R.id.tv_limit_price);
        }
    }
}
