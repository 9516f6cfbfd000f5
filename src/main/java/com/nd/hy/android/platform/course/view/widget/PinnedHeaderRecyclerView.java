/*
 * Keeps the nearest header row at or above the first visible item drawn at the top of the list,
 * and lets the next header push it up as that header scrolls in. On each draw, updatePinnedHeader
 * finds the closest such position whose view type the adapter marks as pinned. When that position
 * or its key changes, it builds a separate view holder through the adapter, measures it and lays
 * it out at the origin. onDraw then works out the push offset, clips the rows out of the header
 * band and paints the copy there, while dispatchTouchEvent routes touches in that band to the
 * copy. Headers are found only with a LinearLayoutManager and an adapter implementing
 * PinnedHeaderAdapter.
 */
package com.nd.hy.android.platform.course.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class PinnedHeaderRecyclerView extends RecyclerView {
    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Updating after super.onDraw keeps the copy in step with the current scroll before it is
        // painted.
        updatePinnedHeader();
        if (pinnedView != null) {
            // Probes the row just below the copy, at mid width. Because the copy is laid out with
            // its top at 0, the probe is one pixel under its height.
            View v = findChildViewUnder(canvas.getWidth() / 2, pinnedView.getTop() + pinnedView.getHeight() + 1);
            if (isPinnedView(v)) {
                // A header row there pushes the copy up by the overlap. For example, a 100 px copy
                // with the next header's top at 60 gives an offset of -40, so only 60 px of the
                // copy remain visible.
                pinnedOffset = v.getTop() - pinnedView.getHeight();
            } else {
                pinnedOffset = 0;
            }

            // When the pinned item is position 0 and findFirstCompletelyVisibleItemPosition()
            // returns 0, no copy is drawn. The touch handling skips the header in the same case.
            if (pinnedPosition == 0) {
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        return;
                    }
                }
            }

            // This first clip is made before save, so it outlasts restore and keeps the rows drawn
            // after onDraw out of the band above pinnedOffset plus the copy's height. Inside the
            // save, UNION reopens that band, the canvas shifts by the offset and the copy paints
            // there.
            Rect clipbounds = canvas.getClipBounds();
            clipbounds.top = pinnedOffset + pinnedView.getHeight();
            canvas.clipRect(clipbounds);
            canvas.save();
            clipbounds.top = 0;
            canvas.clipRect(clipbounds, Region.Op.UNION);
            canvas.translate(0, pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Touches over the header band are taken only while the header is not pushed (offset 0). Every
     * event in that band is consumed, but only DOWN, UP and CANCEL reach the header, and UP or
     * CANCEL only after a DOWN there. Leaving the band after a DOWN there cancels the header.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean eventConsumed = false;

        if (pinnedPosition == 0) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    return super.dispatchTouchEvent(ev);
                }
            }
        }

        // The band runs from the top of the list to the copy's bottom, inclusive. Because
        // pinnedOffset must be 0 here, setLocation leaves y unchanged.
        if (pinnedView != null && y >= 0 && y <= pinnedOffset + pinnedView.getHeight() && pinnedOffset == 0) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                ev.setLocation(x, y - pinnedOffset);
                pinnedView.dispatchTouchEvent(ev);
                invalidate();
                headerTouched = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (headerTouched) {
                    ev.setLocation(x, y - pinnedOffset);
                    pinnedView.dispatchTouchEvent(ev);
                    pinnedView.setPressed(false);
                    invalidate();
                }
                headerTouched = false;
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (headerTouched) {
                    pinnedView.dispatchTouchEvent(ev);
                    pinnedView.setPressed(false);
                    invalidate();
                }
                headerTouched = false;
            }
            eventConsumed = true;
        } else {
            // Leaving the band after a DOWN on the copy sends the copy a CANCEL. That CANCEL is
            // built from a duplicate event, so the event passed on to the list keeps its own
            // action, and the duplicate is recycled afterwards.
            if (headerTouched) {
                headerTouched = false;
                if (pinnedView != null) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    pinnedView.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    pinnedView.setPressed(false);
                    invalidate();
                }
            }
            eventConsumed = super.dispatchTouchEvent(ev);
        }

        return eventConsumed;
    }

    /**
     * Runs on every draw. An empty list gives a first visible position of -1, which
     * findPinnedPosition returns unchanged, so the header is reset.
     */
    private void updatePinnedHeader() {
        syncAdapter();
        LayoutManager layoutManager = getLayoutManager();

        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int pinnedTargetPosition = findPinnedPosition(firstVisiblePosition);

        if (pinnedTargetPosition == -1) {
            //一个有效的位置都没有
            resetPinnedHeader();
        } else if (pinnedTargetPosition >= 0) {
            // Rebuilds only when the target position moved or the adapter's key for the current
            // position is no longer the same object. Keys are compared by reference, not with
            // equals.
            if (pinnedPosition != pinnedTargetPosition
                    || pinnedKey != ((PinnedHeaderAdapter) pinnedAdapter).getPinnedKey(pinnedPosition)) {
                pinnedPosition = pinnedTargetPosition;
                int itemType = pinnedAdapter.getItemViewType(pinnedTargetPosition);
                // The holder is created and bound outside the recycler, so the copy is a view that
                // is not added as a child and is painted only by onDraw.
                ViewHolder vh = pinnedAdapter.createViewHolder(this, itemType);
                pinnedAdapter.bindViewHolder(vh, pinnedTargetPosition);
                pinnedKey = ((PinnedHeaderAdapter) pinnedAdapter).getPinnedKey(pinnedPosition);
                pinnedView = vh.itemView;
                ViewGroup.LayoutParams layoutParams = pinnedView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    pinnedView.setLayoutParams(layoutParams);
                }

                // layoutParams.height is decoded as a MeasureSpec. A fixed pixel height has mode
                // bits 0, so it reads as UNSPECIFIED and becomes exact, e.g. 120 px gives EXACTLY
                // 120. wrap_content and match_parent wrap, as the list's own rows do, at most
                // the list's inner height.
                int heightMode = MeasureSpec.getMode(layoutParams.height);
                int heightSize = MeasureSpec.getSize(layoutParams.height);
                if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
                        || layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    heightMode = MeasureSpec.AT_MOST;
                } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                    heightMode = MeasureSpec.EXACTLY;
                }

                // Caps the height at the list's inner height and sets the width to exactly the
                // inner width.
                int maxHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                if (heightSize > maxHeight) {
                    heightSize = maxHeight;
                }

                int ws = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                int hs = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

                pinnedView.measure(ws,hs);
                pinnedView.layout(0,0,pinnedView.getMeasuredWidth(),pinnedView.getMeasuredHeight());
            }
        }
    }

    /**
     * Walks backward to the nearest pinned view type; e.g. with first visible 7 and headers at 0
     * and 5, it returns 5. It returns -1 when there is no adapter or no header at or above the
     * position.
     */
    private int findPinnedPosition(int position) {
        if (this.pinnedAdapter == null || position > this.pinnedAdapter.getItemCount()) {
            return -1;
        }
        while (position >= 0) {
            int itemType = pinnedAdapter.getItemViewType(position);
            if (isPinnedPosition(itemType)) {
                return position;
            }
            position--;
        }

        return -1;
    }

    /**
     * Caches the adapter's isPinned answer per view type. The cache is cleared only on reset, so
     * each type's answer stays fixed until then.
     */
    private boolean isPinnedPosition(int type) {
        if (!pinnedCache.containsKey(type)) {
            pinnedCache.put(type, ((PinnedHeaderAdapter)pinnedAdapter).isPinned(type));
        }
        return pinnedCache.get(type);
    }

    /**
     * A view with no adapter position counts as not pinned.
     */
    private boolean isPinnedView(View v) {
        int position = getChildAdapterPosition(v);
        return position == -1 ? false : isPinnedPosition(pinnedAdapter.getItemViewType(position));
    }

    /**
     * Detects an adapter swap by identity and drops the old copy. An adapter that does not
     * implement PinnedHeaderAdapter leaves pinnedAdapter null, which makes findPinnedPosition
     * return -1.
     */
    private void syncAdapter() {
        Adapter<? extends ViewHolder> adapter = getAdapter();
        if (pinnedAdapter != adapter) {
            resetPinnedHeader();
            if (adapter instanceof PinnedHeaderAdapter) {
                pinnedAdapter = adapter;
            } else {
                pinnedAdapter = null;
            }
        }
    }

    private void resetPinnedHeader() {
        pinnedKey = null;
        pinnedView = null;
        pinnedPosition = -1;
        pinnedCache.clear();
    }

    Adapter pinnedAdapter = null;
    /**
     * Vertical shift of the copy: 0 unless a header row lies just below it, in which case it is
     * that row's top minus the copy's height.
     */
    private int pinnedOffset;
    private View pinnedView;
    private int pinnedPosition = -1;
    /**
     * Set when a DOWN reaches the copy, and cleared by the matching UP or CANCEL or by leaving the
     * band.
     */
    private boolean headerTouched;
    private Object pinnedKey;
    Map<Integer, Boolean> pinnedCache = new HashMap<Integer, Boolean>();

    /**
     * Keys are compared with !=, so getPinnedKey must return the same object while the row is
     * unchanged. A new object on every call rebuilds the copy on every draw.
     */
    public static interface PinnedHeaderAdapter {
        /**
         * 是否是PinnedView
         * @param viewType 条目类型
         */
        public boolean isPinned(int viewType);

        /**
         * 创建新View时，该Key会作为该刷新生命周期中有效性标志
         * Key相等，则认为更新view有效，反之无效
         * 可用于view的刷新有效性判断key
         */
        public Object getPinnedKey(int position);
    }
}
