package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 打分: the stars of a new rating. A touch sets the score to the star under the finger (1 to 5);
 * it starts at 5.
 */
public class StarScoreView extends StarView {

    private int score = STAR_COUNT;

    public StarScoreView(Context context) {
        this(context, null);
    }

    public StarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScore(score);
    }

    public int getScore() {
        return score;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            int star = (int) (event.getX() / getStarWidth()) + 1;
            score = Math.max(1, Math.min(STAR_COUNT, star));
            setScore(score);
        }
        return super.onTouchEvent(event);
    }
}
