/*
 * Turns AppBarLayout offset callbacks into three states and reports them to the subclass through
 * onStateChanged. The last state is kept in mCurrentState, so EXPANDED and COLLAPSED are reported
 * once each time the bar reaches that end, while IDLE is reported on every offset between the two
 * ends.
 */
package com.velsavo.jujianglibs.util;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (verticalOffset == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, verticalOffset);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, verticalOffset);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            // No repeat check here: with a scroll range of 200, offsets -50 and -60 each report
            // IDLE, then -200 reports COLLAPSED once.
            onStateChanged(appBarLayout, State.IDLE, verticalOffset);
            mCurrentState = State.IDLE;
        }
    }

    /*
    * verticalOffset: onOffsetChanged回调的值
    * */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
