// Stand-in for baoyz SwipeMenuListView's SwipeMenuCreator (com.baoyz.swipemenulistview, not served
// by Maven Central): fills the swipe menu of a row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
