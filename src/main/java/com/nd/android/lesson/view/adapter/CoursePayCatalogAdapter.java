/*
 * Lists the chapters being paid for, each with its formatted price, followed by one summary row
 * with the total, the coupon state and the Alipay or WeChat Pay choice. Every position has its own
 * view type, so onCreateViewHolder tells the summary row from chapter rows by comparing the type
 * with chapters.size(). The summary row is rebuilt on each bind from couponEnabled,
 * couponDiscount, the user's WeChat app id and aliPaySelected. Its click listeners are given this
 * adapter and the holder.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.biz.Refreshable;
import com.nd.android.lesson.model.Chapter;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;

import java.util.List;

public class CoursePayCatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Chapter> chapters;
    private Context context;
    /**
     * When false, the summary shows the no-coupon text whatever couponDiscount holds.
     */
    private boolean couponEnabled = true;
    /**
     * Formatted through AssistUtils.formatPrice; a value above 0 also makes the coupon row
     * clickable.
     */
    private int couponDiscount;

    Refreshable listener;

    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    public CoursePayCatalogAdapter(Context context, List<Chapter> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    /**
     * Package-private so classes in this package can reach it. updateSelection marks the Alipay
     * check when it is true and the WeChat check when it is false.
     */
    boolean aliPaySelected = true;


    public boolean isAliPaySelected() {
        return aliPaySelected;
    }

    public void setCouponDiscount(int discount) {
        this.couponDiscount = discount;
    }

    public void setCouponEnabled(boolean couponEnabled) {
        this.couponEnabled = couponEnabled;
    }

    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position, so types 0..size-1 are chapter rows and type size is the
        // summary row.
        if (viewType < chapters.size()) {
            return new CatalogChapterHolder(LayoutInflater.from(context).inflate(R.layout.course_pay_catlog_item, parent, false));
        } else{
            return new CouponTotalHolder(LayoutInflater.from(context).inflate(R.layout.course_catalog_total_pay, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a chapter holder is never
        // rebound as the summary row or the other way round.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < chapters.size()) {
            CatalogChapterHolder chapterHolder = (CatalogChapterHolder) holder;
            chapterHolder.chapterName.setText(chapters.get(position).getTitle());
            chapterHolder.chapterPrice.setText(AssistUtils.formatPrice((chapters.get(position).getPrice())));
        } else {
            CouponTotalHolder totalHolder = (CouponTotalHolder) holder;

            //总价格
            int totalPrice = 0;
            // Sums the raw chapter prices; for example, 990 and 1990 give 2980, which is formatted
            // once below.
            for (Chapter chapter: chapters) {
                totalPrice += chapter.getPrice();
            }


            //优惠券功能没有开启时显示不使用优惠券

            if (!isCouponEnabled()) {
                totalHolder.couponText.setText(context.getString(R.string.no_use_coupon));
            } else {
                //有可用优惠券时显示优惠金额， 无可用优惠券时显示提示
                if (couponDiscount > 0) {
                    // moreCouponsIcon visibility is set only while coupons are enabled.
                    totalHolder.moreCouponsIcon.setVisibility(View.VISIBLE);
                    totalHolder.couponText.setText(AssistUtils.formatPrice(couponDiscount));
                } else {
                    totalHolder.moreCouponsIcon.setVisibility(View.GONE);
                    totalHolder.couponText.setText(context.getString(R.string.has_no_usable_coupon));
                }
            }

            totalHolder.totalPrice.setText(AssistUtils.formatPrice(totalPrice));

            // The listener is attached only when there is a discount; this check does not look at
            // couponEnabled.
            if (couponDiscount > 0) {
                totalHolder.couponRow.setOnClickListener(new CheckableItemClickListener(this));
            }

            String openId = AssistModule.INSTANCE.getUserState().getWechatAppId();

            // The WeChat Pay row is hidden when the user has no WeChat app id.
            if (openId == null || TextUtils.isEmpty(openId)) {
                totalHolder.wechatPayRow.setVisibility(View.GONE);
            } else {
                totalHolder.wechatPayRow.setVisibility(View.VISIBLE);
            }
            // The check icons are refreshed from aliPaySelected before the row listeners are
            // attached; both listeners receive this adapter and the holder.
            updateSelection(totalHolder);
            totalHolder.aliPayRow.setOnClickListener(new CheckClickListener(this, totalHolder));
            totalHolder.wechatPayRow.setOnClickListener(new UncheckClickListener(this, totalHolder));
        }
    }

    /**
     * Exactly one of the two check icons is selected after this call.
     */
    void updateSelection(CouponTotalHolder totalHolder) {
        totalHolder.aliCheck.setSelected(aliPaySelected);
        totalHolder.wechatCheck.setSelected(!aliPaySelected);
    }

    @Override
    public int getItemCount() {
        //+ 1 是用来承载总价和优惠布局的item
        return chapters.size() + 1;
    }

    private static class CatalogChapterHolder extends RecyclerView.ViewHolder {

        private TextView chapterName;
        private TextView chapterPrice;

        public CatalogChapterHolder(View itemView) {
            super(itemView);
            chapterName = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            chapterPrice = (TextView) itemView.findViewById(R.id.tv_chapter_price);
        }
    }

    static class CouponTotalHolder extends RecyclerView.ViewHolder {

        private TextView totalPrice;

        private RelativeLayout couponRow;
        private RelativeLayout aliPayRow;
        private RelativeLayout wechatPayRow;
        private TextView couponText;
        private ImageView moreCouponsIcon;
        private ImageView aliCheck;
        private ImageView wechatCheck;

        public CouponTotalHolder(View itemView) {
            super(itemView);
            totalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
            couponRow = (RelativeLayout) itemView.findViewById(R.id.rl_coupon_root);
            aliPayRow = (RelativeLayout) itemView.findViewById(R.id.rl_ali_pay);
            wechatPayRow = (RelativeLayout) itemView.findViewById(R.id.rl_wechat_pay);
            couponText = (TextView) itemView.findViewById(R.id.tv_coupon);
            moreCouponsIcon = (ImageView) itemView.findViewById(R.id.iv_check_more_coupons);
            aliCheck = (ImageView) itemView.findViewById(R.id.iv_ali_check);
            wechatCheck = (ImageView) itemView.findViewById(R.id.iv_wechat_check);
        }
    }
}
