/*
 * Keeps vertical drags of more than 10 px from reaching the WebView's own touch handling.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    private int lastTouchY;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down position, not from the last move. For
                // example, a down at y 100 followed by a move at 112 returns true without reaching
                // the WebView.
                if(Math.abs(lastTouchY - event.getY()) > 10) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
