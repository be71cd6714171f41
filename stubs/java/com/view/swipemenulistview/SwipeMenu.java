// Stand-in for com.view.swipemenulistview.SwipeMenu, the tree's renamed copy of baoyz
// SwipeMenuListView (not served by Maven Central): the baoyz stand-in under this name.
package com.view.swipemenulistview;

import android.content.Context;

public class SwipeMenu extends com.baoyz.swipemenulistview.SwipeMenu {
    public SwipeMenu(Context context) {
        super(context);
    }
}
