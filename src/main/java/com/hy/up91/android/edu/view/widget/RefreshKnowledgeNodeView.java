/*
 * Concrete answer-progress row that supplies its layout: the super constructor calls getView to
 * inflate refresh_knowledge_point_item with 8dp side padding, then finds the children in it.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.view.LayoutInflater;

import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.up91.app.R;

public class RefreshKnowledgeNodeView extends AnswerSpreadNodeView {

    public RefreshKnowledgeNodeView(Context context) {
        super(context);
    }

    @Override
    protected void getView() {
        LayoutInflater.from(context).inflate(R.layout.refresh_knowledge_point_item, this, true);
        setPadding(DensityUtils.dpToPx(context, 8), 0, DensityUtils.dpToPx(context, 8), 0);
    }
}
