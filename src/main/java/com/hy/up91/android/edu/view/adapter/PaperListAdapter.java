/*
 * Holds the papers shown in a RecyclerView and binds each row's title, join count and a status
 * marker. Rows are inflated from one layout, and their views are injected into the holder. On
 * bind, status 2 reveals the user's score and status 1 reveals an in-progress icon. Each bind
 * attaches a new PaperItemClickListener to the row root, carrying the adapter, the status and the
 * paper.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hy.up91.android.edu.view.listener.PaperClickListener;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.up91.p137.R;
import com.up91.android.exercise.service.model.paper.Paper;

import java.util.ArrayList;
import java.util.List;

/**
 * PaperList's RyclerView adapter.
 */
public class PaperListAdapter extends RecyclerView.Adapter<PaperListAdapter.ViewHolder> {
    private List<Paper> papers;
    Context context;
    PaperClickListener callback;

    public PaperListAdapter(Context context) {
        this.context = context;
        papers = new ArrayList<>();
    }

    public void setCallback(PaperClickListener callback) {
        this.callback = callback;
    }

    /**
     * Copies into the adapter's own list and redraws all rows; a null argument throws from addAll.
     */
    public void setPapers(List<Paper> papers) {
        this.papers.clear();
        this.papers.addAll(papers);
        notifyDataSetChanged();
    }

    public void appendPapers(List<Paper> papers){
        // start is read before adding so the reported range is right: with 10 papers and 5
        // appended, rows 10 to 14 are reported as inserted.
        int start = this.papers.size();
        this.papers.addAll(papers);
        notifyItemRangeInserted(start, papers.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paper_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Paper item = papers.get(position);
        // Both markers are hidden first because holders are recycled; without this a row would
        // keep the previous paper's score or icon.
        holder.tvPaperScore.setVisibility(View.GONE);
        holder.ivPaperDoing.setVisibility(View.GONE);
        holder.title.setText(papers.get(position).getTitle());
        holder.tvJoinCount.setText(String.valueOf(item.getJoinCount()));

        item.getPaperId();
        int paperStatus = item.getPaperStatus();
        // Any status other than 1 or 2 leaves both markers hidden.
        switch (paperStatus) {
            case 2:
                holder.tvPaperScore.setVisibility(View.VISIBLE);
                holder.tvPaperScore.setText(AssistUtils.trimTrailingZeros(String.valueOf(item.getUserScore())));
                break;
            case 1:
                holder.ivPaperDoing.setVisibility(View.VISIBLE);
                break;
        }

        holder.rlRoot.setOnClickListener(new PaperItemClickListener(this, paperStatus, item));
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_paper_doing)
        ImageView ivPaperDoing;
        @InjectView(R.id.tv_paper_title)
        TextView title;
        @InjectView(R.id.tv_paper_join_count)
        TextView tvJoinCount;
        @InjectView(R.id.tv_paper_score)
        TextView tvPaperScore;
        @InjectView(R.id.rl_paper_item_root)
        RelativeLayout rlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
