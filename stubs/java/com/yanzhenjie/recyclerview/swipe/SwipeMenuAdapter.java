// Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe; the served
// recyclerview-swipe 1.1.4 stands on the support RecyclerView, not AndroidX): each row's content
// goes into a com.daimajia.swipe.SwipeLayout (the stand-in in stubs) whose side menus are filled
// by the SwipeMenuRecyclerView's creator when the row is bound. The holder is made from that row.
package com.yanzhenjie.recyclerview.swipe;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SwipeMenuRecyclerView mList;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof SwipeMenuRecyclerView) {
            mList = (SwipeMenuRecyclerView) recyclerView;
        }
    }

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        SwipeLayout row = new SwipeLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(content);
        // each menu goes in at index 0: the children end as [0] Right menu, [1] Left menu, [2] content
        for (SwipeLayout.DragEdge edge : new SwipeLayout.DragEdge[]{SwipeLayout.DragEdge.Left, SwipeLayout.DragEdge.Right}) {
            LinearLayout menu = new LinearLayout(parent.getContext());
            menu.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            row.addDrag(edge, menu);
        }
        return onCompatCreateViewHolder(row, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (holder.itemView instanceof SwipeLayout && mList != null) {
            SwipeLayout row = (SwipeLayout) holder.itemView;
            SwipeMenuRecyclerView list = mList;
            SwipeMenu left = new SwipeMenu();
            SwipeMenu right = new SwipeMenu();
            if (list.getSwipeMenuCreator() != null) {
                // The menus are built again on each bind and the creator gets the adapter
                // position, while the public library builds them once when the holder is created
                // and passes the view type.
                list.getSwipeMenuCreator().onCreateMenu(left, right, position);
            }
            fill((LinearLayout) row.getChildAt(1), left, holder, list, SwipeMenuRecyclerView.LEFT_DIRECTION);
            fill((LinearLayout) row.getChildAt(0), right, holder, list, SwipeMenuRecyclerView.RIGHT_DIRECTION);
            row.close();
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    private void fill(LinearLayout menuView, SwipeMenu menu, final VH holder, final SwipeMenuRecyclerView list, final int direction) {
        menuView.removeAllViews();
        final SwipeLayout row = (SwipeLayout) holder.itemView;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(item.context);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.background);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            if (item.textSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.getSwipeMenuItemClickListener() != null) {
                        list.getSwipeMenuItemClickListener().onItemClick(row::close, holder.getAdapterPosition(), index, direction);
                    }
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
    }
}
