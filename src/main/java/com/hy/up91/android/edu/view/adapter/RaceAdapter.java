/*
 * Shows a mixed list of race items in a RecyclerView, where the runtime type of each element picks
 * its row type: Race 0, String 1, FinishRace 2, UpcomingRace 3 and Integer 4. onCreateViewHolder
 * inflates a holder for each type, and onBindViewHolder dispatches by holder class to a bind
 * method. Race rows carry the reminder logic: tapping the alarm icon toggles and saves the race's
 * alarm flag, then schedules or cancels an AlarmManager reminder aimed at RaceRemindService.
 * Binding a race whose flag is set but that has not reminded yet schedules it again. Other taps go
 * to the supplied ItemClickListener with the adapter position.
 */
package com.hy.up91.android.edu.view.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hy.up91.android.edu.model.UpcomingRace;
import com.hy.up91.android.edu.service.RaceRemindService;
import com.hy.up91.android.edu.view.listener.ItemClickListener;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.up91.app.R;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;

import java.util.List;

public class RaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so all adapter instances share it; it holds the tag of the count-down view bound
     * most recently. For a race row with non-negative time the tag is the race id, and for an
     * upcoming row it is minus the id minus one, so id 5 gives -6 and the two kinds never share a
     * value for non-negative ids.
     */
    public static int lastRaceId;

    /**
     * Holder for the type-4 header row; onBindViewHolder matches no branch for it, so it stays as
     * inflated.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type-0 rows; the alarm icon and the whole item both use this as their click
     * listener, and onClick tells them apart by view id.
     */
    private class RaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView modeIcon;
        private TextView  titleView;
        private TextView  timeView;
        private ImageView alarmIcon;
        private TextView countDownView;

        public RaceViewHolder(View itemView) {
            super(itemView);
            modeIcon = (ImageView) itemView.findViewById(R.id.iv_race_mode);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_race_time);
            countDownView = (TextView) itemView.findViewById(R.id.tv_race_count_down_time);
            alarmIcon = (ImageView) itemView.findViewById(R.id.iv_is_alarm);
            alarmIcon.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Alarm icon click. When the begin time minus the server time is at or below
            // 180000 ms (3 * 60 * 1000), the flag stays unchanged and only a toast is shown.
            if (R.id.iv_is_alarm == view.getId()) {
                // The adapter position indexes races directly; the cast holds because this holder
                // is created only for type 0, which getItemViewType gives only to Race elements.
                Race race = (Race) races.get(getAdapterPosition());

                if (DateUtils.parseJsonDate(race.getBeginTime()).getTime() - AssistConfig.getInstance().getServerTime() <= 3 * 60 * 1000) {
                    Toast.makeText(context, context.getResources().getString(R.string.wait_notify), Toast.LENGTH_SHORT)
                         .show();
                } else {
                    if (race.isSetAlarm()) {
                        race.setSetAlarm(false);
                        // The same service, action and request code as in scheduleAlarm, so this is the
                        // pending intent of the race's reminder, and the alarm is cancelled.
                        Intent intent = new Intent(context, RaceRemindService.class).setAction(context.getPackageName() + ".race_remind");
                        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                                .cancel(PendingIntent.getService(context, race.getRaceId(), intent, 0));
                    } else {
                        race.setSetAlarm(true);

                        Toast.makeText(context, context.getResources().getString(R.string.alarm_set_notify),
                                       Toast.LENGTH_SHORT).show();

                        scheduleAlarm(race);
                    }
                    // Persisted in both branches; bindRace reads the flag on the rebind asked for
                    // here to choose the icon and to decide on rescheduling.
                    race.save();
                    notifyItemChanged(getAdapterPosition());
                }
            } else {
                // A tap anywhere else on the row passes the adapter position to the listener.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holder for type-3 rows; bindUpcomingRace hides the alarm icon and shows the go-to-next text
     * instead.
     */
    private class UpcomingRaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView modeIcon;
        private TextView  titleView;
        private TextView  timeView;
        private ImageView alarmIcon;
        private TextView goToNextView;
        private TextView countDownView;

        public UpcomingRaceViewHolder(View itemView) {
            super(itemView);
            modeIcon = (ImageView) itemView.findViewById(R.id.iv_race_mode);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_race_time);
            alarmIcon = (ImageView) itemView.findViewById(R.id.iv_is_alarm);
            goToNextView = (TextView) itemView.findViewById(R.id.tv_go_to_next);
            countDownView = (TextView) itemView.findViewById(R.id.tv_count_down);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Holder for type-2 rows; it shows the join count and whether the user took part.
     */
    private class FinishedRaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView modeIcon;
        private TextView  titleView;
        private TextView  timeView;
        private ImageView alarmIcon;
        private TextView  joinCountView;
        private TextView  joinedView;

        public FinishedRaceViewHolder(View itemView) {
            super(itemView);
            modeIcon = (ImageView) itemView.findViewById(R.id.iv_race_mode);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_race_time);
            alarmIcon = (ImageView) itemView.findViewById(R.id.iv_is_alarm);
            joinCountView = (TextView) itemView.findViewById(R.id.tv_join_count);
            joinedView = (TextView) itemView.findViewById(R.id.tv_is_joined);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Holder for type-1 rows bound from a String element, which is either a date or the
     * display-all entry.
     */
    private class DateHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView dateView;
        private TextView displayAllView;
        public DateHeaderViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_race_date);
            displayAllView = (TextView) itemView.findViewById(R.id.tv_display_all_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the display-all variant reacts to taps, because bindDateHeader hides this text
            // on plain date rows; this is the only holder that checks the listener for null.
            TextView tv = (TextView) view.findViewById(R.id.tv_display_all_item);
            if (tv.getVisibility() == View.VISIBLE && listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    private ItemClickListener listener;
    /**
     * Held by reference as passed to the constructor; elements must be one of the five mapped
     * types.
     */
    private List<Object> races;
    private Context          context;
    private LayoutInflater   inflater;

    public RaceAdapter(Context context, List<Object> races, ItemClickListener listener) {
        this.context = context;
        this.races = races;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An element of any other type gets view type -1 from getItemViewType, and this switch
        // then returns null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new RaceViewHolder(inflater.inflate(R.layout.view_competition, parent, false));
                break;
            case 1:
                holder = new DateHeaderViewHolder(inflater.inflate(R.layout.view_display_text, parent, false));
                break;
            case 2:
                holder = new FinishedRaceViewHolder(inflater.inflate(R.layout.view_competition, parent, false));
                break;
            case 3:
                holder = new UpcomingRaceViewHolder(inflater.inflate(R.layout.view_soon_begin_competition, parent, false));
                break;
            case 4:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.view_header, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RaceViewHolder) {
            bindRace(holder, position);
        } else if (holder instanceof DateHeaderViewHolder) {
            bindDateHeader(holder, position);
        } else if (holder instanceof FinishedRaceViewHolder) {
            bindFinishedRace(holder, position);
        } else if (holder instanceof UpcomingRaceViewHolder) {
            bindUpcomingRace(holder, position);
        }
    }

    private void bindDateHeader(RecyclerView.ViewHolder viewHolder, int position) {
        DateHeaderViewHolder dateViewHolder = (DateHeaderViewHolder) viewHolder;
        String raceDate = (String) races.get(position);
        // The display-all row is recognised by equality with the localized display_all_item
        // string, so the caller must insert exactly that string.
        if (raceDate.equals(context.getResources().getString(R.string.display_all_item))){
            dateViewHolder.dateView.setVisibility(View.GONE);
            dateViewHolder.displayAllView.setVisibility(View.VISIBLE);
        } else {
            dateViewHolder.dateView.setVisibility(View.VISIBLE);
            dateViewHolder.displayAllView.setVisibility(View.GONE);
            dateViewHolder.dateView.setText(raceDate);
        }
    }

    private void bindUpcomingRace(RecyclerView.ViewHolder viewHolder, int position) {
        UpcomingRaceViewHolder upcomingRaceViewHolder = (UpcomingRaceViewHolder) viewHolder;
        final UpcomingRace upcomingRace = (UpcomingRace) races.get(position);

        // The tag is minus the id minus one, so race id 0 gives -1 and race id 12 gives -13,
        // keeping upcoming tags apart from plain race ids.
        lastRaceId = (-upcomingRace.getRace().getRaceId()) - 1;
        upcomingRaceViewHolder.countDownView.setTag(lastRaceId);

        upcomingRaceViewHolder.alarmIcon.setVisibility(View.GONE);
        upcomingRaceViewHolder.goToNextView.setVisibility(View.VISIBLE);

        upcomingRaceViewHolder.titleView.setText(upcomingRace.getRace().getTitle());
        String format = context.getResources().getString(R.string.race_time);
        String time = String.format(format, DateUtils.formatJsonDate(upcomingRace.getRace().getBeginTime(), "HH:mm"),
                                    DateUtils.formatJsonDate(upcomingRace.getRace().getEndTime(), "HH:mm"));
        upcomingRaceViewHolder.timeView.setText(time);

        // Only modes 2 and 1 set an icon here; any other mode sets no image.
        if (2 == upcomingRace.getRace().getMode()) {
            upcomingRaceViewHolder.modeIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_ruch_race));
        } else if (1 == upcomingRace.getRace().getMode()) {
            upcomingRaceViewHolder.modeIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_free_race));
        }

        if (upcomingRace.getRace().isRecommend()) {
            // Bounds are set by hand because setCompoundDrawables draws with the drawable's own
            // bounds, here the minimum width and height.
            Drawable drawable = context.getResources()
                                       .getDrawable(ThemeManager.getThemeAttrResourceId(R.attr.ic_recommend));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            upcomingRaceViewHolder.titleView.setCompoundDrawables(null, null, drawable, null);
        } else {
            // The drawable is cleared explicitly because a recycled holder may still show the
            // recommend icon from an earlier race.
            upcomingRaceViewHolder.titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    private void bindRace(RecyclerView.ViewHolder viewHolder, int position) {
        final RaceViewHolder raceViewHolder = (RaceViewHolder) viewHolder;
        final Race race = (Race) races.get(position);

        raceViewHolder.titleView.setText(race.getTitle());
        String format = context.getResources().getString(R.string.race_time);
        String time = String.format(format, DateUtils.formatJsonDate(race.getBeginTime(), "HH:mm"),
                                    DateUtils.formatJsonDate(race.getEndTime(), "HH:mm"));
        raceViewHolder.timeView.setText(time);
        raceViewHolder.alarmIcon.setVisibility(View.VISIBLE);

        if (race.isSetAlarm()) {
            raceViewHolder.alarmIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_alarm_is));

            // A race with its alarm set that has not reminded yet is passed to scheduleAlarm on
            // every bind, which creates its pending intent again for the same race id with
            // FLAG_CANCEL_CURRENT.
            if (!race.isRemind()) {
                this.scheduleAlarm(race);
            }

        } else {
            raceViewHolder.alarmIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_alarm_not));
        }


        // A negative time hides the countdown. Otherwise the milliseconds become hours, minutes
        // and seconds: 3725000 ms gives 3725 s, which is 1 h, 62 % 60 = 2 min and 5 s, shown as
        // "01:02:05".
        if (race.getTime() < 0) {
            raceViewHolder.countDownView.setVisibility(View.GONE);
        } else {
            raceViewHolder.countDownView.setVisibility(View.VISIBLE);
            long duration = race.getTime() / 1000;
            String countDown = String.format("%02d:%02d:%02d", duration / 60 / 60, duration / 60 % 60, duration % 60);
            raceViewHolder.countDownView.setText(countDown + "");
            lastRaceId = race.getRaceId();
            raceViewHolder.countDownView.setTag(lastRaceId);
        }

        if (2 == race.getMode()) {
            raceViewHolder.modeIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_ruch_race));
        } else if (1 == race.getMode()) {
            raceViewHolder.modeIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_free_race));
        }

        if (race.isRecommend()) {
            Drawable drawable = context.getResources()
                                       .getDrawable(ThemeManager.getThemeAttrResourceId(R.attr.ic_recommend));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            raceViewHolder.titleView.setCompoundDrawables(null, null, drawable, null);
        } else {
            raceViewHolder.titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    private void bindFinishedRace(RecyclerView.ViewHolder viewHolder, int position) {
        FinishedRaceViewHolder finishedRaceViewHolder = (FinishedRaceViewHolder) viewHolder;
        final FinishRace finishRace = (FinishRace) races.get(position);

        finishedRaceViewHolder.titleView.setText(finishRace.getTitle());
        String format = context.getResources().getString(R.string.race_time);
        String time = String.format(format, DateUtils.formatJsonDate(finishRace.getBeginTime(), "HH:mm"),
                                    DateUtils.formatJsonDate(finishRace.getEndTime(), "HH:mm"));
        finishedRaceViewHolder.timeView.setText(time);
        finishedRaceViewHolder.alarmIcon.setVisibility(View.GONE);

        finishedRaceViewHolder.joinCountView.setVisibility(View.VISIBLE);
        // The count is turned into a String so that setText(CharSequence) is called, not the
        // overload that takes a resource id.
        finishedRaceViewHolder.joinCountView.setText(finishRace.getJoinCount() + "");

        if (finishRace.isRecommend()) {
            Drawable drawable = context.getResources()
                                       .getDrawable(ThemeManager.getThemeAttrResourceId(R.attr.ic_recommend));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            finishedRaceViewHolder.titleView.setCompoundDrawables(null, null, drawable, null);
        } else {
            finishedRaceViewHolder.titleView.setCompoundDrawables(null, null, null, null);
        }

        // Finished races the user joined use the joined variants of the mode icons and show the
        // joined label; the others use the plain icons and hide the label.
        if (finishRace.isUserJoined()) {
            finishedRaceViewHolder.joinedView.setVisibility(View.VISIBLE);
            finishedRaceViewHolder.joinedView.setText(context.getResources().getString(R.string.is_joined));
            if (2 == finishRace.getMode()) {
                finishedRaceViewHolder.modeIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_ruch_race_is_joined));
            } else if (1 == finishRace.getMode()) {
                finishedRaceViewHolder.modeIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_free_race_is_joined));
            }
            finishedRaceViewHolder.joinedView.setCompoundDrawables(null, null, null, null);
        } else {
            if (2 == finishRace.getMode()) {
                finishedRaceViewHolder.modeIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_ruch_race));
            } else if (1 == finishRace.getMode()) {
                finishedRaceViewHolder.modeIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_free_race));
            }
            finishedRaceViewHolder.joinedView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return races.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order from Race to Integer; an element of any other type maps to -1.
        return races.get(position) instanceof Race ? 0 : races.get(position) instanceof String
                ? 1 : races.get(position) instanceof FinishRace ? 2 : races.get(position) instanceof UpcomingRace
                ? 3 : races.get(position) instanceof Integer ? 4 : -1;
    }

    // Schedules the reminder three minutes before the race begins.
    private void scheduleAlarm(Race race) {


        // The time left is measured against the server clock. A reminder is set only when at least
        // 180000 ms remain, so a diff of 120000 sets nothing, and exactly 180000 gives a trigger
        // time equal to now.
        long diff = DateUtils.parseJsonDate(race.getBeginTime()).getTime() - AssistConfig.getInstance().getServerTime();

        if (diff >= 3 * 60 * 1000) {

            long currentTime = System.currentTimeMillis();
            // The time left (begin minus the server time) is counted from now, less three
            // minutes. E.g. 600000 ms gives an alarm at now + 420000 ms, seven minutes ahead.
            long triggerTime = DateUtils.parseJsonDate(race.getBeginTime()).getTime()
                    - AssistConfig.getInstance().getServerTime() - 3 * 60 * 1000 + currentTime;

            AlarmManager alarmMgr;
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // The race goes to RaceRemindService as the serializable extra "race".
            Intent intent = new Intent(context, RaceRemindService.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("race", race);
            intent.putExtras(bundle);

            intent.setAction(context.getPackageName() + ".race_remind");
            // RTC alarms use wall-clock time. The race id is the request code, so each race has
            // its own pending intent, and FLAG_CANCEL_CURRENT replaces an earlier one for the same
            // race with the current extras.
            alarmMgr.set(AlarmManager.RTC, triggerTime,
                         PendingIntent.getService(context, race.getRaceId(),
                                                  intent,
                                                  PendingIntent.FLAG_CANCEL_CURRENT));
        }
    }

}
