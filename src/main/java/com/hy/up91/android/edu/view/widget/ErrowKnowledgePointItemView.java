/*
 * Renders one row of a collapsible knowledge-point tree. bind() reads an ErrowQuestionKnowledge
 * and chooses a level- and expand-dependent icon, a background piece with divider lines, a top
 * margin, the per-type count bar and the total count. A row click either toggles expandState and
 * notifies the ItemExpandStateListener, or, for rows that cannot expand and for the exercise
 * button, passes the knowledge to the ErrowItemListener. The row never redraws itself after a
 * toggle, so the listener must refresh the data and call bind() again. Both listeners are called
 * without null checks, so they must be set before the first click.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.view.listener.ErrowItemListener;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ErrowAreaView;
import com.nd.up91.p137.R;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.Spread;

import java.util.List;

public class ErrowKnowledgePointItemView extends RelativeLayout implements View.OnClickListener {

    private ErrowQuestionKnowledge knowledge;
    private RelativeLayout rootLayout;
    private ImageView expandIcon;
    private TextView nameView;
    private View lineAbove;
    private View lineBelow;
    private TextView countView;
    private ErrowAreaView areaView;
    private ImageView exerciseButton;

    /**
     * bind() handles levels 1 to 3 for expandable rows and levels 1 to 4 for rows that cannot
     * expand; other levels keep the previous icon.
     */
    private int level;
    /**
     * Mirrors the knowledge's flags at bind time and is then toggled locally by onClick.
     */
    private int expandState;
    private final int STATE_COLLAPSED = 0;
    private final int STATE_EXPANDED = 1;
    private final int STATE_LEAF = 2;


    /**
     * Notified on each expand or collapse toggle of the row.
     */
    private ItemExpandStateListener expandStateListener;

    public interface ItemExpandStateListener {
        void onExpandStateChanged(ErrowQuestionKnowledge knowledge);
    }

    protected ErrowItemListener itemActionListener;

    private Context context;

    public ErrowKnowledgePointItemView(Context context) {
        super(context);
        this.context = context;
        getView();
    }

    private void getView() {
        LayoutInflater.from(context).inflate(R.layout.errow_knowledge_point_item, this, true);
        // 8dp horizontal padding on the outer layout insets the whole card from the list edges.
        setPadding(DensityUtils.dpToPx(context, 8), 0, DensityUtils.dpToPx(context, 8), 0);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_knowledge_item_root);
        expandIcon = (ImageView) findViewById(R.id.iv_instructions_icon);
        nameView = (TextView) findViewById(R.id.tv_knowledge_point_name);
        lineAbove = findViewById(R.id.line_above);
        lineBelow = findViewById(R.id.line_below);
        countView = (TextView) findViewById(R.id.tv_errow_question_count);
        areaView = (ErrowAreaView) findViewById(R.id.eav);
        exerciseButton = (ImageView) findViewById(R.id.iv_errow_exercise);

    }

    public void bind(ErrowQuestionKnowledge knowledge, boolean isFirst) {
        // A new 80dp-high params object on each bind resets any top margin left from an earlier
        // bind of a reused view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AssistUtils.dpToPx(context, 80));

        this.knowledge = knowledge;
        // Setting the listeners on every bind is harmless because each call just replaces this
        // view as the listener.
        bindClickListeners();

        level = knowledge.getLevel();

        // Background pieces: a level-1 expandable row is a full card (0) when collapsed and a top
        // piece (1) when expanded. Level 2 and 3 rows are a middle piece (2) when expanded, or
        // when collapsed with backgroup type 2, and otherwise a bottom piece (3). For example, a
        // collapsed level-2 row with backgroup type 1 gets piece 3.
        if (knowledge.isExpandAble()) {
            //可展开
            if (level == 1) {
                if (knowledge.isExpanded()) { // 展开的图标
                    expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expanded1));
                    setBackgroundType(1);
                } else { // 可展开的图标
                    expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expandable1));
                    setBackgroundType(0);

                }
                // Each level-1 row except the first gets a 4dp gap above it, which separates
                // top-level groups.
                if (!isFirst)
                    params.setMargins(0, AssistUtils.dpToPx(context, 4), 0, 0);

            } else if (level == 2) {
                if (knowledge.isExpanded()) {
                    expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expanded2));
                    setBackgroundType(2);
                } else {
                    if (knowledge.getBackgroupType() == 2) {
                        setBackgroundType(2);
                    } else {
                        setBackgroundType(3);
                    }
                    expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expandable2));

                }
            } else if (level == 3) {
                if (knowledge.isExpanded()) {
                    expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expanded3));
                    setBackgroundType(2);
                } else {
                    expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_expandable3));

                    if (knowledge.getBackgroupType() == 2) {
                        setBackgroundType(2);
                    } else {
                        setBackgroundType(3);
                    }
                }
            }
        }
        //不能展开
        else {
            // Level 4 exists only for rows that cannot expand, and it reuses the level-3 icon.
            if (level == 1) {

                expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_unexpand1));
                if (!isFirst)
                    params.setMargins(0, AssistUtils.dpToPx(context, 4), 0, 0);

            } else if (level == 2) {
                expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_unexpand2));

            } else if (level == 3) {
                expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_unexpand3));
            } else if (level == 4) {
                expandIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_unexpand3));
            }

            // 底部呈现的背景
            if (knowledge.getBackgroupType() == 2) {
                // For rows that cannot expand, backgroup type 2 makes a middle piece. Otherwise a
                // level-1 row is a standalone full card (0) and a deeper row is a bottom piece
                // (3).
                setBackgroundType(2);
            } else {
                if (knowledge.getLevel() == 1) {
                    setBackgroundType(0);
                } else {
                    setBackgroundType(3);
                }
            }
        }


        // Without spread data the count bar is hidden entirely.
        if (knowledge.getSpread() != null) {
            List<Spread> list = knowledge.getSpread();

            int i = 0;
            int j = 0;
            int k = 0;

            // Counts go to i, j and k by type 1, 2 and 3; other types are ignored, a repeated type
            // keeps its last count, and an absent type stays 0. For example, spreads {type 1: 3,
            // type 3: 5} give setData(3, 0, 5, total).
            for (Spread spread : list) {
                int type = spread.getType();
                if (type == 1) {
                    i = spread.getCount();
                } else if (type == 2) {
                    j = spread.getCount();
                } else if (type == 3) {
                    k = spread.getCount();
                }
            }
            areaView.setData(i, j, k, knowledge.getTotalCount());
            // Restores the bar, since a previous bind of this reused view may have hidden it.
            if (areaView.getVisibility() == View.GONE)
                areaView.setVisibility(View.VISIBLE);
        } else {
            areaView.setVisibility(View.GONE);
        }

        nameView.setText(knowledge.getTitle() + " ");
        countView.setText(knowledge.getTotalCount() + "");
        // Uses the same flags as the icon choice, so a row that cannot expand is STATE_LEAF and is
        // never toggled.
        if (!knowledge.isExpandAble()) {
            expandState = STATE_LEAF;
        } else if (knowledge.isExpanded()) {
            expandState = STATE_EXPANDED;
        } else {
            expandState = STATE_COLLAPSED;
        }

        // The params apply to the inner root layout, not to this view, so the 4dp margin sits
        // inside the padded row.
        rootLayout.setLayoutParams(params);
    }

    /**
     * Piece 0 shows no divider, 1 a line below, 2 lines above and below, and 3 a line above; any
     * other value changes nothing.
     */
    private void setBackgroundType(int i) {
        switch (i) {
            case 0:
                rootLayout.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_full_bg_selector));
                lineBelow.setVisibility(GONE);
                lineAbove.setVisibility(GONE);
                break;
            case 1:
                rootLayout.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_above_bg_selector));
                lineBelow.setVisibility(VISIBLE);
                lineAbove.setVisibility(GONE);
                break;
            case 2:
                rootLayout.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_middle_bg_selector));
                lineBelow.setVisibility(VISIBLE);
                lineAbove.setVisibility(VISIBLE);
                break;
            case 3:
                rootLayout.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.cart_below_bg_selector));
                lineBelow.setVisibility(GONE);
                lineAbove.setVisibility(VISIBLE);
                break;
        }
    }


    private void bindClickListeners() {
        rootLayout.setOnClickListener(this);
        exerciseButton.setOnClickListener(this);
    }

    public final void setItemExpandStateListener(
            ItemExpandStateListener listener) {
        this.expandStateListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The exercise button always opens the knowledge, even on an expandable row.
        if (v.getId() == R.id.iv_errow_exercise) {
            itemActionListener.onKnowledgeClick(knowledge);
        } else if (v.getId() == R.id.rl_knowledge_item_root) {
            if (!knowledge.isExpandAble()) {
                itemActionListener.onKnowledgeClick(knowledge);
            } else if (expandState == STATE_COLLAPSED) {
                expandState = STATE_EXPANDED;
                expandStateListener.onExpandStateChanged(knowledge);
            } else if (expandState == STATE_EXPANDED) {
                expandState = STATE_COLLAPSED;
                expandStateListener.onExpandStateChanged(knowledge);
            }
        }
    }

    /**
     * Sets the listener used for both the exercise button and clicks on rows that cannot expand.
     */
    public final void setItemRightButtonClickListener(
            ErrowItemListener listener) {
        this.itemActionListener = listener;
    }

}
