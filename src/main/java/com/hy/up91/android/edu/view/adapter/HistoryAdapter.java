/*
 * Backs a sticky-header list with a fixed 20 rows, where each row's item and id are simply its
 * position. Rows 0 to 9 fall under header id 1 labelled 今天 (today), and rows 10 to 19 under header
 * id 0 labelled 昨天 (yesterday). getHeaderId and getHeaderView cut at the same position, so ids and
 * labels always agree. Header and row views are both recycled by keeping a holder in the view's
 * tag.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.up91.android.edu.view.stickylist.StickyHeaderAdapter;
import com.nd.up91.p137.R;

public class HistoryAdapter extends BaseAdapter implements StickyHeaderAdapter {

    private Context context;
    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        HistoryHeaderHolder holder;
        if (view == null) {
            holder = new HistoryHeaderHolder();
            view = LayoutInflater.from(context).inflate(R.layout.history_header_item, parent, false);
            holder.headerView = (TextView) view.findViewById(R.id.tv_history_header);
            view.setTag(holder);
        } else {
            holder = (HistoryHeaderHolder) view.getTag();
        }
        //位置大于等于10
        if (position >= 10){
            holder.headerView.setText("昨天");
        }else {
            holder.headerView.setText("今天");
        }
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        return position >= 10 ? 0 : 1;
    }


    @Override
    public int getCount() {
        return 20;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HistoryRecordHolder holder;
        // A new view is inflated, and its holder stored as the tag, only when no view is offered
        // for reuse; a recycled view returns its holder from the tag instead.
        if (view == null) {
            holder = new HistoryRecordHolder();
            view = LayoutInflater.from(context).inflate(R.layout.history_recored_item, parent, false);
            holder.titleView = (TextView) view.findViewById(R.id.tv_history_title);
            holder.progressView = (TextView) view.findViewById(R.id.tv_history_progress);
            holder.typeView = (ImageView) view.findViewById(R.id.iv_history_type);
            view.setTag(holder);
        } else {
            holder = (HistoryRecordHolder) view.getTag();
        }
        return view;
    }

    class HistoryHeaderHolder {
        TextView headerView;
    }

    class HistoryRecordHolder {
        TextView titleView;
        TextView progressView;
        ImageView typeView;
    }
}
