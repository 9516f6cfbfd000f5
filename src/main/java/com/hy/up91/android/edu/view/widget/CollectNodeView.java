/*
 * Draws one row of the expandable tree of collected items and forwards taps on it. The constructor
 * inflates the row layout into this view, sets horizontal padding and looks up the children.
 * setNodeData chooses icon, background and separator lines from the catalogue's level and
 * expansion flags, sets the title and count, and attaches click handling. onClick uses the
 * catalogue and expandState stored by setNodeData and calls the single CollectExpandStateListener,
 * which must be set before the row can be tapped.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.up91.app.R;
import com.up91.android.exercise.service.model.CollectCataloge;

public class CollectNodeView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private ImageView expandIcon;
    private TextView countView;
    private TextView nameView;
    /**
     * 0 collapsed, 1 expanded, 2 not expandable; onClick flips it only between 0 and 1.
     */
    private int expandState;
    private View lineAbove, lineBelow;
    private int level;
    private CollectCataloge catalogue;
    private ImageView errowIcon;
    private CollectExpandStateListener expandStateListener;
    private Context context;
	/**
	 * Style codes for applyStateStyle, also compared with the catalogue's background type; the
	 * bottom-rounded style is passed as a literal 3.
	 */
	private final int TYPE_FULL = 0;
	private final int TYPE_TOP = 1;
	private final int TYPE_MIDDLE = 2;

    public CollectNodeView(Context context) {
        super(context);
        // Stored before getView, which inflates the layout with it.
        this.context = context;
        getView();
    }

    private void getView() {
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.my_collect_node_view_item, this, true);
        setPadding(DensityUtils.dpToPx(context, 8), 0, DensityUtils.dpToPx(context, 8), 0);
        rootLayout = (RelativeLayout) this.findViewById(R.id.rl_knowledge_item_root);
        expandIcon = (ImageView) this.findViewById(R.id.iv_instructions_icon);
        nameView = (TextView) this.findViewById(R.id.tv_knowledge_point_name);
        lineAbove = this.findViewById(R.id.line_above);
        lineBelow = this.findViewById(R.id.line_below);

        countView = (TextView) this.findViewById(R.id.tv_errow_question_count);
        errowIcon = (ImageView) this.findViewById(R.id.iv_errow_exercise);
    }

    public void setNodeData(CollectCataloge data) {
		// New params on each bind, so earlier margins are dropped; collect rows are 56dp tall.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 56));
        this.catalogue = data;
        // Listeners are attached only after catalogue is stored, so row taps reach onClick only
        // once there is a catalogue to pass on.
        bindListeners();

        level = data.getLevel();
        // Expandable catalogues at levels outside 1 to 3 get no icon or style here and keep the
        // row's previous look.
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
					// Collapsed child: middle style when the data marks a middle row (lines above
					// and below), otherwise the bottom style 3 (line above only).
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
			// Level 4 shares the level-3 icon; other levels keep the current icon but still get a
			// style below.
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
				// A level-1 leaf gets the full style with no separator lines; deeper leaves get
				// the bottom style.
				if (data.getLevel() == 1) {
					applyStateStyle(TYPE_FULL);
				}else{
					applyStateStyle(3);
				}
            }
		}

        nameView.setText(data.getTitle() + " ");
        // Concatenating with an empty string turns the count into text, e.g. 5 becomes "5", so the
        // String overload of setText is used rather than the one taking a resource id.
        countView.setText("" + data.getCount());

        if (!data.isExpandAble())
            expandState = 2;
		else if (data.isExpanded())
			expandState = 1;
        else
            expandState = 0;

		// Only level-1 rows get a margin, 4dp on top; no bottom margin is set here.
		rootLayout.setLayoutParams(params);
    }

	/**
	 * @param type  full: 0
	 *              top: 1
	 *              middle: 2
     *              below: 3
	 */
	private void applyStateStyle(int type) {
		// Full hides both separator lines, top shows only the lower one, middle shows both, below
		// shows only the upper one; other codes leave the row unchanged.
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

    public final void setItemExpandStateListener(CollectExpandStateListener listener) {
        expandStateListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_errow_exercise) {
            // Icon taps and leaf-row taps both go to onErrowClick; the listener is used without a
            // null check, so it must be set before taps.
            expandStateListener.onErrowClick(catalogue);
        } else if (view.getId() == R.id.rl_knowledge_item_root) {
            if (!catalogue.isExpandAble()) {
                expandStateListener.onErrowClick(catalogue);
            } else {
                // The flip is local; the icon and style are redrawn only when setNodeData is
                // called again.
                if (expandState == 0) {
                    expandState = 1;
                    expandStateListener.onExpandStateChanged(catalogue);
                } else if (expandState == 1) {
                    expandState = 0;
                    expandStateListener.onExpandStateChanged(catalogue);
                }
            }
        }
    }

    public interface CollectExpandStateListener {
        void onExpandStateChanged(CollectCataloge catalogue);

        void onErrowClick(CollectCataloge catalogue);
    }
}
