/*
 * Renders one answer option inflated into this LinearLayout: a check box with a letter, a remark
 * icon and HTML content. Clicks and touches are caught on a top overlay view. A click first
 * notifies the checked-change listener (normally OptionItemGroup) so sibling rows can be cleared,
 * then toggles this row, then forwards to the click listener stored by the overridden
 * setOnClickListener. The id set by the group drives both the letter shown and the tag the group
 * compares against.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.utils.HtmlHelper;

/**
 * ==========================
 *
 * @description 每项选项对应的view
 * ---------------------------------------------
 */
public class OptionItemView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Package-visible for OptionItemTouchListener; it holds what inflate returns with this as
     * root, which is this view itself.
     */
    View itemLayout;
    private RelativeLayout checkLayout;
    private CheckBox checkBox;
    private TextView checkText;
    private ImageView markImage;
    private TextView contentText;
    private View topView;
    private Boolean singleMode = true;//true：单选；false：多选

    /**
     * -1 marks an unassigned row; OptionItemGroup replaces only negative ids, using the child
     * index.
     */
    private int optionItemViewId = -1;

    private Boolean checked = false;
    private Boolean remarkShow = false;
    private Boolean showAlpha = true;//是否显示选项对应ABCD
    private Boolean clickAble = true;//是否可点击

    private OnClickListener clickListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public OptionItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        itemLayout = inflater.inflate(R.layout.include_option_item, this);
        checkLayout = (RelativeLayout) itemLayout.findViewById(R.id.rl_option_check);
        checkBox = (CheckBox) itemLayout.findViewById(R.id.tv_option_check_icon);
        checkText = (TextView) itemLayout.findViewById(R.id.tv_option_check_text);
        markImage = (ImageView) itemLayout.findViewById(R.id.iv_option_mark);
        contentText = (TextView) itemLayout.findViewById(R.id.tv_option_content);
        topView = itemLayout.findViewById(R.id.vw_topview);

        // Applies the field defaults so the check box background, remark icon visibility and
        // letter color start consistent.
        setSingleMode(singleMode);
        setRemarkShow(remarkShow);
        setChecked(checked);

        topView.setClickable(true);
        // topView receives the clicks instead of the row; this class's setOnClickListener only
        // stores a listener, which onClick then calls.
        topView.setOnClickListener(this);
        topView.setOnTouchListener(new OptionItemTouchListener(this));

    }

    @Override
    public void onClick(View v) {
        if (clickAble) {
            if (checkedChangeListener != null) {
                // The group reads this tag to tell which row was clicked, so it must be set before
                // the callback.
                checkBox.setTag(optionItemViewId);
                checkedChangeListener.onCheckedChanged(checkBox, true);
            }

            // The toggle comes after the siblings are cleared, so in single mode clicking an
            // already checked row leaves no row checked.
            setChecked(!checked);

            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setOptionItemViewId(int optionItemViewId) {
        this.optionItemViewId = optionItemViewId;
        if (showAlpha) {
            // Maps the id to a letter counted from 'A': id 0 shows A, id 2 shows C.
            this.checkText.setText(String.valueOf((char)(65 + optionItemViewId)));
        }
    }

    public int getOptionItemViewId() {
        return this.optionItemViewId;
    }

    public void setShowAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
        // Turning letters off clears the text; turning them back on shows nothing until
        // setOptionItemViewId runs again.
        if (!this.showAlpha) {
            checkText.setText("");
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        checkBox.setChecked(this.checked);
        // An unchecked row uses question_option_check_select_txtcolor and a checked row uses
        // question_option_check_txtcolor.
        checkText.setTextColor(getResources().getColor(
                !this.checked ?
                        R.color.question_option_check_select_txtcolor :
                        R.color.question_option_check_txtcolor
        ));
    }

    public Boolean getChecked() {
        return this.checked;
    }

    public void setRemarkShow(boolean remarkShow) {
        // Only the icon's visibility changes; GONE also frees the icon's space in the layout.
        this.markImage.setVisibility(remarkShow ?
                View.VISIBLE :
                View.GONE);
    }

    public void setClickAble(boolean clickAble) {
        // When false, onClick ignores the click entirely: no group callback, no toggle and no
        // forwarded click, though the touch tint still shows.
        this.clickAble = clickAble;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
        if (this.singleMode) {
            this.checkBox.setBackgroundResource(R.drawable.bg_question_option_single_selector);
        } else {
            this.checkBox.setBackgroundResource(R.drawable.bg_question_option_mult_selector);
        }
    }

    public void setContent(FragmentActivity activity, String content) {
        HtmlHelper.setHtmlText(contentText, 0, content, activity);
    }
}
