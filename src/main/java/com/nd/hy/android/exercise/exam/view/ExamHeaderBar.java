/*
 * Provides a header bar that inflates its own layout and exposes a left button, a title area and a
 * right-hand ElasticViewGroup. Both constructors go through init, which looks up every child view,
 * so the other methods rely on it having run. Taps on the left button or its container are passed
 * to every listener registered through setLeftViewOnClickListener.
 */
package com.nd.hy.android.exercise.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.view.widget.ElasticView;
import com.nd.up91.module.exercise.view.widget.ElasticViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ExamHeaderBar extends LinearLayout implements View.OnClickListener {

	private Context context;
	private View rootView;
	private View topLayout;
	private LinearLayout leftContainer;
	private ImageButton leftButton;//左侧按钮
	private ElasticViewGroup rightButtons;
	private LinearLayout titleContainer;//标题布局
	/**
	 * Listeners are called in the order they were added; null is ignored and the same listener can
	 * be added more than once.
	 */
	private List<View.OnClickListener> leftClickListeners = new ArrayList<View.OnClickListener>();

	public ExamHeaderBar(Context context) {
		super(context);
		init(context, null);
	}

	public ExamHeaderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public void init(Context context, AttributeSet attrs) {
		this.context = context;

		// Passing this as the root attaches the inflated layout to the bar, so the child lookups
		// below search inside it.
		rootView = LayoutInflater.from(context).inflate(R.layout.include_headerbar_exam, this);

		topLayout = rootView.findViewById(R.id.rl_top_layout);
		leftContainer = (LinearLayout)rootView.findViewById(R.id.ll_header_left);
		leftButton = (ImageButton)rootView.findViewById(R.id.ib_header_left);
		rightButtons = (ElasticViewGroup)rootView.findViewById(R.id.evg_buttons);
		titleContainer = (LinearLayout)rootView.findViewById(R.id.ll_header_title_container);

		leftButton.setOnClickListener(this);
		// Both the button and its container route to onClick, so a tap on either one notifies the
		// same listeners.
		leftContainer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_header_left //左侧按钮
				|| id == R.id.ll_header_left) {//左侧容器
			for (View.OnClickListener listener : leftClickListeners) {
				// Each listener receives the view that was tapped, which can be either the button
				// or the container.
				listener.onClick(v);
			}
		}
	}

	/**
	 * 设置Header的背景色
	 * 
	 * @param colorResId 颜色资源Id
	 */
	public void setBarBackground(int colorResId) {
		// Expects a color resource id, not a color value; it is resolved through getResources
		// before it is applied.
		topLayout.setBackgroundColor(getResources().getColor(colorResId));
	}

	/**
	 * 注册LeftView的监听事件，LeftView可接受多个ClickListener
	 */
	public void setLeftViewOnClickListener(OnClickListener clickListener) {
		if (null != clickListener) {
			this.leftClickListeners.add(clickListener);
		}
	}

	/**
	 * 设置title
	 */
	public void setBarTitleView(View childView) {
		if (null != childView){
			// Each call appends another wrap_content view and keeps the title views added earlier.
			titleContainer.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * 设置右侧的View是否按照ElasticViewGroup的布局模式进行布局和排序
	 */
	public void setRightViewAutoOrder(Boolean autoOrder) {
		if (autoOrder == null) {
			// A null value is treated as false before it is passed to the view group.
			autoOrder = false;
		}
		rightButtons.setAutoOrder(autoOrder);
	}

	/**
	 * 向右侧添加ElasticView对象
	 */
	public void setRightViewElasticViews(List<ElasticView> elasticViews) {
		// The interval is set on every call, new views are added after any that are already there,
		// and relayout runs even when the list is null or empty.
		rightButtons.setViewInterval(R.dimen.elasticviewgroup_default_interval);//按钮间隔

		if (elasticViews != null && elasticViews.size() > 0) {
			for (ElasticView ev : elasticViews) {
				rightButtons.addElasticView(ev);
			}
		}

		rightButtons.relayout();
	}


}
