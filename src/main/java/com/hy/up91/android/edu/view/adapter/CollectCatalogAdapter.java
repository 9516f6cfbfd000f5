/*
 * Shows a tree of collected catalog nodes as one flat RecyclerView list. Expanding a node inserts
 * its children right after it, and collapsing removes them again, recursively. Each row is a
 * CollectNodeView given the expand-state listener. That listener must be set before rows are
 * created, because only onCreateViewHolder passes it on. While binding, rows below level 1 get a
 * background type chosen from the row after them. attachChildren gathers later rows that fit a
 * node's level and stores them on that node.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hy.up91.android.edu.view.widget.CollectNodeView;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.util.ArrayList;
import java.util.List;

public class CollectCatalogAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<CollectCataloge> catalogs = new ArrayList<>();

    private CollectNodeView.CollectExpandStateListener expandStateListener;

    public CollectCatalogAdapter(Context context) {
        this.context = context;
    }

    public final void setExpandStateListener(CollectNodeView.CollectExpandStateListener expandStateListener) {
        this.expandStateListener = expandStateListener;
    }

    /**
     * If the current list has items, it is refilled in place. Otherwise the caller's list itself
     * is kept, so later expand and collapse calls change that list. No change is signalled here.
     */
    public void setCatalogs(List<CollectCataloge> collectCatalogs) {
        if (catalogs != null && catalogs.size() > 0) {
            catalogs.clear();
            catalogs.addAll(collectCatalogs);
        } else {
            catalogs = collectCatalogs;
        }
    }

    public boolean hasCatalogs() {
        if (catalogs == null || catalogs.size() <= 0) { return false; }
        return true;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CollectNodeView catalogView = new CollectNodeView(context);
        catalogView.setItemExpandStateListener(expandStateListener);
        return new CatalogViewHolder(catalogView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatalogViewHolder catalogViewHolder = (CatalogViewHolder) holder;
        final CollectCataloge collectCataloge = catalogs.get(position);
        // Level-1 rows keep whatever background type they already have.
        if (collectCataloge.getLevel() != 1) {
            updateBackgroundType(collectCataloge, position);
        }
        catalogViewHolder.catalogView.setNodeData(collectCataloge);
    }

    /**
     * Scans only the rows after the node and collects the ones that fit its level. Level 1 takes
     * rows with the same parent id. Level 2 also takes any level-1 row. Level 3 also takes level-2
     * rows with the node's top parent id. Any other level collects nothing. If the node is not in
     * the list, indexOf gives -1 and the scan starts at row 0.
     */
    public CollectCataloge attachChildren(CollectCataloge catalog) {
        List<CollectCataloge> children = new ArrayList<>();

        int startIndex = catalogs.indexOf(catalog) + 1;
        List<CollectCataloge> restNodeList = catalogs.subList(startIndex, catalogs.size());

        int level = catalog.getLevel();
        for (CollectCataloge child : restNodeList) {
            if (level == 1) {
                if (child.getParentId() == catalog.getParentId()) {
                    children.add(child);
                }
            } else if (level == 2) {
                if (child.getParentId() == catalog.getParentId() || child.getLevel() == 1) {
                    children.add(child);
                }
            } else if (level == 3) {
                // && binds tighter than ||, so the top parent check applies only to level-2 rows.
                if (child.getParentId() == catalog.getParentId() ||
                    child.getLevel() == 1 ||
                    child.getLevel() == 2 && child.getTopParentId() == catalog.getTopParentId()) {
                    children.add(child);
                }
            }
        }

        // The node's level data is replaced only when at least one row matched.
        if (children.size() > 0) {
            catalog.setNodeLevelData(children);
        }

        return catalog;
    }

    /**
     * The last row gets type 3. Any other row gets type 2 when the next row shares its parent id
     * or its top parent id, and type 3 when it shares neither. For example, row A with parent 5
     * followed by row B with parent 5 gives A type 2.
     */
    private void updateBackgroundType(CollectCataloge catalogNode, int position) {
        if (position + 1 == catalogs.size()) {
            catalogNode.setBackgroupType(3);
        } else {
            if (catalogs.get(position + 1).getParentId() == catalogNode.getParentId() ||
                catalogNode.getTopParentId() == catalogs.get(position + 1).getTopParentId()) {
                catalogNode.setBackgroupType(2);
            } else {
                catalogNode.setBackgroupType(3);
            }
        }
    }

    @Override
    public int getItemCount() {
        return catalogs.size();
    }

    /**
     * Inserts the data directly after the node and marks it expanded. With null or empty data, the
     * node is marked not expandable instead. Either way the node's own row is redrawn.
     */
    public void expandNode(CollectCataloge catalog, List<CollectCataloge> data) {
        int index = catalogs.indexOf(catalog);
        if (data != null && data.size() != 0) {
            catalog.setIsExpanded(true);
            catalogs.addAll(index + 1, data);
            notifyItemRangeInserted(index + 1, data.size());
        } else {
            catalogs.get(index).setExpandAble(false);
        }
        notifyItemChanged(index);
    }

    /**
     * Expanded, expandable children are collapsed first by recursion, so their descendants leave
     * the list before this node's children do. Each recursive call reports its own removed range.
     * sum counts only direct children, which is the range reported here.
     */
    public void collapseNode(CollectCataloge catalog) {
        int sum = 0;
        for (CollectCataloge collectCataloge : catalog.getChildren()) {
            ++sum;
            if (collectCataloge.isExpandAble() && collectCataloge.isExpanded()) {
                collapseNode(collectCataloge);
            }
        }

        catalogs.removeAll(catalog.getChildren());
        catalog.setIsExpanded(false);

        // The node's index is unchanged by removing the rows after it, so the range starts one
        // past the node.
        notifyItemRangeRemoved(catalogs.indexOf(catalog) + 1, sum);

        int index = catalogs.indexOf(catalog);
        notifyItemChanged(index);
    }

    /**
     * catalogView stays null when the item view is not a CollectNodeView. onCreateViewHolder
     * always passes one.
     */
    public static class CatalogViewHolder extends RecyclerView.ViewHolder {

        CollectNodeView catalogView;

        public CatalogViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof CollectNodeView) {
                catalogView = (CollectNodeView) itemView;
            }
        }
    }
}
