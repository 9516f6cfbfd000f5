/*
 * Horizontal row that keeps its ElasticView items in a separate list and rebuilds its children
 * from that list on relayout. Items are sorted by descending order number, re-added centred
 * vertically with a gap after every item but the last, and given an OrderNumberListener when auto
 * ordering is on. addElasticView only records an item; nothing is shown until relayout runs.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;


import com.nd.hy.android.exercise.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ElasticViewGroup extends LinearLayout {
	private Context context;

	private int showViewCount = 2;
	private boolean autoOrder = false;
	private int interval;
	int minViewCount = 1;

	public int getShowViewCnts() {
		return showViewCount;
	}

	public void setAutoOrder(boolean autoOrder) {
		this.autoOrder = autoOrder;
	}

	public void setViewInterval(int interval) {
		// The argument is a dimension resource id, not a pixel size; it is resolved to pixels
		// here.
		this.interval = (int) getResources().getDimension(interval);
	}

	private List<ElasticView> views;

	public ElasticViewGroup(Context context) {
		super(context);
		views = new ArrayList<ElasticView>();
		initView(context, null);
	}

	public ElasticViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		views = new ArrayList<ElasticView>();
		initView(context, attrs);
	}

	public void addElasticView(ElasticView ev) {
		views.add(ev);
	}

	public int getViewCount() {
		return views.size();
	}

	public void relayout() {
		if (views.size() > 0) {
			layoutChildren();
		}
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		this.setOrientation(HORIZONTAL);
		interval = (int) getResources().getDimension(
				R.dimen.elasticviewgroup_default_interval);
	}

	public class OrderComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			ElasticView r1 = (ElasticView) lhs;
			ElasticView r2 = (ElasticView) rhs;
			// Subtracting the orders puts the highest orderNo first: orders 1, 5, 3 lay out as 5,
			// 3, 1, and equal orders keep list order because Collections.sort is stable.
			return r2.getOrderNo() - r1.getOrderNo();
		}
	}

	final void layoutChildren() {
		int idx = 1;
		Collections.sort(views, new OrderComparator());
		// Clearing the children first lets relayout run repeatedly without adding a view that
		// already has this group as its parent.
		removeAllViews();
		final int cnt = views.size();
		for (ElasticView ev : views) {
			if (autoOrder) {
				ev.setParentOnClickListener(new OrderNumberListener(this));
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// idx starts at 1, so with 3 items only the first two get the right margin and there
			// is no trailing gap.
			if (idx < cnt) {
				params.rightMargin = interval;
			}
			params.gravity = Gravity.CENTER_VERTICAL;
			this.addView(ev, params);
			idx++;
		}
		invalidate();
	}
}
