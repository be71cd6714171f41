package com.velsavo.jujianglibs.widget;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed <br>
     * 状态变化的滚轮视图
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed <br>
     * 状态变化的滚轮视图
     */
    void onScrollingFinished(WheelView wheel);
}
