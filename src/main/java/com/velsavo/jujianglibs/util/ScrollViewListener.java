package com.velsavo.jujianglibs.util;

import com.velsavo.jujianglibs.widget.ObservableScrollView;

/**
 * Callback for scroll changes of an ObservableScrollView.
 */
public interface ScrollViewListener {
    /**
     * x and y are the new scroll offsets, and oldx and oldy the previous ones, in pixels.
     */
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
