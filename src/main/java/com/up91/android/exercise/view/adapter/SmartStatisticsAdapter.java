/*
 * Feeds a RecyclerView with one correct-rate summary row followed by one row per knowledge-point
 * catalog, plus ad rows. setStatistics must run before the list is laid out, because the item
 * count and the view type are both read from the catalog list. Ad slots are null entries appended
 * to that list by setAdvertisement or setAdResult and stripped by clearAd. getItemViewType maps
 * each position to a view type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills the summary and catalog rows. CorrectRateRunnable reads the
 * package-private statistics field to animate the progress circle after binding.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.up91.android.exercise.R;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.smart.SmartCatalogs;
import com.up91.android.exercise.service.model.smart.SmartStatistics;
import com.up91.android.exercise.view.widget.CircleProgressView;

import java.util.List;

public class SmartStatisticsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Package-private so that CorrectRateRunnable can read the correct rate when it runs.
     */
    SmartStatistics statistics;
    /**
     * Catalog rows in display order, offset by one because of the header row; a null entry stands
     * for an ad slot.
     */
    private List<SmartCatalogs> catalogs;
    private Advertisement advertisement;
    private AdResDealResult adResult;

    private final int TYPE_RIGHT_RATE = 1;
    private final int TYPE_KNOWLEDGE_POINT = 2;
    private final int TYPE_AD = 3;
    /**
     * A null catalog entry maps to TYPE_AD only while this is true; otherwise its view type stays
     * -1.
     */
    private boolean hasAd = false;
    private int adInterval = 3;
    private int itemSpacing = 16;

    public SmartStatisticsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_KNOWLEDGE_POINT) {
            View knowledgeItem =
                    LayoutInflater.from(context).inflate(R.layout.smart_knowledge_point_item, parent, false);
            holder = new KnowledgePointHolder(knowledgeItem);
        } else if (viewType == TYPE_RIGHT_RATE) {
            View rateItem =
                    LayoutInflater.from(context).inflate(R.layout.smart_right_rate_result_item, parent, false);
            holder = new RightRateHolder(rateItem);
        } else if (viewType == TYPE_AD) {
            View adView = LayoutInflater.from(context).inflate(R.layout.ad_banner, parent, false);
            final AdView adBanderView = (AdView)adView.findViewById(R.id.ad_bander);
            final AdWebView adWebview = (AdWebView)adView.findViewById(R.id.third_ad_banner);
            // With an Advertisement set, the banner view is shown only after the load listener
            // reports success, and that same callback hides the web view.
            if (advertisement != null) {
                advertisement.setiLoadAdListener(new AdLoadListener() {
                    @Override
                    public void onLoadSuccess(Advertisement advertisement) {
                        adBanderView.showAds(advertisement.getItems(), 4);
                        adWebview.setVisibility(View.GONE);
                        adBanderView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadEmpty() {
                    }
                });
            }
            // A stored AdResDealResult is shown straight away in the web view and hides the
            // banner; if both ad sources are set, the listener above can later swap the banner
            // back in.
            if (adResult != null) {
                adWebview.showAds(adResult, 4);
                adBanderView.setVisibility(View.GONE);
                adWebview.setVisibility(View.VISIBLE);
            }
            holder = new AdBannerHolder(adView);

        }

        return holder;
    }


    /**
     * A null argument is ignored and the previous data stays in place; the catalog list is the one
     * returned by statistics, and the ad setters add their nulls to that list.
     */
    public void setStatistics(SmartStatistics statistics) {
        if (statistics != null) {
            this.catalogs = statistics.getCatalogses();
            this.statistics = statistics;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only summary and catalog holders are bound; ad holders keep what onCreateViewHolder set
        // up.
        if (holder instanceof RightRateHolder) {
            bindRightRate(holder, position);
        } else if (holder instanceof KnowledgePointHolder) {
            bindKnowledgePoint(holder, position);
        }
    }

    private void bindKnowledgePoint(RecyclerView.ViewHolder holder, int position) {
        KnowledgePointHolder knowledgePointHolder = (KnowledgePointHolder) holder;
        // Position 0 is the summary row, so catalog row n reads catalogs[n-1].
        SmartCatalogs catalog = catalogs.get(position - 1);
        knowledgePointHolder.correctText.setText(
                String.format(context.getString(R.string.answer_correct_count), catalog.getAnswerRightCount()));
        knowledgePointHolder.nameText.setText(catalog.getCatalogTitle());
        knowledgePointHolder.countText.setText(
                String.format(context.getString(R.string.total_question), catalog.getTotalCount()));
        knowledgePointHolder.rateText.setText(
                String.format(context.getString(R.string.correct_rate_space), catalog.getCorrectRate() +"%"));
    }

    private void bindRightRate(RecyclerView.ViewHolder holder, int position) {
        RightRateHolder rightRateHolder = (RightRateHolder) holder;
        // The typeface is loaded from the asset file on every bind of the summary row.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "time.otf");
        rightRateHolder.correctRateText.setTypeface(typeface);
        // For a rate of 85 the text is "85%" with length 3: LargeSize covers indices 0 to 2 ("85")
        // and SmallSize covers 2 to 3 ("%").
        SpannableString sp = new SpannableString(statistics.getCorrectRate()+ "%");
        sp.setSpan(new TextAppearanceSpan(context, R.style.LargeSize), 0, sp.length()-1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new TextAppearanceSpan(context, R.style.SmallSize), sp.length()-1, sp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rightRateHolder.correctRateText.setText(sp, TextView.BufferType.SPANNABLE);
        // The progress update is posted 50 ms later and only for a nonzero rate, so a zero rate
        // leaves the progress view as it is.
        if (statistics.getCorrectRate() != 0)
            rightRateHolder.progressView.postDelayed(new CorrectRateRunnable(this, rightRateHolder), 50);
        rightRateHolder.correctCountText.setText(
                String.format(context.getString(R.string.has_answer_total), statistics.getCorrectCount(), statistics.getTotalCount()));
        rightRateHolder.timeText.setText(AssistUtils.formatDuration(statistics.getCostSeconds()));
    }

    @Override
    public int getItemCount() {
        // Catalog entries, including null ad slots, plus one for the summary row; e.g. 3 catalogs
        // and 1 ad slot give 5 rows.
        return catalogs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null catalog entry is a SmartCatalogs, so the instanceof test separates real
        // catalog rows from null ad slots.
        int viewType = -1;
        if (position == 0) {
            viewType = TYPE_RIGHT_RATE;
        } else {
            if (catalogs.get(position - 1) instanceof SmartCatalogs) {
                viewType = TYPE_KNOWLEDGE_POINT;
            } else {
                if (hasAd) viewType = TYPE_AD;
            }
        }
        return viewType;
    }

    public class RightRateHolder extends RecyclerView.ViewHolder {
        public TextView correctCountText;
        public TextView correctRateText;
        public TextView timeText;
        public CircleProgressView progressView;
        public RightRateHolder(View itemView) {
            super(itemView);
            correctCountText = (TextView) itemView.findViewById(R.id.tv_correct_question_count);
            correctRateText = (TextView) itemView.findViewById(R.id.tv_total_correct_rate);
            timeText = (TextView) itemView.findViewById(R.id.tv_refresh_question_time);
            progressView = (CircleProgressView) itemView.findViewById(R.id.cpv_correct_rate);
        }
    }

    public class KnowledgePointHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView countText;
        TextView correctText;
        TextView rateText;

        public KnowledgePointHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_knowledge_point_name);
            countText = (TextView) itemView.findViewById(R.id.tv_subject_count);
            correctText = (TextView) itemView.findViewById(R.id.tv_correct_count);
            rateText = (TextView) itemView.findViewById(R.id.tv_my_correct_rate);
        }
    }

    public class AdBannerHolder extends RecyclerView.ViewHolder {
        public AdView adView;

        public AdBannerHolder(View itemView) {
            super(itemView);
            adView = (AdView) itemView.findViewById(R.id.ad_bander);
        }
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    /**
     * Appends one null ad slot without setting hasAd, so that slot shows as an ad row only if
     * setHasAd(true) or setAdResult has also been called.
     */
    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
        catalogs.add(null);
        notifyDataSetChanged();
    }

    /**
     * Sets hasAd itself and appends one null ad slot; each call adds one more slot.
     */
    public void setAdResult(AdResDealResult result) {
        hasAd = true;
        this.adResult = result;
        catalogs.add(null);
        notifyDataSetChanged();
    }

    /**
     * List.remove(null) drops one null per call and returns false once none are left, so the loop
     * strips every ad slot.
     */
    public void clearAd() {
        this.advertisement = null;
        this.adResult = null;
        hasAd = false;
        while (catalogs.remove(null)) {
        }
        notifyDataSetChanged();
    }
}
