/*
 * Footer bar inflated from include_footerbar, with a front row of views that is always present and
 * a back row shown on demand. The front row's more button opens the back row with a slide-in, and
 * the back row's more button closes it with a slide-out. hasBackView gates both actions and is
 * switched on when back content is supplied. Views in both rows share space by weight.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import com.nd.hy.android.exercise.R;
import java.util.List;

public class ExerciseFooterBar extends LinearLayout implements View.OnClickListener {

	private View rootView;
	private RelativeLayout frontLayout;
	private RelativeLayout backLayout;
	private ImageButton frontMoreButton;
	private ImageButton backMoreButton;
	private LinearLayout frontContent;
	private LinearLayout backContent;

	private boolean hasBackView = false;
	private boolean backShown = false;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private Context context;

	public void setHasBackView(boolean hasBackView) {
		this.hasBackView = hasBackView;
	}

	public ExerciseFooterBar(Context context) {
		super(context);
		initView(context, null);
	}

	public ExerciseFooterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.include_footerbar, this);
		frontLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_front_layout);
		frontContent = (LinearLayout) rootView
				.findViewById(R.id.ll_footer_front_content);
		frontMoreButton = (ImageButton) rootView
				.findViewById(R.id.ib_footer_front_more);
		backLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_back_layout);
		backContent = (LinearLayout) rootView
				.findViewById(R.id.ll_footer_back_content);
		backMoreButton = (ImageButton) rootView
				.findViewById(R.id.ib_footer_back_more);

		// This bar handles both more buttons itself and tells them apart by id in onClick.
		frontMoreButton.setOnClickListener(this);
		backMoreButton.setOnClickListener(this);

		slideInAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.slide_in_from_right);
		slideOutAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.slide_out_to_right);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_footer_front_more) {
			showBack();
		} else if (v.getId() == R.id.ib_footer_back_more) {
			hideBack();
		}
	}

	/**
	 * This hides the front more button and the back row without clearing hasBackView, so a direct
	 * showBack call can still bring the back row back.
	 */
	public void hideMoreButtons() {
		frontMoreButton.setVisibility(View.GONE);
		backLayout.setVisibility(View.GONE);
	}

	public void showBack() {
		// With no back content this does nothing, so the front more button has no effect while
		// hasBackView is false.
		if (hasBackView) {
			backLayout.setVisibility(View.VISIBLE);
			backLayout.startAnimation(slideInAnimation);
			backShown = true;
		}
	}

	public void hideBack() {
		// The visibility check makes a second hide do nothing. The row is set to GONE right after
		// the slide-out animation starts.
		if (hasBackView && backLayout.getVisibility() == View.VISIBLE) {
			backLayout.startAnimation(slideOutAnimation);
			backShown = false;
			backLayout.setVisibility(View.GONE);
		}
	}

	public void setFrontContentElasticViews(List<ElasticView> views) {
		if (null != views && views.size() > 0) {
			for (ElasticView ev : views) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				// Each view gets weight 1, so the items split the content layout's free space
				// equally; calling this again appends views and does not replace the earlier ones.
				params.weight = 1;
				frontContent.addView(ev, params);
			}
		}
	}

	public void setBackContentElasticViews(List<ElasticView> views) {
		if (null != views && views.size() > 0) {
			// Supplying back views is what enables the back row and reveals the front more button;
			// a null or empty list changes nothing.
			hasBackView = true;
			frontMoreButton.setVisibility(View.VISIBLE);
			for (ElasticView ev : views) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				params.weight = 1;
				backContent.addView(ev, params);
			}
		}
	}
}
