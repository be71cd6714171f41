// Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe; the served
// recyclerview-swipe 1.1.4 stands on the support RecyclerView, not AndroidX): closes an open menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
