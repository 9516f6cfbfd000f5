/*
 * Click handler that passes a fixed text and drawable to the listener of the owning holder's
 * adapter; the listener is read at click time, and the click is ignored while it is null.
 */
package com.nd.android.lesson.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

class TextDrawableClickListener implements View.OnClickListener {
    final String text;
    final Drawable drawable;
    final ExpressionAdapter.ExpressionViewHolder owner;

    TextDrawableClickListener(ExpressionAdapter.ExpressionViewHolder owner, String text, Drawable drawable) {
        this.owner = owner;
        this.text = text;
        this.drawable = drawable;
    }

    @Override
    public void onClick(View v) {
        if (owner.adapter.listener!=null){
            owner.adapter.listener.onExpressionSelected(text, drawable);
        }
    }
}
