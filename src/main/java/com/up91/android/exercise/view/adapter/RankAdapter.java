/*
 * Shows a ranking list whose entries are Rank or PaperRank objects, each bound according to its
 * own class into the same row layout. Once the list holds 20 or more entries, getItemCount adds
 * one extra position past the end. getItemViewType and onBindViewHolder treat that position as a
 * footer whose text is picked from the class of the first entry. setItems replaces the contents
 * without any notify call, and it must run before the adapter is asked for its count.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.paper.PaperRank;
import com.up91.android.exercise.service.model.race.Rank;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

    final int TYPE_RANK = 0;// 排行项
    final int TYPE_MORE = 1;// 底部 Top20 提示
    private Context context;
    private List<Object> items;
    /**
     * Set to false by getItemCount when fewer than 20 items are present.
     */
    private boolean hasMore = true; //是否有更多

    public RankAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Object> ranks) {
        // A non-empty list is refilled in place. Otherwise the caller's list itself is kept, so
        // later changes to it show up here.
        if (items != null && items.size() > 0) {
            items.clear();
            items.addAll(ranks);
        } else {
            items = ranks;
        }
    }


    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_RANK ?
                new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.race_rank_item, parent, false)) :
                new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.list_long_limit, parent, false));
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        // Positions inside the list are ranking rows; the one extra position added by getItemCount
        // is the footer.
        if (position <= items.size() - 1) { //绑定排行项
            // The first three places, positions 0 to 2, use the highlight colour.
            if(position <= 2) {
                holder.rankNumberText.setTextColor(ThemeManager.getThemeColor(R.attr.color_question_position));
            } else {
                holder.rankNumberText.setTextColor(ThemeManager.getThemeColor(R.attr.common_gray_gray_38));
            }

            if (items.get(position) instanceof Rank) {
                Rank rank = (Rank) items.get(position);
                // The shown place is position + 1, so it is taken from list order.
                holder.rankNumberText.setText((position + 1) + "");
                holder.nicknameText.setText(rank.getNickName());
                holder.correctCountText.setText(rank.getSubCorrectCount() + "");
                holder.useTimeText.setText(AssistUtils.formatDuration((long) rank.getCostSeconds()));
                // With no avatar URL a pending load is cancelled and the layout's default image is
                // shown again.
                if (rank.getSmallAvatar() != null && !"".equals(rank.getSmallAvatar())) {
                    ImageLoader.getInstance().displayImage(rank.getSmallAvatar(), holder.avatarImage, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.avatarImage);
                    holder.avatarImage.setImageResource(R.drawable.exercise_ic_favourite_n);
                }
            } else if (items.get(position) instanceof PaperRank) {
                PaperRank rank = (PaperRank) items.get(position);
                holder.rankNumberText.setText((position + 1) + "");
                holder.nicknameText.setText(rank.getNickName());
                // For papers, the same column shows the score instead of a correct count.
                holder.correctCountText.setText(rank.getScore() + "");
                holder.useTimeText.setText(AssistUtils.formatDuration((long) rank.getCostSeconds()));
                if (rank.getSmallAvatar() != null && !"".equals(rank.getSmallAvatar())) {
                    ImageLoader.getInstance().displayImage(rank.getSmallAvatar(), holder.avatarImage, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.avatarImage);
                    holder.avatarImage.setImageResource(R.drawable.exercise_ic_favourite_n);
                }
            }
        } else {
            //显示Top20 提示
            if (items.get(0) instanceof Rank) {
                // The footer exists only with 20 or more items, so items.get(0) is always present
                // here. A Rank list gets the race text, and any other list gets the paper text.
                holder.bottomLimitText.setText(context.getString(R.string.rank_top20));
            } else {
                holder.bottomLimitText.setText(context.getString(R.string.paper_top20));
            }
        }
    }

    @Override
    public int getItemCount() {
        int size;
        // Example: 19 items give 19 rows and no footer; 20 items give 21 rows, with position 20 as
        // the footer.
        if (items.size() < 20) {
            hasMore = false;
            size = items.size();
        } else {
            size = items.size() + 1;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches onBindViewHolder: any position past the last item is the footer.
        return position <= items.size() - 1 ? TYPE_RANK : TYPE_MORE;
    }

    public static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView rankNumberText;
        TextView nicknameText;
        ImageView avatarImage;
        TextView useTimeText;
        TextView correctCountText;
        TextView bottomLimitText;

        public RankViewHolder(View itemView) {
            super(itemView);

            // The layouts are told apart only by the root view's class. A RelativeLayout root gets
            // the rank fields; any other root gets only the footer text.
            if (itemView instanceof RelativeLayout) {
                rankNumberText = (TextView) itemView.findViewById(R.id.tv_rank_number_item);
                nicknameText = (TextView) itemView.findViewById(R.id.tv_username_item);
                avatarImage = (ImageView) itemView.findViewById(R.id.iv_face_itme);
                useTimeText = (TextView) itemView.findViewById(R.id.tv_use_time_item);
                correctCountText = (TextView) itemView.findViewById(R.id.tv_list_rigth_count);
            } else {
                bottomLimitText = (TextView) itemView.findViewById(R.id.tv_bottom_limit);
            }


        }
    }
}
