/*
 * Shows an ability-atlas screen as a single list. Position 0 is a header whose chart view is fed
 * the first entry of items, as a list, together with the header title. Every later position is a
 * standalone atlas view bound to a CatAbiiltySpread entry. The view type depends on the position
 * alone, so items must hold the chart data at index 0 and spreads from index 1 on. A scrolled flag
 * is handed to each atlas view as it binds.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hy.up91.android.edu.service.model.CatAbiiltySpread;
import com.hy.up91.android.edu.view.customview.KnowledgeAtlasView;
import com.hy.up91.android.edu.view.customview.WebChatView;
import com.nd.up91.p137.R;

import java.util.List;

public class KnowledgeAtlasAdapter extends RecyclerView.Adapter<KnowledgeAtlasAdapter.AtlasViewHolder> {
    private Context context;
    /**
     * Must be set before the list asks for a count, because getItemCount reads it without a null
     * check. setItems does not notify observers.
     */
    private List<Object> items;
    private final int headerViewType = 0;
    private final int atlasViewType = 1;

    /**
     * Read only at bind time, so a change reaches only rows bound afterwards.
     */
    private boolean scrolled = false;

    public KnowledgeAtlasAdapter(Context context) {
        this.context = context;
    }

    public void setScrolled( boolean scrolled ){
        this.scrolled=scrolled;
    }

    private String headerTitle;

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Only one of the two fields is set, depending on which kind of view the holder wraps. Binding
     * by position relies on position 0 always receiving the header holder.
     */
    public static class AtlasViewHolder extends RecyclerView.ViewHolder {
        private WebChatView webChatView;
        private KnowledgeAtlasView atlasView;

        public AtlasViewHolder(View itemView) {
            super(itemView);

            if (itemView instanceof LinearLayout) {
                webChatView = (WebChatView) itemView.findViewById(R.id.wb_header);
            } else if (itemView instanceof KnowledgeAtlasView) {
                atlasView = (KnowledgeAtlasView) itemView;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerViewType : atlasViewType;
    }

    @Override
    public AtlasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AtlasViewHolder holder = null;
        if (viewType == headerViewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_ablility_atlas_header, parent, false);
            holder = new AtlasViewHolder(itemView);
        } else {
            // Atlas rows are built in code rather than inflated, and that is how the holder tells
            // them apart from the LinearLayout header.
            KnowledgeAtlasView atlasView = new KnowledgeAtlasView(context);
            holder = new AtlasViewHolder(atlasView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AtlasViewHolder holder, int position) {

        if (position == 0) {
            holder.webChatView.setChartData((List) items.get(0), headerTitle);
        } else {
            holder.atlasView.setData((CatAbiiltySpread) items.get(position));
            holder.atlasView.setmScrolled(scrolled);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
