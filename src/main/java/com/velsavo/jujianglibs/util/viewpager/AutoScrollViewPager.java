/*
 * Turns a JazzyViewPager into a carousel that moves forward one page every interval milliseconds
 * on the main thread and pauses while a finger is down. A Runnable that reposts itself drives the
 * timer. startAutoScroll and stopAutoScroll add and remove it, and touch handling calls them in
 * pairs through the isStopByTouch flag. The pager's private scroller is swapped by reflection for
 * a FactorScroller, whose duration multiplier is raised only while scrollOnce calls
 * setCurrentItem.
 */
package com.velsavo.jujianglibs.util.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager：按 interval 翻到下一页，手指按下时暂停
 */
public class AutoScrollViewPager extends JazzyViewPager {
    public static final int DEFAULT_INTERVAL = 1500;
    /**
     * Read on each repost, so setInterval takes effect from the next tick without a restart.
     */
    private long interval = DEFAULT_INTERVAL;
    private double autoScrollFactor = 1.0;
    private boolean isAutoScroll;
    /**
     * Set only when a touch paused a running carousel, so lifting the finger resumes only what the
     * touch stopped, never a carousel the caller stopped.
     */
    private boolean isStopByTouch;
    /**
     * Null when the reflective swap failed; scrollOnce then scrolls with the stock duration.
     */
    private FactorScroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposts itself, forming a chain that only removeCallbacks breaks.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setViewPagerScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewPagerScroller();
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Clearing first keeps a second start from running two chains at once, which would double
        // the paging rate.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, delayTimeInMills);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * 自动翻页时滑动时长的倍数
     */
    public void setAutoScrollDurationFactor(double factor) {
        this.autoScrollFactor = factor;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // There is nothing to page with zero or one item, but the chain keeps ticking and will
        // page once items appear.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Wraps from the last page to the first, e.g. count 4 and current 3 give 0.
        if (next >= adapter.getCount()) {
            next = 0;
        }
        if (scroller != null) {
            scroller.factor = autoScrollFactor;
        }
        setCurrentItem(next, true);
        // Restored right away so scrolls the user starts, such as flings, keep the normal
        // duration.
        if (scroller != null) {
            scroller.factor = 1;
        }
    }

    /**
     * 换用可调时长的 Scroller（ViewPager 的 mScroller 字段）
     */
    private void setViewPagerScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // Reuses ViewPager's own interpolator so only the duration differs from a stock
            // scroll.
            scroller = new FactorScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // If either field is absent or inaccessible, the pager keeps its original scroller and
            // the factor has no effect.
            scroller = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A press pauses only a running carousel; UP or CANCEL after such a press restarts it with
        // a fresh full interval rather than the time left.
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStopByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
            isStopByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain while detached. isAutoScroll stays set, and nothing in this class
        // restarts the timer on reattach.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    private static class FactorScroller extends Scroller {
        double factor = 1;

        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Scales the duration ViewPager computed and truncates it, e.g. 600 ms with factor 1.5
            // gives 900 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
