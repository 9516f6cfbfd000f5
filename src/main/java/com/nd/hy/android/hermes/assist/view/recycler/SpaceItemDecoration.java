package com.nd.hy.android.hermes.assist.view.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.nd.hy.android.hermes.assist.R;


/**
 * 列表项间距: a gap between neighbouring items along the list's direction: between the items of
 * a list, between the rows of a grid (the items of a row space themselves).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /**
     * @param space the gap, in pixels
     */
    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     * The app's usual gap between list items.
     */
    public SpaceItemDecoration(Context context) {
        this(context.getResources().getDimensionPixelSize(R.dimen.assist_item_space));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // items of the first row (first item of a list) have nothing before them
        int firstRowSize = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        if (position == RecyclerView.NO_POSITION || position < firstRowSize) {
            return;
        }
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
