// Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe; the served
// recyclerview-swipe 1.1.4 stands on the support RecyclerView, not AndroidX): one side's menu items.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
