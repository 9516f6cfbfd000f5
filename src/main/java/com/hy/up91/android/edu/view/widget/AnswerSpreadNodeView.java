/*
 * Draws one row of an expandable tree of answer-progress nodes and reports taps on it. The
 * constructor has the subclass inflate its layout through getView, then initViews looks up the
 * child views in that layout. setNodeData picks the icon, background and separator lines from the
 * node's level and expansion flags, fills the progress area and texts, and attaches click
 * handling. onClick reads the data and expandState stored by setNodeData and hands the node to one
 * of two listeners, which must be set before the row can be tapped.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.view.listener.ErrowItemListener;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ErrowAreaView;
import com.nd.up91.app.R;
import com.up91.android.exercise.service.model.AnswerSpreadData;

public abstract class AnswerSpreadNodeView extends RelativeLayout implements View.OnClickListener {

    protected RelativeLayout rootLayout;
    protected ImageView expandIcon;
    protected TextView nameView;
    /**
     * 0 for collapsed, 1 for expanded, 2 for a node that cannot expand; set in setNodeData and
     * flipped only between 0 and 1 by onClick.
     */
    protected int expandState;
    protected View lineAbove, lineBelow;
    protected int level;
    protected TextView countView;
    protected ImageView errowIcon;
    protected AnswerExpandStateListener expandStateListener;
    protected Context context;
    protected ErrowAreaView errowArea;
    protected ErrowItemListener rightButtonListener;
	protected Class<?> target;
    private AnswerSpreadData data;
	/**
	 * Style codes passed to applyStateStyle and compared with the node's background type; the
	 * bottom-rounded style has no constant and is passed as a literal 3.
	 */
	protected final int TYPE_FULL = 0;
	protected final int TYPE_TOP = 1;
	protected final int TYPE_MIDDLE = 2;

    public void setTarget(Class<?> target) {
        this.target = target;
    }

    public AnswerSpreadNodeView(Context context) {
        super(context);
        // Assigned before getView because subclass implementations inflate their layout with this
        // context.
        this.context = context;
        getView();
        // Must run after getView, since it finds its children in the layout getView inflated.
        initViews();
    }

    protected abstract void getView();

    protected void initViews() {
        rootLayout = (RelativeLayout) this.findViewById(R.id.rl_knowledge_item_root);
        expandIcon = (ImageView) this.findViewById(R.id.iv_instructions_icon);
        nameView = (TextView) this.findViewById(R.id.tv_knowledge_point_name);
        lineAbove = this.findViewById(R.id.line_above);
        lineBelow = this.findViewById(R.id.line_below);

        countView = (TextView) this.findViewById(R.id.tv_answer_count);
        errowArea = (ErrowAreaView) this.findViewById(R.id.eav);
        errowIcon = (ImageView) this.findViewById(R.id.iv_errow_exercise);

        // Below Jelly Bean MR1 the root row is drawn with a software layer; newer versions keep
        // the default layer type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rootLayout.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setNodeData(AnswerSpreadData data, boolean isHomePage) {
		// Fresh params on each call, so margins from an earlier binding do not carry over; rows
		// are 80dp tall.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 80));
        this.data = data;
        // Click handlers are attached only here, after data is stored, so row taps reach onClick
        // only once there is data to pass on.
        bindListeners();

        level = data.getLevel();
        // An expandable node at a level other than 1 to 3 gets no icon or style here and keeps
        // whatever the row already showed.
        if (data.isExpandAble()) {
			if (level == 1) {
				if (data.isExpanded()) {
					expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expanded1));
					applyStateStyle(TYPE_TOP);
                } else {
					expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expandable1));
                    applyStateStyle(TYPE_FULL);
                }
				params.setMargins(0, DensityUtils.dpToPx(context, 4), 0, 0);
            } else if (level == 2) {
                if (data.isExpanded()) {
					expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expanded2));
					applyStateStyle(TYPE_MIDDLE);
                } else {
					// A collapsed child uses the middle style when the data marks it as a middle
					// row, otherwise the bottom style 3: background type 2 draws lines above and
					// below, any other value only the line above.
					if (data.getBackgroupType() == TYPE_MIDDLE) {
						applyStateStyle(TYPE_MIDDLE);
					}else {
						applyStateStyle(3);
					}
					expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expandable2));
				}
			} else if (level == 3) {
				if (data.isExpanded()) {
					expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expanded3));
					applyStateStyle(TYPE_MIDDLE);
                } else {
					expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expandable3));
					if (data.getBackgroupType() == TYPE_MIDDLE) {
						applyStateStyle(TYPE_MIDDLE);
					}else {
						applyStateStyle(3);
					}
				}
			}
        } else {
			// Level 4 reuses the level-3 icon; deeper levels leave the icon unchanged but still
			// get a style from the block below.
			if (level == 1) {
				expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_unexpand1));
				params.setMargins(0, DensityUtils.dpToPx(context, 4), 0, 0);
			} else if (level == 2) {
				expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_unexpand2));
			} else if (level == 3) {
				expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_unexpand3));
			} else if (level == 4) {
				expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_unexpand3));
			}
			if (data.getBackgroupType() == TYPE_MIDDLE) {
				applyStateStyle(TYPE_MIDDLE);
			}else {
				if (data.getLevel() == 1) {
					applyStateStyle(TYPE_FULL);
				}else{
					applyStateStyle(3);
				}
			}
        }

        // Arguments are answered, unanswered, 0 and total: with 3 of 10 answered this passes 3, 7,
        // 0, 10.
        errowArea.setData(data.getAnswerCount(),
                data.getTotalCount() - data.getAnswerCount(), 0, data.getTotalCount());
        nameView.setText(data.getTitle() + " ");
        // Fills the has_answer_item format with the answered count first and the total second.
        countView.setText(String.format(getResources().getString(R.string.has_answer_item), data.getAnswerCount(), data.getTotalCount()));

        if (!data.isExpandAble())
            expandState = 2;
		else if (data.isExpanded())
			expandState = 1;
        else
            expandState = 0;

        // The last node replaces any earlier margins: 12dp below, and the 4dp top margin is kept
        // only for level 1.
        if (data.isLastNote()) {
            int margin = DensityUtils.dpToPx(context, 12);
            params.setMargins(0, level == 1 ? DensityUtils.dpToPx(context, 4) : 0, 0, margin);
        }
		rootLayout.setLayoutParams(params);
    }
	/**
	 * @param type full: 0
	 *             top: 1
	 *             middle: 2
	 *             below: 3
	 */
	private void applyStateStyle(int type) {
		// Each style sets the background selector and the separator lines: full shows none, top
		// only the lower line, middle both, below only the upper; any other code changes nothing.
		switch (type) {
			case TYPE_FULL:
                rootLayout.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_full_bg_selector));
				lineBelow.setVisibility(GONE);
				lineAbove.setVisibility(GONE);
				break;
			case TYPE_TOP:
                rootLayout.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_above_bg_selector));
				lineBelow.setVisibility(VISIBLE);
				lineAbove.setVisibility(GONE);
				break;
			case TYPE_MIDDLE:
                rootLayout.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_middle_bg_selector));
				lineBelow.setVisibility(VISIBLE);
				lineAbove.setVisibility(VISIBLE);
				break;
			case 3:
                rootLayout.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_below_bg_selector));
				lineBelow.setVisibility(GONE);
				lineAbove.setVisibility(VISIBLE);
				break;
			default:
				break;
		}
	}

	private void bindListeners() {
        rootLayout.setOnClickListener(this);
        errowIcon.setOnClickListener(this);
    }

    public final void setItemExpandStateListener(AnswerExpandStateListener listener) {
        expandStateListener = listener;
    }

    public final void setItemRightButtonClickListener(ErrowItemListener listener) {
        rightButtonListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_errow_exercise) {
            // Listeners are used without null checks, so both must be set before the row can be
            // tapped.
            rightButtonListener.onSpreadDataClick(data);
        } else if (view.getId() == R.id.rl_knowledge_item_root) {
            // A leaf node has nothing to expand, so tapping the row acts like tapping the icon.
            if (!data.isExpandAble()) {
                rightButtonListener.onSpreadDataClick(data);
            } else {
                // Only the local state flips here; the icon and background change only when
                // setNodeData is called again.
                if (expandState == 0) {
                    expandState = 1;
                    expandStateListener.onExpandStateChanged(data);
                } else if (expandState == 1) {
                    expandState = 0;
                    expandStateListener.onExpandStateChanged(data);
                }
            }
        }
    }

    public interface AnswerExpandStateListener {
        void onExpandStateChanged(AnswerSpreadData data);
    }
}
