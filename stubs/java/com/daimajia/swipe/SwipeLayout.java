// Stand-in for daimajia AndroidSwipeLayout (com.daimajia.swipe.SwipeLayout, not served by Maven
// Central). The last child is the surface; views given to addDrag lie beside it and are revealed
// by dragging the surface sideways. A tap that is no drag closes an open row, or else clicks the
// row (as a list item when the row sits in an AdapterView). The swipe-menu stand-ins in
// com.baoyz.swipemenulistview and com.yanzhenjie.recyclerview.swipe build their rows on it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    /**
     * Only sideways edges here; the library's DragEdge also has Top and Bottom.
     */
    public enum DragEdge {Left, Right}

    /** LayDown: the revealed view lies still under the surface; PullOut: it moves in with it. */
    public enum ShowMode {LayDown, PullOut}

    private final Map<DragEdge, View> mDrags = new EnumMap<>(DragEdge.class);
    private boolean mLeftSwipeEnabled = true;
    private boolean mRightSwipeEnabled = true;
    private ShowMode mShowMode = ShowMode.PullOut;
    /** How far the surface is moved: negative shows the Right view, positive the Left one. */
    private int mOffset;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mDownOffset;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    /** Makes child the view revealed at the edge; a child not yet added goes under the surface. */
    public void addDrag(DragEdge edge, View child) {
        if (child.getParent() == null) {
            addView(child, 0);
        }
        mDrags.put(edge, child);
        requestLayout();
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        mLeftSwipeEnabled = enabled;
        if (!enabled && mOffset > 0) close();
    }

    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
        if (!enabled && mOffset < 0) close();
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public boolean isOpen() {
        return mOffset != 0;
    }

    public void open(DragEdge edge) {
        setOffset(edge == DragEdge.Right ? -dragWidth(DragEdge.Right) : dragWidth(DragEdge.Left));
    }

    /**
     * Jumps shut at once, unlike the library, whose close() slides the surface back smoothly.
     */
    public void close() {
        setOffset(0);
    }

    private int dragWidth(DragEdge edge) {
        View v = mDrags.get(edge);
        boolean enabled = edge == DragEdge.Right ? mRightSwipeEnabled : mLeftSwipeEnabled;
        return v == null || !enabled || v.getVisibility() == GONE ? 0 : v.getMeasuredWidth();
    }

    private void setOffset(int offset) {
        offset = Math.max(-dragWidth(DragEdge.Right), Math.min(dragWidth(DragEdge.Left), offset));
        if (offset != mOffset) {
            mOffset = offset;
            place();
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place();
    }

    private void place() {
        View surface = getSurfaceView();
        if (surface == null) return;
        int w = getWidth();
        surface.layout(mOffset, surface.getTop(), mOffset + surface.getMeasuredWidth(), surface.getBottom());
        for (Map.Entry<DragEdge, View> e : mDrags.entrySet()) {
            View v = e.getValue();
            int vw = v.getMeasuredWidth();
            int l;
            if (e.getKey() == DragEdge.Right) {
                l = mShowMode == ShowMode.PullOut ? w + mOffset : w - vw;
            } else {
                l = mShowMode == ShowMode.PullOut ? mOffset - vw : 0;
            }
            v.layout(l, 0, l + vw, getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDrag(ev)) {
                    setOffset(mDownOffset + (int) (ev.getX() - mDownX));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    settle();
                } else if (isOpen()) {
                    close();
                } else {
                    click();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) settle();
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private void down(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDownOffset = mOffset;
        mDragging = false;
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                && (dragWidth(DragEdge.Left) > 0 || dragWidth(DragEdge.Right) > 0)) {
            mDragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    /** After a drag the row snaps open when more than half of the revealed view is out. */
    private void settle() {
        if (mOffset < 0) {
            setOffset(-mOffset * 2 > dragWidth(DragEdge.Right) ? -dragWidth(DragEdge.Right) : 0);
        } else if (mOffset > 0) {
            setOffset(mOffset * 2 > dragWidth(DragEdge.Left) ? dragWidth(DragEdge.Left) : 0);
        }
    }

    private void click() {
        View row = this;
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        performClick();
    }
}
