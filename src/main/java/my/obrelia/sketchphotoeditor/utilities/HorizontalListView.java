/*
 * A sideways-scrolling row of adapter views. Whenever the adapter is set or its data changes, it
 * builds one child per item, places the children left to right with dividerWidth gaps on each
 * layout, and records their total width in contentWidth. Drags go through the gesture detector
 * into scrollTo, which keeps the scroll between 0 and contentWidth minus the view's width. A tap
 * is shifted by the scroll offset, matched to the child under it, and reported with that child's
 * index as the position.
 */
package my.obrelia.sketchphotoeditor.utilities;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows all of its adapter's views in one row, left to right, and scrolls sideways when they
 * are wider than itself. A tap on a child is passed to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Null until setAdapter; the tap handler reads item ids from it.
     */
    private ListAdapter adapter;
    private int dividerWidth;
    /**
     * Width of all children with their dividers, the length that can be scrolled through.
     */
    private int contentWidth;

    /**
     * Registered only on the current adapter; any change or invalidation rebuilds every child.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            addChildren();
        }

        @Override
        public void onInvalidated() {
            addChildren();
        }
    };

    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event keeps the rest of the gesture coming, so
                // onScroll and onSingleTapUp can fire.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the content follows the
                // finger: scrollX 50 and a 20-pixel move left give scrollTo(70), still clamped
                // there.
                scrollTo((int) (getScrollX() + distanceX), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children keep their laid-out positions and scrolling only shifts drawing, so the
                // touch moves into content coordinates: a touch at 30 with scrollX 100 lands at
                // 130, inside a child spanning 120 to 200.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Left is inclusive and right exclusive, so a tap in a divider gap matches no
                    // child and returns false.
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // addChildren puts item i at child index i, so the index doubles as the
                        // adapter position.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sets the gap in pixels between two children.
     */
    public void setDividerWidth(int width) {
        dividerWidth = width;
        // The new gap only takes effect when onLayout runs again.
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Detaching from the old adapter keeps its changes from rebuilding this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        scrollTo(0, 0);
        addChildren();
    }

    /**
     * Replaces the children by a new view for each of the adapter's items.
     */
    private void addChildren() {
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means every item gets a fresh view; none are reused.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Adding in layout skips a layout request per child; the single requestLayout below
            // covers them all.
            addViewInLayout(child, i, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getLayoutParams().width;
            // WRAP_CONTENT and MATCH_PARENT are negative, so they get an unspecified width and the
            // child picks its own; only a fixed width is enforced. Height is capped at the row's
            // height.
            child.measure(width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth() + dividerWidth;
        }
        // Drops the divider counted after the last child. Two 100-pixel children with a 10-pixel
        // divider give x = 220 and contentWidth = 210; with no children this is 0.
        contentWidth = Math.max(0, x - dividerWidth);
        // Re-clamps the current scroll against the new content and view widths.
        scrollTo(getScrollX(), 0);
    }

    /**
     * Keeps the scroll within the children, so the row never moves past its ends.
     */
    @Override
    public void scrollTo(int x, int y) {
        // With contentWidth 210 and width 150 the scroll runs from 0 to 60; content narrower than
        // the view gives a negative limit, which max turns into 0. The y value is ignored.
        super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public View getSelectedView() {
        // The row keeps no selection.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
