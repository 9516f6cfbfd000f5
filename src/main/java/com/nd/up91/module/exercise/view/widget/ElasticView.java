/*
 * Centred RelativeLayout used as a button, whose press feedback and click dispatch come from its
 * own onTouch. Most setters only store values; onTouch reads just the title and background colors.
 * Once the view registers itself with setOnTouchListener(this), a down event applies the press
 * colors. An up event restores the normal colors and calls the parent listener, then the click
 * listener. A delegate set with setOnTouchListener(other) receives every event instead and
 * replaces all of that behaviour.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ElasticView extends RelativeLayout implements View.OnTouchListener {
	private Context context;
	private String title;
	private int titleSize;
	private int titleColor;
	private int titlePressColor;
	private int titleBackgroundColor;
	private int titleBackgroundPressColor;
	private int imageSelector;
	private int imageWidth;
	private int imgPadding;
	private int iemgeHeight;
	private boolean imagePositionRight;
	private boolean imagePositionLeft;
	/**
	 * Sort key read by ElasticViewGroup, which places higher numbers first.
	 */
	private int orderNo;
	private boolean textViewSingleLine;
	private int evHeight;
	private int evWidth;
	private TextView titleView;
	private OnClickListener parentClickListener;
	private OnClickListener clickListener;
	private OnTouchListener touchListener;

	public static enum ImagePosition {
		LEFT, RIGHT, TOP, BOTTOM
	}

	private ImagePosition imagePosition = ImagePosition.LEFT;

	public boolean getIamgePositionRight() {
		return imagePositionRight;
	}

	public void setIamgePositionRight(boolean imagePositionRight) {
		this.imagePositionRight = imagePositionRight;
	}

	public boolean getIamgePositionLeft() {
		return imagePositionLeft;
	}

	public void setIamgePositionLeft(boolean imagePositionLeft) {
		this.imagePositionLeft = imagePositionLeft;
	}

	public int getIemgeWidth() {
		return imageWidth;
	}

	public void setIemgeWidth(int imagewidth) {
		this.imageWidth = imagewidth;
	}

	public int getIemgeHeigth() {
		return iemgeHeight;
	}

	public void setIemgeHeigth(int iemgeHeight) {
		this.iemgeHeight = iemgeHeight;
	}

	private boolean maxView = true;

	public void setMaxView(boolean maxView) {
		this.maxView = maxView;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public void setEvWidth(int width) {
		evWidth = width;
	}

	public void setEvHeigth(int height) {
		evHeight = height;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImageSelector(int resID) {
		imageSelector = resID;
	}

	public void setImgPadding(int imgPadding) {
		this.imgPadding = imgPadding;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setTitlePressColor(int titlePressColor) {
		this.titlePressColor = titlePressColor;
	}

	public void setTitleBackgroundPressColor(int titleBackgroundPressColor) {
		this.titleBackgroundPressColor = titleBackgroundPressColor;
	}

	public void setTitleBackgroundColor(int titleBackgroundColor) {
		this.titleBackgroundColor = titleBackgroundColor;
	}

	/**
	 * The listener is kept in a field instead of being passed to View, so it fires only from
	 * onTouch on an up event; null is ignored and keeps any earlier listener.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		if (null != l) {
			clickListener = l;
		}
	}

	/**
	 * This listener fires before clickListener on each up event; ElasticViewGroup installs one
	 * here when auto ordering is on.
	 */
	public void setParentOnClickListener(OnClickListener l) {
		if (null != l) {
			parentClickListener = l;
		}
	}

	public void setTextViewSingleLine(boolean flag) {
		textViewSingleLine = flag;
	}

	/**
	 * Only passing this view itself hooks onTouch into View. Any other listener is stored as the
	 * delegate and only runs once this view has been registered; passing null clears the delegate.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener touchListener) {
		if (touchListener == this) {
			super.setOnTouchListener(this);
		} else {
			this.touchListener = touchListener;
		}
	}

	public ElasticView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With a delegate, the delegate's return value is passed back; the built-in path always
		// returns false, which leaves the event to the view's normal touch handling.
		boolean result = false;
		if (null != touchListener) {
			result = touchListener.onTouch(v, event);
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A press color of 0 means none was set, and without a title view there is no title
				// to color; either way the current color is left unchanged.
				if (0 != titlePressColor && null != titleView) {
					titleView.setTextColor(titlePressColor);
				}
				if (0 != titleBackgroundPressColor) {
					setBackgroundColor(titleBackgroundPressColor);
				}
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				// Normal colors are restored only when a press color was configured (the title's
				// only when there is a title view).
				if (0 != titlePressColor && null != titleView) {
					titleView.setTextColor(titleColor);
				}
				if (0 != titleBackgroundPressColor) {
					setBackgroundColor(titleBackgroundColor);
				}
			}

			// A click is dispatched on each up event without checking where the finger was
			// released; actions other than down and up change nothing.
			if (MotionEvent.ACTION_UP == event.getAction()) {
				if (null != parentClickListener) {
					parentClickListener.onClick(this);
				}
				if (null != clickListener) {
					clickListener.onClick(this);
				}
			}
		}
		return result;
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		setGravity(Gravity.CENTER);
	}

}
