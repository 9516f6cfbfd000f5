/*
 * Lists the question-type entries named by a string array, each with a themed icon, an optional
 * count and divider lines, and can append one advertisement banner row. A non-banner row's view
 * type is its position, while the name ad_banner maps to view type -1. onCreateViewHolder turns -1
 * into either a native banner wired to an AdViewLoadListener or a web banner shown from an ad
 * result. setAdvertisement and setAdResult add that banner name at most once and refresh. Banner
 * rows are configured only when created and are skipped by onBindViewHolder.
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

import com.nd.hy.android.hermes.assist.listener.StringListListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.up91.p137.R;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> typeNames;
    private List<Integer> subjectCounts;
    private ItemClickListener itemClickListener;
    private StringListListener thirdAdListener;

    private Advertisement advertisement;
    private AdResDealResult adResult;
    /**
     * Indexed by row position, so the first four string-array entries pair with these icons in
     * order.
     */
    private int[] iconAttrs = {R.attr.ic_more_error, R.attr.ic_more_collect, R.attr.ic_my_note, R.attr.ic_more_history};

    public MoreQuestionAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
        typeNames = new ArrayList<>();
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and a banner
        // name may be appended later.
        typeNames.addAll(Arrays.asList(this.context.getResources().getStringArray(R.array.more_question_type_name)));
        subjectCounts = new ArrayList<>();
    }

    /**
     * Null or empty input keeps the previous counts. No refresh is sent, so new counts appear only
     * on the next bind.
     */
    public void setSubjectCounts(List<Integer> list) {
        if (list != null && list.size() > 0) {
            subjectCounts.clear();
            subjectCounts.addAll(list);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionTypeHolder) {
            QuestionTypeHolder typeHolder = (QuestionTypeHolder) holder;
            typeHolder.typeIcon.setImageResource(ThemeManager.getThemeAttrResourceId(iconAttrs[position]));
            typeHolder.typeName.setText(typeNames.get(position));
            // The row position is stored on the count view as its tag.
            typeHolder.countView.setTag(position);
            // The top line shows on rows 0 and 1, the bottom line on rows 1 and 2, and the bottom
            // shadow on row 0 and on index typeNames.size() - 1. Once a banner name has been
            // appended, that last index is the banner row, which is not bound here.
            if (position == 0 || 1 == position) {
                typeHolder.topLine.setVisibility(View.VISIBLE);
            } else {
                typeHolder.topLine.setVisibility(View.GONE);
            }
            if (position == 0 || typeNames.size() - 1 == position) {
                typeHolder.bottomShadow.setVisibility(View.VISIBLE);
            } else {
                typeHolder.bottomShadow.setVisibility(View.GONE);
            }
            if (1 == position || 2 == position) {
                typeHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                typeHolder.bottomLine.setVisibility(View.GONE);
            }
            // Example: counts [3, 5] show formatted counts on rows 0 and 1 and hide the count on
            // every later row.
            if (subjectCounts != null && subjectCounts.size() > 0) {
                if (position < subjectCounts.size()) {
                    typeHolder.countView.setVisibility(View.VISIBLE);
                    typeHolder.countView.setText(String.format(context.getString(R.string.race_subject_count), subjectCounts.get(position)));
                } else {
                    typeHolder.countView.setVisibility(View.GONE);
                }
            } else {
                typeHolder.countView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return typeNames == null ? 0 : typeNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The banner row prefers a loaded Advertisement over an AdResDealResult when both are set.
        if (-1 == viewType) {
            if (advertisement != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.ad_banner, null);
                AdView adView = (AdView)view.findViewById(R.id.ad_bander);
                // The listener created here shows or hides this banner view when the
                // advertisement's load reports success or an empty result.
                advertisement.setiLoadAdListener(new AdViewLoadListener(this, adView));
                holder = new AdHolder(view);
            } else if(adResult != null){
                View view = LayoutInflater.from(context).inflate(R.layout.smad_banner, null);
                AdWebView webView= (AdWebView)view.findViewById(R.id.ad_bander);
                // The web banner gets the third-party listener held at creation time, so a later
                // setThirdAdListener does not reach an existing banner.
                webView.showAds(adResult,7);
                webView.setiThirdAdListener(thirdAdListener);
                holder = new WebAdHolder(view);

            }
        } else {
            // View type 0, the first entry, uses its own layout; every other position shares the
            // common layout.
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.view_error_question_layout, parent, false);
                holder = new QuestionTypeHolder(view);
            } else {
                View view = inflater.inflate(R.layout.view_common_more_fragment_layout, null);
                holder = new QuestionTypeHolder(view);
            }
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type equals the position, a type row's view is never recycled for a
        // different position.
        return typeNames.get(position).equals("ad_banner") ?  -1: position;
    }

    public void setThirdAdListener(StringListListener thirdAdListener){
        this.thirdAdListener = thirdAdListener;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
        // The banner name is appended only when the list is non-empty and does not already end
        // with it, so repeated calls add at most one banner row. The ad object itself is replaced
        // on every call.
        if(typeNames != null && typeNames.size() > 0
                && !typeNames.get(typeNames.size()-1).equals("ad_banner")) {
            typeNames.add("ad_banner");
            notifyDataSetChanged();
        }

    }

    public void setAdResult(AdResDealResult result){
        this.adResult = result;
        if(typeNames != null && typeNames.size() > 0
                && !typeNames.get(typeNames.size() - 1).equals("ad_banner")) {
            typeNames.add("ad_banner");
            notifyDataSetChanged();
        }

    }

    public class AdHolder extends RecyclerView.ViewHolder {
        public AdHolder(View itemView) {
            super(itemView);
            adView = (AdView) itemView.findViewById(R.id.ad_bander);
        }

        public AdView adView;
    }

    public class WebAdHolder extends RecyclerView.ViewHolder{
        public WebAdHolder(View itemView){
            super(itemView);
            webAdView = (AdWebView) itemView.findViewById(R.id.ad_bander);
            webAdView.setiThirdAdListener(thirdAdListener);
        }

        public AdWebView webAdView;
    }

    private class QuestionTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView countView;
        TextView typeName;
        ImageView typeIcon;
        View topLine;
        View bottomLine;
        View bottomShadow;
        RelativeLayout questionLayout;

        public QuestionTypeHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.view_top_line);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
            bottomShadow = itemView.findViewById(R.id.view_bottom_shadow);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_question_type_icon);
            typeName = (TextView) itemView.findViewById(R.id.tv_question_type_name);
            questionLayout = (RelativeLayout) itemView.findViewById(R.id.rl_question_layout);
            countView = (TextView) itemView.findViewById(R.id.tv_question_count);
            questionLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which can be
            // RecyclerView.NO_POSITION while a layout update is pending.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }


}
