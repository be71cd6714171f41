// Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe; the served
// recyclerview-swipe 1.1.4 stands on the support RecyclerView, not AndroidX): fills a row's menus.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
