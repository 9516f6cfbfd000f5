/*
 * LinearLayout that, on construction, adds four identical small child views with circle_view_bg as
 * their background. It declares only the constructor taking XML attributes and has no other
 * behaviour, so orientation and spacing come from its layout attributes or LinearLayout defaults.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.up91.android.exercise.R;

public class ToggleFontSizeView extends LinearLayout {
    /**
     * The context given to the constructor, kept so getView can create the child views.
     */
    private Context context;
    public ToggleFontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getView();
    }
    private void getView(){
        View viewOne = new View(context);
        View viewTwo = new View(context);
        View viewThree = new View(context);
        View viewFour = new View(context);
        // Width and height both come from DensityUtils.dpToPx(context, 4), so all four dots share
        // one size.
        viewOne.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dpToPx(context,4),DensityUtils.dpToPx(context,4)));
        viewTwo.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dpToPx(context,4),DensityUtils.dpToPx(context,4)));
        viewThree.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dpToPx(context,4),DensityUtils.dpToPx(context,4)));
        viewFour.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dpToPx(context,4),DensityUtils.dpToPx(context,4)));
        viewOne.setBackgroundResource(R.drawable.circle_view_bg);
        viewTwo.setBackgroundResource(R.drawable.circle_view_bg);
        viewThree.setBackgroundResource(R.drawable.circle_view_bg);
        viewFour.setBackgroundResource(R.drawable.circle_view_bg);
        // Children are added in this order and laid out along the orientation, which is horizontal
        // unless the attributes set otherwise.
        addView(viewOne);
        addView(viewTwo);
        addView(viewThree);
        addView(viewFour);
    }
}
