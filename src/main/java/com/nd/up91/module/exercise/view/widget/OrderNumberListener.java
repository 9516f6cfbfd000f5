/*
 * Gives a clicked ElasticView the group's next order number by pre-incrementing the shared
 * minViewCount, so 3 becomes 4 and the view gets 4. It then re-lays out the group's children.
 */
package com.nd.up91.module.exercise.view.widget;

import android.view.View;

class OrderNumberListener implements View.OnClickListener {
    final ElasticViewGroup viewGroup;

    OrderNumberListener(ElasticViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public void onClick(View childView) {
        ElasticView elasticView = (ElasticView) childView;
        if (elasticView != null) {
            elasticView.setOrderNo(++viewGroup.minViewCount);
            viewGroup.layoutChildren();
        }
    }
}
