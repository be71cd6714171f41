// Stand-in for com.view.swipemenulistview.SwipeMenuCreator, the tree's renamed copy of baoyz
// SwipeMenuListView (not served by Maven Central).
package com.view.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
