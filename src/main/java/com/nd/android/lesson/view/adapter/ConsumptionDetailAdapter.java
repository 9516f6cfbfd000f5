/*
 * Lists consumption records in a RecyclerView under a header row and a tag row. getItemViewType
 * maps position 0 to header type 1, position 1 to tag type 2 and every later position to item type
 * 3, onCreateViewHolder inflates the matching layout, and only item rows are filled in, by
 * bindItemHolder. Because positions 0 and 1 are rows too, the caller's list must start with two
 * entries that are never read, and every entry from index 2 on must be a ConsumptionDetail. The
 * header's height comes from headerHeight when its holder is built.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.ConsumptionDetail;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;

import java.util.List;

public class ConsumptionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller by reference; getItemCount returns its full size, the two leading
     * entries included.
     */
    private List<Object> data;

    private LayoutInflater inflater;

    private Context context;

    private String headerTitle;

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Pixel height set on the header root in HeaderHolder's constructor.
     */
    private int headerHeight;

    public int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * The value is read when a HeaderHolder is constructed.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        this.notifyDataSetChanged();
    }

    public ConsumptionDetailAdapter(Context context, List<Object> dataList) {
        this.context = context;
        this.data = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null only for an unknown type, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // header
            case 1:
                holder = new HeaderHolder(inflater.inflate(R.layout.list_consumption_details_header, viewGroup, false));
                break;
            // tag
            case 2:
                holder = new TagHolder(inflater.inflate(R.layout.list_consumption_details_tag, viewGroup, false));
                break;
            // consumption item
            case 3:
                holder = new ConsumptionItemHolder(inflater.inflate(R.layout.list_consumption_details_item, viewGroup, false));
                break;
            default:
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Header and tag rows carry no data to bind.
        if (viewHolder instanceof ConsumptionItemHolder) {
            bindItemHolder(viewHolder, i);
        }
    }

    private void bindItemHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ConsumptionItemHolder holder = (ConsumptionItemHolder) viewHolder;
        // Unchecked cast: any entry from index 2 on that is not a ConsumptionDetail throws here.
        ConsumptionDetail detail = (ConsumptionDetail) data.get(i);
        // Index 2 is the first record, directly under the tag, so it gets no top gap; with five
        // entries, the records at 2, 3 and 4 get 0, 7dp and 7dp of top padding.
        if (i == 2) {
            holder.itemRoot.setPadding(0, 0, 0, 0);
        }
        else {
            holder.itemRoot.setPadding(0, DensityUtils.dpToPx(context, 7.0F), 0, 0);
        }
        holder.titleView.setText(detail.getTitle() + " ");
        holder.timeView.setText(detail.getTime());
        holder.moneyView.setText(detail.getMoney());
        // Type 0 shows the amount in the theme's blue text colour; any other type uses grey.
        if (detail.getType() == 0) {
            holder.moneyView.setTextColor(ThemeManager.getThemeColor(R.attr.color_dialog_blue_text));
        }
        else {
            holder.moneyView.setTextColor(ThemeManager.getThemeColor(R.attr.common_text_gray_54));
        }
        holder.orderNumberView.setText(String.format(context.getString(R.string.order_number), detail.getOrderNumber()));
        // A coupon id of 0 means no coupon and hides titleAndTimeRow; otherwise that row shows the
        // coupon title and the formatted coupon price.
        if (detail.getCouponId() != 0) {
            holder.titleAndTimeRow.setVisibility(View.VISIBLE);
            holder.couponTitleView.setText(detail.getCouponTitle());
            holder.couponPriceView.setText(String.format(context.getString(R.string.use_coupon_price), detail.getCouponPrice()));
        }
        else {
            holder.titleAndTimeRow.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // position 0 is the header, position 1 the tag, the rest are items
    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            default:
                type = 3;
        }
        return type;
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        private LinearLayout headerRoot;

        public HeaderHolder(View itemView) {
            super(itemView);

            headerRoot = (LinearLayout) itemView.findViewById(R.id.ll_view_header);
            // Overrides the layout's own height with getHeaderHeight, once, when the holder is
            // built.
            ViewGroup.LayoutParams layoutParams = headerRoot.getLayoutParams();
            layoutParams.height = getHeaderHeight();
            headerRoot.setLayoutParams(layoutParams);
        }
    }

    /**
     * Static layout with nothing to bind.
     */
    private class TagHolder extends RecyclerView.ViewHolder {
        public TagHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Views of one record row, looked up once per holder so rebinding a recycled row skips
     * findViewById.
     */
    private class ConsumptionItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemRoot;

        private TextView titleView;

        private TextView timeView;

        private TextView moneyView;

        private LinearLayout titleAndTimeRow;

        private TextView couponTitleView;

        private TextView couponPriceView;

        private TextView orderNumberView;

        public ConsumptionItemHolder(View itemView) {
            super(itemView);
            itemRoot = (LinearLayout) itemView.findViewById(R.id.ll_consumption_details_root);
            titleView = (TextView) itemView.findViewById(R.id.tv_consumption_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_consumption_time);
            moneyView = (TextView) itemView.findViewById(R.id.tv_consumption_money);
            titleAndTimeRow = (LinearLayout) itemView.findViewById(R.id.ll_consumption_title_and_time);
            couponTitleView = (TextView) itemView.findViewById(R.id.tv_coupon_title);
            couponPriceView = (TextView) itemView.findViewById(R.id.tv_coupon_price);
            orderNumberView = (TextView) itemView.findViewById(R.id.tv_consumption_order_number);
        }

    }

}
