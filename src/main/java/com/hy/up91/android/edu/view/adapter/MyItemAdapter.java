/*
 * Builds the "me" list: the profile header at position 0, menu rows from R.array.my_item_names at
 * positions 1 to n, then one ad row while an advertisement or ad result is set. A row's type
 * follows only from its position against menuNames.size(), so getItemCount and getItemViewType
 * must stay in step with that list. The personal info and ad setters redraw, while
 * selectedPosition, tabIndex and unreadCount are only stored and show on the next bind. Clicks go
 * to ItemClickListener: the header reports its position and menu rows their shown text.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.listener.StringListListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.up91.p137.R;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的: the profile header (position 0), then the menu rows named by R.array.my_item_names, then
 * one ad row once an ad source is set. The counsel row shows the unread chat count, the news row a
 * dot while the tab index is set.
 */
public class MyItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder, where anything that is
     * neither header nor menu is treated as the ad row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MENU = 1;
    private static final int TYPE_AD = 2;

    private final Context context;
    private final ItemClickListener itemClickListener;
    /**
     * Holds the menu labels; the row at position p shows entry p-1.
     */
    private final List<String> menuNames = new ArrayList<>();
    private PersonalInfo personalInfo;
    /**
     * Only compared with 0, to mark the header row selected.
     */
    private int selectedPosition;
    /**
     * Only its sign matters: a value above 0 shows the dot on the news row.
     */
    private int tabIndex;
    /**
     * Shown as a count on the counsel row only when above 0.
     */
    private int unreadCount;
    /**
     * If either this or adResult is non-null, the list gains an ad row; if both are set,
     * onCreateViewHolder uses this one.
     */
    private Advertisement advertisement;
    private AdResDealResult adResult;
    private StringListListener thirdAdListener;

    public MyItemAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        // Loads the menu names at once, so the first item count already includes them.
        refresh();
    }

    public void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
        // Only the header row depends on the personal info, so only position 0 is redrawn.
        notifyItemChanged(0);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Stored without notifying; the header's selected state changes on its next bind.
        this.selectedPosition = selectedPosition;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
        // A full redraw, because setting the ad can add a row and change the count by one.
        notifyDataSetChanged();
    }

    public void setAdResult(AdResDealResult adResult) {
        this.adResult = adResult;
        notifyDataSetChanged();
    }

    /**
     * The listener of the third-party ads shown in the list.
     */
    public void setItemClickListener(StringListListener thirdAdListener) {
        this.thirdAdListener = thirdAdListener;
    }

    /**
     * Clearing both ad sources makes hasAd false, so the count drops the ad row.
     */
    public void removeAd() {
        advertisement = null;
        adResult = null;
        notifyDataSetChanged();
    }

    /**
     * Empties the menu names and resets the count without notifying; refresh reloads the names and
     * redraws.
     */
    public void clear() {
        menuNames.clear();
        unreadCount = 0;
    }

    /**
     * Reloads the menu names and redraws every row.
     */
    public void refresh() {
        menuNames.clear();
        menuNames.addAll(Arrays.asList(context.getResources().getStringArray(R.array.my_item_names)));
        notifyDataSetChanged();
    }

    private boolean hasAd() {
        return advertisement != null || adResult != null;
    }

    @Override
    public int getItemCount() {
        // For example, 5 menu names and an ad give 1 + 5 + 1 = 7 rows.
        return 1 + menuNames.size() + (hasAd() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With 5 names, positions 1 to 5 are menu rows and position 6 is the ad row.
        return position <= menuNames.size() ? TYPE_MENU : TYPE_AD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_my_header, parent, false));
        } else if (viewType == TYPE_MENU) {
            return new MenuHolder(inflater.inflate(R.layout.item_my_menu, parent, false));
        } else if (advertisement != null) {
            View view = inflater.inflate(R.layout.ad_banner, parent, false);
            AdvertisementHolder holder = new AdvertisementHolder(view);
            advertisement.setiLoadAdListener(new AdvertisementBinder(this, holder));
            return holder;
        } else {
            View view = inflater.inflate(R.layout.ad_banner, parent, false);
            AdWebView webView = (AdWebView) view.findViewById(R.id.third_ad_banner);
            webView.setVisibility(View.VISIBLE);
            webView.showAds(adResult, 7);
            webView.setiThirdAdListener(thirdAdListener);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // third-party ad view, which needs no per-bind data.
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            header.itemView.setSelected(selectedPosition == 0);
            // A missing info object or an empty nickname shows the login tip instead.
            if (personalInfo != null && !TextUtils.isEmpty(personalInfo.getNickName())) {
                header.name.setText(personalInfo.getNickName());
            } else {
                header.name.setText(R.string.mine_login_tip);
            }
        } else if (holder instanceof MenuHolder) {
            MenuHolder menu = (MenuHolder) holder;
            // Minus one because the header takes position 0.
            String name = menuNames.get(position - 1);
            menu.name.setText(name);
            // Rows are matched by their shown text, so the array entries must equal the counsel
            // and news strings exactly for the count and dot to appear.
            boolean counsel = name.equals(context.getString(R.string.counsel));
            menu.count.setVisibility(counsel && unreadCount > 0 ? View.VISIBLE : View.GONE);
            // The text is set even when hidden, so a recycled row never shows a stale number once
            // made visible.
            menu.count.setText(String.valueOf(unreadCount));
            boolean news = name.equals(context.getString(R.string.news));
            menu.dot.setVisibility(news && tabIndex > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public interface ItemClickListener {
        void onHeaderClick(int position);

        void onMenuClick(String text);
    }

    class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView avatar;
        final TextView name;

        HeaderHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_nick_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION if the row was removed while a
            // layout is pending.
            itemClickListener.onHeaderClick(getAdapterPosition());
        }
    }

    class MenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final TextView count;
        final View dot;

        MenuHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_menu_name);
            count = (TextView) itemView.findViewById(R.id.tv_menu_count);
            dot = itemView.findViewById(R.id.iv_menu_dot);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Menu clicks name the row by its label, not its position, so the listener keys on the
            // array strings.
            itemClickListener.onMenuClick(name.getText().toString());
        }
    }

    public class AdvertisementHolder extends RecyclerView.ViewHolder {
        public AdView advertisementView;

        AdvertisementHolder(View itemView) {
            super(itemView);
            advertisementView = (AdView) itemView.findViewById(R.id.ad_bander);
        }
    }
}
