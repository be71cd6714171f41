/*
 * Outer RecyclerView adapter for the seating chart. Each ClassSeatGroup row holds a nested
 * UnScrollRecyclerView grid with spanCount columns, filled by a new ClassSeatChartGroupAdapter on
 * every bind. A seat tap in the nested grid becomes the outer group position, the seat's position
 * within the group, and its GroupBean, and is passed to the OnSeatItemClickListener.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;

import com.android.activity.classlist.model.ClassSeatBean;
import com.android.activity.classlist.model.ClassSeatGroup;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.GridSpacingItemDecoration;
import com.velsavo.jujianglibs.util.MyRecycleAdapter;
import com.velsavo.jujianglibs.util.MyRecycleViewHolder;
import com.velsavo.jujianglibs.widget.UnScrollRecyclerView;

import java.util.List;

/**
 * 功能描述：班级座位
 */
public class ClassSeatChartAdapter extends MyRecycleAdapter<ClassSeatGroup> {
    /**
     * Overwritten by the constructor; the same value sets the grid's column count and the spacing
     * decoration.
     */
    private int spanCount = 2;
    private OnSeatItemClickListener listener;
    public interface OnSeatItemClickListener {
        void onSeatItemClick(int seatgroupPosition, int seatChildPosition, ClassSeatBean.DetailBean.GroupBean group);
    }

    public ClassSeatChartAdapter(Context context, List<ClassSeatGroup> list, int spanCount) {
        super(context, list);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemView(MyRecycleViewHolder holder, final int position, ClassSeatGroup item) {

        if (item != null) {
            UnScrollRecyclerView rv_list = (UnScrollRecyclerView) holder.getView(R.id.recycler_view);
            // A fresh GridLayoutManager is set on each bind, using the current spanCount.
            rv_list.setLayoutManager(new GridLayoutManager(mContext, spanCount));
            // One spacing decoration per grid; a reused holder already has it.
            if (rv_list.getItemDecorationCount() == 0) {
                rv_list.addItemDecoration(new GridSpacingItemDecoration(spanCount, 5, true));
            }
            // The child adapter is recreated on every bind over this group's seats, so it always
            // matches the current item.
            final ClassSeatChartGroupAdapter adapter = new ClassSeatChartGroupAdapter(mContext, item.getGroup());

            rv_list.setAdapter(adapter);

            // The outer position is captured as a final value at bind time, and the child position
            // comes from the nested click. Together they locate the tapped seat.
            adapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClickListener(View view, int childposition) {
                    if(listener!=null){
                        // The seat bean is resolved from the child adapter at click time and
                        // passed along with both positions.
                        listener.onSeatItemClick(position,childposition,adapter.getItemForPosition(childposition));
                    }
                }
            });
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.class_seat_listview_item;
    }
    public void SetOnSeatItemListener(OnSeatItemClickListener listener){
        this.listener=listener;
    }
}
