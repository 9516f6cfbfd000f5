/*
 * Header bar inflated from include_headerbar, with a left button area, a title and an
 * ElasticViewGroup of right-side buttons. Clicks on the left button or the left layout go to every
 * registered left listener, in the order they were added. Listeners accumulate and cannot be
 * removed. Right-side buttons are handed to the group, which sorts them and lays them out.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.nd.hy.android.exercise.R;
import java.util.ArrayList;
import java.util.List;

public class ExerciseHeaderBar extends LinearLayout implements View.OnClickListener {

	private View rootView;
	private View topLayout;
	private ImageButton leftButton;
	private LinearLayout leftLayout;
	private TextView titleView;
	private ElasticViewGroup rightViewGroup;

	private List<OnClickListener> leftClickListeners = new ArrayList<OnClickListener>();

	private Context context;

	public ExerciseHeaderBar(Context context) {
		super(context);
		initView(context, null);
	}

	public ExerciseHeaderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public void initView(Context context, AttributeSet attrs) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.include_headerbar, this);
		topLayout = rootView.findViewById(R.id.rl_top_layout);
		leftLayout = (LinearLayout) rootView.findViewById(R.id.ll_header_left);
		leftButton = (ImageButton) rootView.findViewById(R.id.ib_header_left);
		rightViewGroup = (ElasticViewGroup) rootView
				.findViewById(R.id.evg_buttons);
		titleView = (TextView) rootView.findViewById(R.id.tv_header_title);
		leftButton.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rootView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.ib_header_left || vid == R.id.ll_header_left) {
			for (OnClickListener lis : leftClickListeners) {
				lis.onClick(v);
			}
		}
	}

	public void setBarBackground(int color) {
		// The argument is a color resource id, resolved here, not a color value.
		topLayout.setBackgroundColor(getResources().getColor(color));
	}

	public void setLeftViewOnClickListener(OnClickListener listener) {
		if (null != listener) {
			leftClickListeners.add(listener);
		}
	}

	public void setBarTitle(String title) {
		// A null or empty title leaves the current title text unchanged.
		if (null != title && title.length() > 0) {
			titleView.setText(title);
		}
	}

	public void setRightViewAutoOrder(Boolean autoOrder) {
		// A null Boolean is turned into false before it is unboxed for the group.
		if (null == autoOrder) {
			autoOrder = false;
		}
		rightViewGroup.setAutoOrder(autoOrder);
	}

	public void setRightViewElasticViews(List<ElasticView> views) {
		// The interval is reset to the default dimension on every call. New views are appended to
		// those already in the group, so a second call shows both sets; relayout does nothing
		// while the group is empty.
		rightViewGroup
				.setViewInterval(R.dimen.elasticviewgroup_default_interval);
		if (null != views && views.size() > 0) {
			for (ElasticView v : views) {
				rightViewGroup.addElasticView(v);
			}
		}
		rightViewGroup.relayout();
	}

}
