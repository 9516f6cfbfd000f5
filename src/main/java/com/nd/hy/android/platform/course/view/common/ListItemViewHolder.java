/*
 * Base holder for catalog rows. The constructor calls initViews before subclass field initializers
 * run, so subclasses must not give initial values to fields that initViews assigns.
 */
package com.nd.hy.android.platform.course.view.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ListItemViewHolder<T> extends RecyclerView.ViewHolder {
    public abstract void initViews(View rootView);
    public abstract void bind(int position,CatalogListItem<T> resourceItem);
    public ListItemViewHolder(View rootView) {
        super(rootView);
        initViews(rootView);
    }
    /**
     * Returns null here; ResourceViewHolder overrides it.
     */
    public CatalogListItem<T> getListItem(){
        return null;
    }
}
