/*
 * Compound view that shows a score bar in five colored sections with a marker image above it. It
 * inflates a layout holding a CoreView and the marker, and reads the marker icon and the section
 * and line colors from XML attributes. updateScores passes those colors and the four scores to
 * CoreView, then moves the marker by setting its left margin. The margin is the sum of the widths
 * of the earlier sections plus a fraction of the chosen section's width.
 */
package com.up91.android.exercise.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.up91.android.exercise.R;

public class ScoreDistributeView extends LinearLayout {

    private ImageView positionImage;
    private CoreView coreView;
    private int firstSectionColor;
    private int secondSectionColor;
    private int thirdSectionColor;
    private int fourthSectionColor;
    private int fifthSectionColor;
    /**
     * 18 dp in pixels. One offset is taken from the width for each of the five sections, and one
     * is added back to each section width.
     */
    private int edgeOffset;
    private int lineColor;
    private Context context;

    /**
     * When the view is built in code, setParams is not run, so every color stays 0 and the marker
     * keeps the layout's own image.
     */
    public ScoreDistributeView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ScoreDistributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        // The attributes are read after initView, because setParams writes to positionImage.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScoreDistributeView);
        if (null != a) {
            setParams(a);
            // recycle returns the TypedArray to the system pool, so it must not be used after
            // this.
            a.recycle();
        }
    }

    public ScoreDistributeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScoreDistributeView);
        if (null != a) {
            setParams(a);
            a.recycle();
        }
    }

    private void initView(Context context) {
        // inflate the sub views
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.widget_score_distribute, this, true);
        coreView = (CoreView) findViewById(R.id.core_view);
        positionImage = (ImageView) findViewById(R.id.position);

        edgeOffset = AssistUtils.dpToPx(context, 18);
    }

    private void setParams(TypedArray a) {
        positionImage.setImageDrawable(a.getDrawable(R.styleable.ScoreDistributeView_position_icon));
        firstSectionColor = a.getColor(R.styleable.ScoreDistributeView_first_section_color, -16711936);
        secondSectionColor = a.getColor(R.styleable.ScoreDistributeView_second_section_color, -16711681);
        thirdSectionColor = a.getColor(R.styleable.ScoreDistributeView_third_section_color, -16776961);
        fourthSectionColor = a.getColor(R.styleable.ScoreDistributeView_fourth_section_color, -256);
        fifthSectionColor = a.getColor(R.styleable.ScoreDistributeView_fifth_section_color, -65536);
        lineColor = a.getColor(R.styleable.ScoreDistributeView_line_color, -7829368);
    }

    /**
     * 更新分数
     *
     * @param totalScore  满分
     */
    public void updateScores(int totalScore, int twentyScore, int fortyScore, int sixtyScore, int eightyScore, ScoreDistribute distribute, float scroll) {
        coreView.setColors(firstSectionColor, secondSectionColor, thirdSectionColor, fourthSectionColor, fifthSectionColor, lineColor);
        coreView.setSegments(totalScore, twentyScore, fortyScore, sixtyScore, eightyScore);
        coreView.invalidate();
        // Uses the laid-out width, so this must be called after layout, when getWidth() is no
        // longer 0. Example: width 1000 with edgeOffset 50 gives coreWidth 750.
        int coreWidth = getWidth() - edgeOffset * 5;

        // Each section gets its share of coreWidth by score over totalScore, plus one offset.
        // Continuing the example, 20 of 100 gives 0.2 × 750 + 50 = 200.
        int width_40 = (int) ((float) twentyScore / (float) totalScore * coreWidth) + edgeOffset;
        if (twentyScore == 0) {
            width_40 = edgeOffset;
        }
        int width_60 = (int) ((float) fortyScore / (float) totalScore * coreWidth) + edgeOffset;
        if (fortyScore == 0) {
            // This is the same 18 dp value that edgeOffset holds.
            width_60 = AssistUtils.dpToPx(context, 18);
        }
        int width_80 = (int) ((float) sixtyScore / (float) totalScore * coreWidth) + edgeOffset;
        if (sixtyScore == 0) {
            width_80 = AssistUtils.dpToPx(context, 18);
        }
        int width_100 = (int) ((float) eightyScore / (float) totalScore * coreWidth) + edgeOffset;
        if (eightyScore == 0) {
            width_100 = edgeOffset;
        }
        // The last section takes whatever is left, so the five widths add up to the view's width.
        int width_110 = getWidth() - width_40 - width_60 - width_80 - width_100;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) positionImage.getLayoutParams();
        int layoutMargin = 0;
        switch (distribute) {
            case SCORE_40:
                // scroll scales only the chosen section's width; for SCORE_60 with scroll 0.5, the
                // margin is width_40 + half of width_60.
                layoutMargin = (int) (width_40 * scroll);
                break;
            case SCORE_60:
                layoutMargin = (int) (width_40 + width_60 * scroll);
                break;
            case SCORE_80:
                layoutMargin = (int) (width_40 + width_60 + width_80 * scroll);
                break;
            case SCORE_100:
                layoutMargin = (int) (width_40 + width_60 + width_80 + width_100 * scroll);
                break;
            case SCORE_PERFECT:
                layoutMargin = (int) (width_40 + width_60 + width_80 + width_100 + width_110 * scroll);
                break;
        }
        // The negative bottom margin of 6 dp pulls the marker down toward the bar.
        layoutParams.setMargins(layoutMargin, 0, 0, AssistUtils.dpToPx(getContext(), -6));
        positionImage.setLayoutParams(layoutParams);
    }

    /**
     * Section the marker falls in; each constant chooses how many widths updateScores adds up
     * before applying scroll.
     */
    public enum ScoreDistribute {
        SCORE_40,
        SCORE_60,
        SCORE_80,
        SCORE_100,
        SCORE_PERFECT
    }

}
