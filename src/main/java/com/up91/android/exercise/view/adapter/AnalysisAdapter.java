/*
 * Drives a RecyclerView that shows one race result: a summary row for the RaceStatistics, one row
 * per CatalogStat knowledge point, and optionally an advertisement row at the end. setStatistics
 * must run first, since it creates the shared items list that getItemCount, getItemViewType and
 * onBindViewHolder read, and it records the start and end times used for the summary.
 * getItemViewType picks a layout from each item's class and position, and onBindViewHolder fills
 * the holder according to the item's class. Ads are added later through either addAd overload,
 * which stores the ad source and inserts a marker object; clearAds removes both the source and the
 * marker.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.customview.ScoreDistributeView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.race.Area;
import com.up91.android.exercise.service.model.race.CatalogStat;
import com.up91.android.exercise.service.model.race.RaceStatistics;

import java.util.ArrayList;
import java.util.List;

public class AnalysisAdapter extends RecyclerView.Adapter<AnalysisAdapter.AnalysisViewHolder> {

    /**
     * View type codes returned by getItemViewType; AnalysisViewHolder also reads them to decide
     * which views to look up.
     */
    final int TYPE_STATISTICS = 0;// 统计数据
    final int TYPE_KNOWLEDGE_POINT = 1;// 知识点
    final int TYPE_AD = 2;// 广告
    /**
     * Mixed list: index 0 is the RaceStatistics, then the CatalogStat rows, then possibly an ad
     * marker String. It stays null until setStatistics runs.
     */
    private List<Object> items;
    private Context context;
    /**
     * Set by setStatistics. When the race has no CatalogStat rows, it hides the knowledge-point
     * heading in the summary row.
     */
    private boolean hasCatalogStats = true;
    /**
     * Race start and end in epoch milliseconds. A value of 0 means unknown, and bindStatistics
     * then leaves the race time text unchanged.
     */
    private long startTime, endTime;
    /**
     * Own ad data for AdView; adResult below holds third-party data for AdWebView. showAds reads
     * both, and clearAds sets both to null.
     */
    private Advertisement advertisement;// 广告
    private int adColumnCount = 3;
    private int padding = 16;
    private AdResDealResult adResult;

    public AnalysisAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fills the list again. No notify call is made here. hasCatalogStats is set again from
     * whether these statistics have CatalogStat rows.
     */
    public void setStatistics(RaceStatistics statistics) {
        // An existing non-empty list is cleared and reused. A null or empty list is replaced by a
        // new ArrayList, so the statistics always end up at index 0.
        if (items != null && items.size() > 0) {
            items.clear();
        } else {
            items = new ArrayList<Object>();
        }

        items.add(statistics);

        if (statistics.getCatalogStats() != null && statistics.getCatalogStats().size() > 0) {
            items.addAll(statistics.getCatalogStats());
            hasCatalogStats = true;
        } else {
            hasCatalogStats = false;
        }

        // Times are parsed only when at least one is present. Otherwise startTime and endTime keep
        // the values from an earlier call.
        if (statistics.getBeginTime() != null || statistics.getEndTime() != null) {
            startTime = DateUtils.parseJsonDate(statistics.getBeginTime()).getTime();
            endTime = DateUtils.parseJsonDate(statistics.getEndTime()).getTime();
        }
    }

    @Override
    public AnalysisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AnalysisViewHolder holder;

        // Ad views are filled when the holder is created and again when it is bound, using
        // whichever source is set at that moment. If both are set, the adResult block runs second,
        // so the third-party view wins.
        if (viewType == TYPE_KNOWLEDGE_POINT) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.knowledge_point_analysys_item, parent, false);
            holder = new AnalysisViewHolder(itemView, viewType);
        } else if (viewType == TYPE_AD) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.ad_banner, parent, false);
            showAds(itemView);
            holder = new AnalysisViewHolder(itemView, viewType);
        } else {
            // Every other view type, which is TYPE_STATISTICS, gets the summary layout.
            View itemView = LayoutInflater.from(context).inflate(R.layout.ability_analysys_data, parent, false);
            holder = new AnalysisViewHolder(itemView, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(AnalysisViewHolder holder, int position) {

        // Only summary holders look up this heading, so the null check skips knowledge-point and
        // ad holders.
        if (holder.knowledgePointAnalysisText != null) {
            holder.knowledgePointAnalysisText.setVisibility(hasCatalogStats ? View.VISIBLE : View.GONE);
        }

        //最后一个知识点的位置，末项为 String 时不计入
        int lastIndex = items.get(items.size() - 1) instanceof String ? items.size() - 2 : items.size() - 1;

        Object item = items.get(position);

        if (item instanceof CatalogStat) {
            CatalogStat stats = (CatalogStat) item;
            holder.knowledgePointName.setText(stats.getTitle());
            holder.subjectCount.setText(stats.getQuestionCount() + "");
            holder.avgCorrectRate.setText(AssistUtils.formatPercent(stats.getAvgCorrectRate(), 0));
            holder.myCorrectRate.setText(AssistUtils.formatPercent(stats.getUserCorrectRate(), 0));

            // Ties count as up: when the user's rate equals the average, the up arrow is shown.
            if (stats.getUserCorrectRate() >= stats.getAvgCorrectRate()) {
                //按主题取箭头图标
                holder.arrowIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_arrow_up));
            } else {
                holder.arrowIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_arrow_down));
            }

            // Example: items [statistics, A, B, "AD_BANNER"] give lastIndex 2, so B hides its
            // divider. Without the ad marker, [statistics, A, B] also gives lastIndex 2, so the
            // last row is the same either way.
            if (position == lastIndex) { //隐藏最后一项左边的分割线
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }

        } else if(item instanceof String) { //广告
            // Rebinding refreshes the ad views from whichever sources are set now, so ads stored
            // after the holder was created still appear.
            showAds(holder.itemView);
        } else {
            // Anything that is neither a CatalogStat nor a String is cast to RaceStatistics.
            bindStatistics(holder, (RaceStatistics) item);
        }
    }

    /**
     * When neither source is set, both banner views keep whatever visibility they already have.
     */
    private void showAds(View itemView) {
        AdView adView = (AdView)itemView.findViewById(R.id.ad_bander);
        AdWebView thirdAdView = (AdWebView)itemView.findViewById(R.id.third_ad_banner);
        if(advertisement != null){
            adView.showAds(advertisement.getItems(), 3);
            adView.setVisibility(View.VISIBLE);
            thirdAdView.setVisibility(View.GONE);
        }
        if(adResult != null){
            thirdAdView.showAds(adResult, 3);
            thirdAdView.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
        }
    }

    private void bindStatistics(AnalysisViewHolder holder, RaceStatistics statistics) {
        int userPosition = statistics.getUserPosition();
        int joinCount = statistics.getJoinCount();
        // Share of participants ranked below the user. Example: with joinCount 200 and
        // userPosition 11, (200 - 11) / 200 = 0.945. getResultIcon maps that to ic_result_a, and
        // the same value is shown as the surpass percentage.
        double userRate = (double) (joinCount - userPosition) / joinCount;
        int resultIcon = getResultIcon(userRate);
        holder.resultIcon.setImageResource(resultIcon);
        String surpassRate = AssistUtils.formatPercent(userRate, 0);
        holder.surpassCountText.setText(String.format(context.getString(R.string.surpass_user_count), surpassRate));
        holder.correctCountText.setText(statistics.getUserCorrectCount() + "");
        holder.totalSubjectCountText.setText(statistics.getTotalQuestionCount() + "");
        holder.answerTimeText.setText(AssistUtils.formatDuration(statistics.getUserCostSeconds()));

        // Race duration is shown only when both times are known. Example: 10 minutes between them
        // gives 600000 ms, which divided by 1000 is 600 seconds.
        if (startTime != 0L && endTime != 0L) {
            long raceSeconds = (int) ((endTime - startTime) / 1000);
            holder.raceTimeText.setText(AssistUtils.formatDuration(raceSeconds));
        }

        // The user's accuracy is recomputed from the correct and total counts with one decimal,
        // while the knowledge-point rows use whole percents.
        holder.myAccuracyText.setText(AssistUtils.formatPercent((double) statistics.getUserCorrectCount() / (double) statistics.getTotalQuestionCount(), 1));
        holder.avgAccuracyText.setText(String.format(context.getString(R.string.avg), AssistUtils.formatPercent(statistics.getAvgCorrectRate(), 1)));
        holder.myRankText.setText(statistics.getUserPosition() + "");
        holder.totalCountText.setText(String.format(context.getString(R.string.total_subject), statistics.getJoinCount(), statistics.getAdditionalCount()));

        List<Area> areaList = statistics.getAreaList();
        if (areaList != null && areaList.size() > 0) {
            // A RaceChartTask built from this adapter, the statistics, the holder and the area
            // list runs 200 ms later on a Handler bound to the calling thread's looper. With no
            // areas, nothing is posted.
            new Handler().postDelayed(new RaceChartTask(this, statistics, holder, areaList), 200);
        }

        // Shown when every question was answered correctly, for example 20 of 20. Otherwise it is
        // hidden, so a reused holder does not keep it.
        if (statistics.getUserCorrectCount() == statistics.getTotalQuestionCount()) {
            holder.allCorrectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.allCorrectIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 比率转分布
     */
    final ScoreDistributeView.ScoreDistribute scoreToDistribute(double rate) {
        // Checked from the top: exactly 1 gives SCORE_PERFECT, 0.7 falls in [0.6, 0.8) and gives
        // SCORE_80, and 0.2 gives SCORE_40. A rate above 1, or NaN, fails every test and ends at
        // SCORE_100.
        return rate == 1 ? ScoreDistributeView.ScoreDistribute.SCORE_PERFECT :
                (rate < 1 && rate >= 0.8 ? ScoreDistributeView.ScoreDistribute.SCORE_100 :
                        (rate < 0.8 && rate >= 0.6 ? ScoreDistributeView.ScoreDistribute.SCORE_80 :
                                (rate < 0.6 && rate >= 0.4 ? ScoreDistributeView.ScoreDistribute.SCORE_60 :
                                        (rate < 0.4 ? ScoreDistributeView.ScoreDistribute.SCORE_40 : ScoreDistributeView.ScoreDistribute.SCORE_100))));
    }

    private int getResultIcon(double userRate) {
        // Grades by the lower bounds 0.95, 0.8, 0.6 and 0.4 into icons s, a, b and c; anything
        // below 0.4 gets d. For example, exactly 0.6 gives b.
        return userRate >= 0.95 ? ThemeManager.getThemeAttrResourceId(R.attr.ic_result_s) :
                (0.95 > userRate && userRate >= 0.8 ? ThemeManager.getThemeAttrResourceId(R.attr.ic_result_a) :
                        (0.8 > userRate && userRate >= 0.6 ? ThemeManager.getThemeAttrResourceId(R.attr.ic_result_b) :
                                (0.6 > userRate && userRate >= 0.4 ? ThemeManager.getThemeAttrResourceId(R.attr.ic_result_c) :
                                        ThemeManager.getThemeAttrResourceId(R.attr.ic_result_d))));
    }

    @Override
    public int getItemCount() {
        // Reads items directly, so setStatistics must have run before the adapter is attached.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A String counts as the ad row only in the last position; a String anywhere else falls
        // through to TYPE_STATISTICS.
        return items.get(position) instanceof CatalogStat ? TYPE_KNOWLEDGE_POINT :
                (items.get(position) instanceof String && position == items.size() - 1 ? TYPE_AD : TYPE_STATISTICS);
    }

    //添加广告
    public void addAd(Object obj, int position, Advertisement advertisement) {
        // Stores the own ad source and inserts obj at position. getItemViewType treats obj as an
        // ad row only when it is a String placed last.
        this.advertisement = advertisement;

        items.add(position, obj);
        notifyItemInserted(position);
    }

    //添加广告
    public void addAd(Object obj, int position, AdResDealResult adResult) {
        // Same insert for third-party ads, but the whole list is refreshed instead of a single
        // insertion being reported.
        this.adResult = adResult;

        items.add(position, obj);
        notifyDataSetChanged();
    }

    //清理广告
    public void clearAds(){
        advertisement = null;
        adResult = null;
        // Markers are matched by String equality, and only the first copy of each is removed.
        if (items.contains("AD_BANNER")) {
            items.remove("AD_BANNER");
        }
        if (items.contains("THIRD_AD_BANNER")) {
            items.remove("THIRD_AD_BANNER");
        }

        notifyDataSetChanged();
    }

    /**
     * One holder class serves all three layouts. Only the fields matching the view type passed to
     * the constructor are looked up; the rest stay null.
     */
    public class AnalysisViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView resultIcon;
        public TextView surpassCountText;
        public TextView correctCountText;
        public TextView totalSubjectCountText;
        public TextView answerTimeText;
        public TextView raceTimeText;
        public TextView myAccuracyText;
        public TextView avgAccuracyText;
        public TextView myRankText;
        public TextView totalCountText;
        public ScoreDistributeView scoreDistributeView;
        public TextView knowledgePointAnalysisText;
        public ImageView allCorrectIcon;
        TextView knowledgePointName;
        TextView subjectCount;
        TextView avgCorrectRate;
        TextView myCorrectRate;
        ImageView arrowIcon;
        View lineView;

        /**
         * The ad type looks up nothing here; its views are handled in onCreateViewHolder and
         * onBindViewHolder.
         */
        public AnalysisViewHolder(View itemView, int viewType) {
            super(itemView);

            if (TYPE_KNOWLEDGE_POINT == viewType) {
                knowledgePointName = (TextView) itemView.findViewById(R.id.tv_knowledge_point_name);
                subjectCount = (TextView) itemView.findViewById(R.id.tv_subject_count);
                avgCorrectRate = (TextView) itemView.findViewById(R.id.tv_avg_correct_rate);
                myCorrectRate = (TextView) itemView.findViewById(R.id.tv_my_correct_rate);
                arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
                lineView = itemView.findViewById(R.id.view_line);
            } else if (viewType == TYPE_STATISTICS) {
                resultIcon = (ImageView) itemView.findViewById(R.id.iv_result_type_icon);
                surpassCountText = (TextView) itemView.findViewById(R.id.tv_surpass_count);
                correctCountText = (TextView) itemView.findViewById(R.id.tv_correct_count);
                totalSubjectCountText = (TextView) itemView.findViewById(R.id.tv_total_subject_count);
                answerTimeText = (TextView) itemView.findViewById(R.id.tv_answer_time);
                raceTimeText = (TextView) itemView.findViewById(R.id.tv_race_time);
                myAccuracyText = (TextView) itemView.findViewById(R.id.tv_my_accuracy);
                avgAccuracyText = (TextView) itemView.findViewById(R.id.tv_avg_accuracy);
                myRankText = (TextView) itemView.findViewById(R.id.tv_my_rank);
                totalCountText = (TextView) itemView.findViewById(R.id.tv_total_count);
                scoreDistributeView = (ScoreDistributeView) itemView.findViewById(R.id.sdv_area);
                knowledgePointAnalysisText = (TextView) itemView.findViewById(R.id.tv_knowledge_point_analysys);
                allCorrectIcon = (ImageView) itemView.findViewById(R.id.iv_all_correct);

                applyTimeFont();
            }
        }

        @Override
        public void onClick(View v) {
        }

        //应用跑表字体
        private void applyTimeFont() {
            // Loads time.otf from the app assets each time a summary holder is created, and
            // applies it to the answer time and the correct count.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "time.otf");
            answerTimeText.setTypeface(typeface);
            correctCountText.setTypeface(typeface);
        }

    }
}
