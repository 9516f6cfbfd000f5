/*
 * A vertical picker. buildItems asks the adapter for views of the items around currentItem and
 * stacks them in an off-screen LinearLayout, filling slots past either end of the list with blank
 * spacers; onDraw then shifts and draws that layout so the current item sits in the middle.
 * Measuring also builds the items, because the view's height is visibleItems times the tallest
 * item. A drag adds to scrollingOffset; scrollBy changes currentItem each time the offset passes
 * half an item and keeps the remainder, and lifting the finger snaps the offset back to zero. Each
 * change of currentItem goes through setCurrentItem, which notifies the scroll listeners.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.nd.hy.android.hermes.assist.listener.WheelScrollListener;
import com.nd.hy.android.hermes.assist.view.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: shows visibleItems items around the current one; dragging turns the wheel one
 * item per item height.
 */
public class WheelView extends View {

    /**
     * Tag for the blank spacer views, so they are never passed back to the adapter as reusable
     * item views.
     */
    private static final Object EMPTY_SLOT = new Object();

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;

    private Drawable wheelBackground;
    private Drawable wheelForeground;

    /**
     * The items currently shown, from firstShownItem on; laid out once per draw.
     */
    private final LinearLayout itemsLayout;
    /**
     * Index of the top slot in itemsLayout; it is negative while spacers fill slots above item 0.
     */
    private int firstShownItem;
    private int itemHeight;

    private float lastTouchY;
    private float downY;
    private boolean dragging;
    /**
     * How far, in pixels, the items are drawn from their resting position; a positive value means
     * they were dragged downward.
     */
    private int scrollingOffset;

    private final List<WheelScrollListener> scrollListeners = new ArrayList<WheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Clearing the old views here means views from a previous adapter are never offered to the
        // new one for reuse.
        itemsLayout.removeAllViews();
        // Keeps currentItem inside the new adapter's range; with no items, min gives -1 and max
        // lifts it back to 0.
        currentItem = Math.max(0, Math.min(currentItem, getItemCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        // Nothing is rebuilt here; the next measure and draw build the items for the new count.
        visibleItems = count;
        requestLayout();
    }

    public void setWheelBackground(int resource) {
        wheelBackground = resource == 0 ? null : getResources().getDrawable(resource);
        invalidate();
    }

    public void setWheelForeground(int resource) {
        wheelForeground = resource == 0 ? null : getResources().getDrawable(resource);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are ignored; a change is reported to the scroll listeners.
     */
    public void setCurrentItem(int index) {
        // An equal index returns early, so listeners only hear real changes; with an empty adapter
        // every index is rejected.
        if (index < 0 || index >= getItemCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The offset is zeroed here, but scrollBy puts its own remainder back right after this
        // call.
        scrollingOffset = 0;
        invalidate();
        for (WheelScrollListener listener : scrollListeners) {
            listener.onScrollChanged(this, old, currentItem);
        }
    }

    public void addScrollListener(WheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    private int getItemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemCount();
    }

    /**
     * Fills itemsLayout with the items from one above the first visible to one below the last.
     */
    private void buildItems(int width) {
        // The range includes one spare item above and one below the visible ones, which come into
        // view during a drag; e.g. currentItem 3 with visibleItems 5 gives items 0 to 6.
        firstShownItem = currentItem - visibleItems / 2 - 1;
        int last = currentItem + visibleItems / 2 + 1;
        // Item views are handed back to the adapter for reuse; the empty slots are not.
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            if (itemsLayout.getChildAt(i).getTag() != EMPTY_SLOT) {
                old.add(itemsLayout.getChildAt(i));
            }
        }
        itemsLayout.removeAllViews();
        for (int index = firstShownItem; index <= last; index++) {
            View view;
            if (index >= 0 && index < getItemCount()) {
                // Old views are handed out in their previous order, whatever index they showed
                // before, so the adapter has to reset any content it sets.
                view = viewAdapter.getItemView(index, old.isEmpty() ? null : old.remove(0), itemsLayout);
            } else {
                view = new View(getContext());
                view.setTag(EMPTY_SLOT);
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The first measure finds each view's natural height, with the width exact and the height
        // unconstrained.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            // itemHeight is the tallest child's height, so every slot gets the same height and the
            // row arithmetic in onDraw and scrollBy holds.
            itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        // Empty slots above and below the list take the height of a real item.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
        }
        // The second measure applies the fixed heights before the layout pass.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        buildItems(width);
        // The width is taken from the spec whatever its mode, while the height asks for
        // visibleItems rows.
        setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (wheelBackground != null) {
            wheelBackground.setBounds(0, 0, getWidth(), getHeight());
            wheelBackground.draw(canvas);
        }
        if (getItemCount() > 0) {
            // Rebuilding on every draw picks up changes to currentItem made during a drag.
            buildItems(getWidth());
            // The current item sits in the middle; the one-item margin above is scrolled out.
            int top = (getHeight() - itemHeight) / 2 - (currentItem - firstShownItem) * itemHeight + scrollingOffset;
            // E.g. a 250 px view, itemHeight 50, currentItem 3, firstShownItem 0 and no offset
            // give top = 100 - 150 = -50, so item 3 is drawn from 100 to 150, centred in the view.
            canvas.save();
            canvas.translate(0, top);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        if (wheelForeground != null) {
            int center = getHeight() / 2;
            // The foreground covers only the middle row, marking the selected item.
            wheelForeground.setBounds(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2);
            wheelForeground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items or no measured height, scrollBy would divide by zero, so touches are
        // declined.
        if (!isEnabled() || getItemCount() == 0 || itemHeight == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once it has started on
                    // the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolling starts only after the finger moves beyond the system touch slop from
                // where it went down, so a plain tap does not move the wheel.
                if (!dragging && Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    // Each move scrolls by the distance since the last move, not the distance
                    // since the finger went down.
                    scrollBy((int) (event.getY() - lastTouchY));
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps straight back to rest on the current item, with no fling or animation.
                    scrollingOffset = 0;
                    invalidate();
                }
                dragging = false;
                break;
        }
        return true;
    }

    /**
     * Moves the items by dy pixels; each half item passed turns the current item by one, and the
     * wheel stops at both ends.
     */
    private void scrollBy(int dy) {
        scrollingOffset += dy;
        // Rounds the offset to whole items, with halves going away from zero; e.g. itemHeight 50
        // and offset 30 give (30 + 25) / 50 = 1, so a 30 px downward drag moves the selection one
        // item back.
        int steps = (scrollingOffset + (scrollingOffset > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
        int target = Math.max(0, Math.min(getItemCount() - 1, currentItem - steps));
        if (target != currentItem) {
            // Keeps the remainder: with offset 30 and one step, the new offset is 30 - 50 = -20,
            // so the items stay where the finger put them.
            int offset = scrollingOffset - (currentItem - target) * itemHeight;
            setCurrentItem(target);
            // This is set after setCurrentItem because that call zeroes the offset.
            scrollingOffset = offset;
        }
        int max = itemHeight / 2;
        // At the first or last item the offset is capped at half an item, so the list cannot be
        // pulled further past its end.
        if ((currentItem == 0 && scrollingOffset > max) || (currentItem == getItemCount() - 1 && scrollingOffset < -max)) {
            scrollingOffset = scrollingOffset > 0 ? max : -max;
        }
        invalidate();
    }
}
