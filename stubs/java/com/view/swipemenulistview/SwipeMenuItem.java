// Stand-in for com.view.swipemenulistview.SwipeMenuItem, the tree's renamed copy of baoyz
// SwipeMenuListView (not served by Maven Central): the baoyz stand-in under this name.
package com.view.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem extends com.baoyz.swipemenulistview.SwipeMenuItem {
    public SwipeMenuItem(Context context) {
        super(context);
    }
}
