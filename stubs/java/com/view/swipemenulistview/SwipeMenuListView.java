// Stand-in for com.view.swipemenulistview.SwipeMenuListView, the tree's renamed copy of baoyz
// SwipeMenuListView (not served by Maven Central): the baoyz stand-in under this name. This copy's
// menu listener returns nothing; the menu closes after each tap.
package com.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeMenuListView extends com.baoyz.swipemenulistview.SwipeMenuListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected SwipeMenu newMenu() {
        return new SwipeMenu(getContext());
    }

    public void setMenuCreator(final SwipeMenuCreator creator) {
        super.setMenuCreator(menu -> creator.create((SwipeMenu) menu));
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        super.setOnMenuItemClickListener((position, menu, index) -> {
            listener.onMenuItemClick(position, (SwipeMenu) menu, index);
            return false;
        });
    }
}
