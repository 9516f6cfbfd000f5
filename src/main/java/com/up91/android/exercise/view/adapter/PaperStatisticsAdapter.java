/*
 * RecyclerView adapter for a paper's statistics page. setStatistics fills a mixed list: an Integer
 * marker, the PaperStatistics object, then one CatalogStat per knowledge point. addAd can insert
 * an ad object into that list. getItemViewType maps each entry to a header, rank, knowledge point
 * or ad row by its class and position, and onBindViewHolder fills only rank and knowledge point
 * rows. setStatistics must run before the adapter is queried, because getItemCount reads the list
 * without a null check.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.ScoreDistributeView;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.service.model.race.Area;
import com.up91.android.exercise.service.model.race.CatalogStat;

import java.util.ArrayList;
import java.util.List;

public class PaperStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;

    /**
     * View type codes shared by onCreateViewHolder and getItemViewType.
     */
    private final int headerType = 0;
    private final int rankType = 1;
    private final int pointType = 2;
    private final int adType = 3;
    View headerView;
    /**
     * Set by setStatistics and read in bindRank to show or hide the knowledge point analysis link.
     */
    private boolean hasCatalogStats = true;
    private int columnCount = 3;
    private int padding = 16;

    private List<Object> items; //PaperStatistics和CatalogStat混合List

    public PaperStatisticsAdapter (Context context)
    {
        this.context = context;
    }

    public void setHeaderView (View headerView)
    {
        this.headerView = headerView;
    }

    /**
     * Reuses the list when it already has entries and creates a new one otherwise. It does not
     * notify the adapter, so callers must refresh the view themselves.
     */
    public void setStatistics (PaperStatistics statistics)
    {

        if (items != null && items.size() > 0) {
            items.clear();
        }
        else {
            items = new ArrayList<>();
        }
        // rankType is autoboxed into an Integer, and getItemViewType maps any Integer to
        // headerType. Position 0 therefore becomes the header row, and the PaperStatistics at
        // position 1 falls through to rankType.
        items.add(rankType);
        items.add(statistics);
        if (statistics.getCatalogStats() != null && statistics.getCatalogStats().size() > 0) {
            items.addAll(statistics.getCatalogStats());
            hasCatalogStats = true;
        }
        else {
            hasCatalogStats = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup viewGroup, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        if (viewType == headerType) {
            holder = new HeaderHolder(LayoutInflater.from(context)
                    .inflate(R.layout.paper_evaluation_header, viewGroup, false));
        }
        else if (viewType == pointType) {
            holder = new KnowledgePointHolder(LayoutInflater.from(context)
                    .inflate(R.layout.knowledge_point_analysys_item, viewGroup, false));
        }
        else if (viewType == rankType) {
            holder = new RankHolder(LayoutInflater.from(context)
                    .inflate(R.layout.paper_ability_rank_data, viewGroup, false));
        }

        else if (viewType == adType) {
            // When an advertisement is already stored, its load listener is given this adapter and
            // the new AdView. That is why addAd sets the advertisement before announcing the
            // insertion.
            View adBannerView = LayoutInflater.from(context).inflate(R.layout.ad_banner, viewGroup, false);
            AdView adView = (AdView) adBannerView.findViewById(R.id.ad_bander);
            if (null != advertisement) {
                advertisement.setiLoadAdListener(new PaperStatisticsAdLoadListener(this, adView));
            }
            holder = new AdHolder(adBannerView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder recyclerView, int i)
    {
        // Header and ad holders have no binding step here.
        if (recyclerView instanceof RankHolder) {
            bindRank(recyclerView, i);
        }
        else if (recyclerView instanceof KnowledgePointHolder) {
            bindKnowledgePoint(recyclerView, i);
        }
    }

    private void bindKnowledgePoint (RecyclerView.ViewHolder recyclerView, int i)
    {
        //最后一项不显示lineView
        int lastIndex = items.get(items.size() - 1) instanceof String ? items.size() - 2 : items.size() - 1;
        KnowledgePointHolder holder = (KnowledgePointHolder) recyclerView;
        Object item = items.get(i);
        if (item instanceof CatalogStat) {
            CatalogStat catalogStat = (CatalogStat) item;
            holder.pointNameText.setText(catalogStat.getTitle());
            holder.subjectCountText.setText(catalogStat.getQuestionCount() + "");
            holder.avgCorrectRateText.setText(AssistUtils.formatPercent(catalogStat.getAvgCorrectRate(), 0));
            holder.myCorrectRateText.setText(AssistUtils.formatPercent(catalogStat.getUserCorrectRate(), 0));
            // The arrow points up when the user's correct rate equals or beats the average, and
            // down otherwise.
            if (catalogStat.getUserCorrectRate() >= catalogStat.getAvgCorrectRate()) {
                holder.arrowView
                        .setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_arrow_up));
            }
            else {
                holder.arrowView
                        .setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_arrow_down));
            }
            if (i == lastIndex) {
                holder.lineView.setVisibility(View.GONE);
            }
            else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindRank (RecyclerView.ViewHolder recyclerView, int i)
    {
        RankHolder holder = (RankHolder) recyclerView;
        // The analysis link appears only when setStatistics found catalog stats to list.
        if (!hasCatalogStats) {
            holder.analysisLink.setVisibility(View.GONE);
        }
        else {
            holder.analysisLink.setVisibility(View.VISIBLE);
        }
        Object item = items.get(i);
        if (item instanceof PaperStatistics) {

            PaperStatistics paperStatistics = (PaperStatistics) item;
            holder.rankText
                    .setText(String.format(context.getResources().getString(R.string.ranking_num),
                            paperStatistics.getUserPosition()));

            holder.joinCountText.setText(String
                    .format(context.getResources().getString(R.string.total_join_count),
                            paperStatistics.getJoinedCount()));

            List<Area> areaList = paperStatistics.getAreaList();
            if (null != areaList && areaList.size() > 0) {
                // The chart update is posted with a 200 ms delay on a Handler bound to the calling
                // thread's looper. It only runs when the area list has at least one entry.
                new Handler().postDelayed(new ChartUpdater(this, paperStatistics, holder, areaList), 200);
            }

        }
    }

    /**
     * SD.SCORE_PERFECT 满分="100"
     * SD.SCORE_100 大于等于“80”,不满分
     * SD.SCORE_80 “60”- “79”分
     * SD.SCORE_60 “40”- “59”分
     * SD.SCORE_40 “40”以下
     */
    final ScoreDistributeView.ScoreDistribute scoreToDistribute (float score)
    {
        // Bands a score as follows: exactly 100 gives SCORE_PERFECT, 80 up to below 100 gives
        // SCORE_100, 60 to 79.x gives SCORE_80, 40 to 59.x gives SCORE_60, and below 40 gives
        // SCORE_40. For example, 85 gives SCORE_100 and 39.5 gives SCORE_40. Scores above 100 and
        // NaN fail every test and reach the final SCORE_100 default.
        return
                score == 100 ?
                        ScoreDistributeView.ScoreDistribute.SCORE_PERFECT :
                        score < 100 && score >= 80 ?
                                ScoreDistributeView.ScoreDistribute.SCORE_100 :
                                score < 80 && score >= 60 ?
                                        ScoreDistributeView.ScoreDistribute.SCORE_80 :
                                        score < 60 && score >= 40 ?
                                                ScoreDistributeView.ScoreDistribute.SCORE_60 :
                                                score < 40 ?
                                                        ScoreDistributeView.ScoreDistribute.SCORE_40 :
                                                        ScoreDistributeView.ScoreDistribute.SCORE_100;
    }

    @Override
    public int getItemCount ()
    {
        return items.size();
    }

    @Override
    public int getItemViewType (int position)
    {
        // Checks run in order: a String in the last slot is an ad, a CatalogStat is a knowledge
        // point, an Integer is the header, and anything else is a rank row.
        return items.get(position) instanceof String && position == items.size() - 1 ?
                adType :
                items.get(position) instanceof CatalogStat ?
                        pointType :
                        items.get(position) instanceof Integer ? headerType : rankType;
    }

    private Advertisement advertisement;

    /**
     * Inserts the object at the given position and announces only that insertion. getItemViewType
     * treats it as an ad only if it is a String at the end of the list.
     */
    public void addAd (Object object, int position, Advertisement advertisement)
    {
        this.advertisement = advertisement;
        items.add(position, object);
        notifyItemInserted(position);
    }

    /**
     * Removes the entry equal to "AD_BANNER", so addAd must have been given that exact string for
     * the banner to disappear. The whole list is then redrawn.
     */
    public void removeAd ()
    {
        advertisement = null;
        if (items.contains("AD_BANNER")) {
            items.remove("AD_BANNER");
        }
        notifyDataSetChanged();
    }

    public class RankHolder extends RecyclerView.ViewHolder
    {
        public TextView               rankText;
        public TextView               joinCountText;
        public ScoreDistributeView    distributionView;
        public TextView               analysisLink;

        public RankHolder (View itemView)
        {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.tv_paper_rank);
            joinCountText = (TextView) itemView.findViewById(R.id.tv_paper_join_count);
            distributionView = (ScoreDistributeView) itemView.findViewById(R.id.sdv_area);
            analysisLink = (TextView) itemView.findViewById(R.id.tv_knowledge_point_analysys);
        }
    }

    public class KnowledgePointHolder extends RecyclerView.ViewHolder
    {

        TextView  pointNameText;
        TextView  subjectCountText;
        TextView  avgCorrectRateText;
        TextView  myCorrectRateText;
        ImageView arrowView;
        View      lineView;

        public KnowledgePointHolder (View itemView)
        {
            super(itemView);
            pointNameText = (TextView) itemView.findViewById(R.id.tv_knowledge_point_name);
            subjectCountText = (TextView) itemView.findViewById(R.id.tv_subject_count);
            avgCorrectRateText = (TextView) itemView.findViewById(R.id.tv_avg_correct_rate);
            myCorrectRateText = (TextView) itemView.findViewById(R.id.tv_my_correct_rate);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder
    {
        public HeaderHolder (View itemView)
        {
            super(itemView);
            // Installs a touch listener built from this holder and the adapter instance on the
            // header row.
            itemView.setOnTouchListener(new ForwardTouchListener(this, PaperStatisticsAdapter.this));
        }
    }

    public class AdHolder extends RecyclerView.ViewHolder
    {
        /**
         * Looked up once from the ad banner layout when the holder is created.
         */
        public AdView adView;

        public AdHolder (View itemView)
        {
            super(itemView);
            adView = (AdView) itemView.findViewById(R.id.ad_bander);
        }
    }
}
