/*
 * Shows finished races in a RecyclerView as a mixed list. String items become date header rows and
 * FinishRace items become race rows. Race rows show the title, the start time, the user's place,
 * the correct rate and a rank icon picked from the share of entrants the user beat. Clicks on race
 * rows, and on header rows whose display-all text is visible, go to the listener with the row's
 * adapter position. The items list is the caller's own, and nothing here changes it.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.up91.android.edu.view.listener.ItemClickListener;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.up91.p137.R;
import com.up91.android.exercise.service.model.race.FinishRace;

import java.text.DecimalFormat;
import java.util.List;

public class FinishRaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> items;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener listener;

    private DecimalFormat decimalFormat;

    public FinishRaceAdapter(Context context, List<Object> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        decimalFormat = new DecimalFormat("#0.0");
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            return 0;
        } else if (items.get(position) instanceof FinishRace) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Header row. A click is forwarded only when the row's tv_display_all_item view is visible and
     * a listener was given.
     */
    private class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_race_date);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v.findViewById(R.id.tv_display_all_item);
            if (textView.getVisibility() == View.VISIBLE) {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }
    }

    /**
     * Race row. A click passes this row's current adapter position to the listener.
     */
    private class RaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView modeIcon;
        private TextView titleText;
        private TextView timeText;
        private ImageView alarmIcon;
        private TextView correctRateText;
        private TextView positionText;
        private ImageView myRaceModeIcon;

        public RaceViewHolder(View itemView) {
            super(itemView);
            modeIcon = (ImageView) itemView.findViewById(R.id.iv_race_mode);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_race_time);
            alarmIcon = (ImageView) itemView.findViewById(R.id.iv_is_alarm);
            correctRateText = (TextView) itemView.findViewById(R.id.tv_correct_rate);
            positionText = (TextView) itemView.findViewById(R.id.tv_user_position);
            myRaceModeIcon = (ImageView) itemView.findViewById(R.id.iv_myrace_mode);
            positionText = (TextView) itemView.findViewById(R.id.tv_user_position);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(getAdapterPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new DateViewHolder(inflater.inflate(R.layout.view_display_text, parent, false));
                break;
            case 1:
                holder = new RaceViewHolder(inflater.inflate(R.layout.view_my_competition, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RaceViewHolder) {
            RaceViewHolder finishHolder = (RaceViewHolder) holder;
            FinishRace finishRace = (FinishRace) items.get(position);

            finishHolder.titleText.setText(finishRace.getTitle());

            // The begin time goes through DateUtils with pattern HH:mm, so only hour and minute
            // show, for example 14:05.
            String timeString = DateUtils.formatDate(DateUtils.parseJsonDate(finishRace.getBeginTime()), "HH:mm");
            finishHolder.timeText.setText(timeString);
            // Race rows always hide the alarm icon and always show the correct rate and the place.
            finishHolder.alarmIcon.setVisibility(View.GONE);
            finishHolder.correctRateText.setVisibility(View.VISIBLE);
            if (finishRace.isRecommend()) {
                // setCompoundDrawables needs explicit bounds, so the recommend icon is sized to
                // its minimum width and height and placed at the end of the title. The else branch
                // clears it for recycled rows.
                Drawable startDrawable = context.getResources().getDrawable(ThemeManager
                        .getThemeAttrResourceId(R.attr.ic_recommend));
                startDrawable.setBounds(0, 0, startDrawable.getMinimumWidth(), startDrawable.getMinimumHeight());
                finishHolder.titleText.setCompoundDrawables(null, null, startDrawable, null);
            } else {
                finishHolder.titleText.setCompoundDrawables(null, null, null, null);
            }
            finishHolder.positionText.setVisibility(View.VISIBLE);
            if (2 == finishRace.getMode()) {
                finishHolder.myRaceModeIcon.setVisibility(View.VISIBLE);
            }
            String myRankString = String.format(context.getResources().getString(R.string.user_race_position), finishRace
                    .getUserPosition() + "");
            finishHolder.positionText.setText(myRankString);

            if (finishRace.getSubQuestionCount() > 0) {
                // The rate is correct sub-answers over sub-questions: 7 of 10 gives 0.7, formatted
                // as a percent with 0 decimals. With no sub-questions, the bare text 0 is shown
                // instead.
                float correctRate = (1.0f) * finishRace.getUserSubCorrectCount() / finishRace.getSubQuestionCount();
                String correctRateText = AssistUtils.formatPercent(correctRate, 0);
                correctRateText = String.format(context.getResources().getString(R.string.my_finish_race_correct_rate), correctRateText);
                finishHolder.correctRateText.setText(correctRateText);
            } else {
                finishHolder.correctRateText.setText("0");
            }

            int myPosition = finishRace.getUserPosition();
            int joinCount = finishRace.getJoinCount();
            // The rank rate is the share of entrants placed below the user. Place 3 of 20 gives
            // (20-3)/20 = 0.85, an A icon. With joinCount 0 and a place of 0 or more, the division
            // gives NaN or negative infinity, and both fall to the D icon.
            finishHolder.modeIcon.setImageResource(getRankIcon((double) (joinCount - myPosition) / joinCount));
            // The mode icon's visibility is set in both branches here, so a recycled row is reset.
            if (2 == finishRace.getMode()) {
                finishHolder.myRaceModeIcon.setVisibility(View.VISIBLE);
            } else {
                finishHolder.myRaceModeIcon.setVisibility(View.GONE);
            }
        } else if (holder instanceof DateViewHolder) {
            DateViewHolder dateHolder = (DateViewHolder) holder;
            String date = (String) items.get(position);
            dateHolder.dateText.setText(date);
        }
    }

    /**
     * Bands are: 0.95 and up is S, 0.8 up to 0.95 is A, 0.6 up to 0.8 is B, 0.4 up to 0.6 is C.
     * Everything else, including NaN, is D.
     */
    private int getRankIcon(double rankRate) {
        if (rankRate >= 0.95) {
            return ThemeManager.getThemeAttrResourceId(R.attr.my_rank_s_level);
        } else if (0.95 > rankRate && rankRate >= 0.8) {
            return ThemeManager.getThemeAttrResourceId(R.attr.my_rank_a_level);
        } else if (0.8 > rankRate && rankRate >= 0.6) {
            return ThemeManager.getThemeAttrResourceId(R.attr.my_rank_b_level);
        } else if (0.6 > rankRate && rankRate >= 0.4) {
            return ThemeManager.getThemeAttrResourceId(R.attr.my_rank_c_level);
        } else {
            return ThemeManager.getThemeAttrResourceId(R.attr.my_rank_d_level);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
