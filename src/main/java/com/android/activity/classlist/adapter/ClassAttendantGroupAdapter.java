/*
 * Editable form of the weekly roster: each row shows a weekday label, an arrange button and a grid
 * of that day's people filled by ClassAttendantGroupChildAdapter. Delete taps from the child grid
 * and arrange taps both go to one OnAttendantSelectLisenter, which receives either the person to
 * remove or the day to add to.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.activity.classlist.model.ClassAttendantInfo;
import com.android.activity.classlist.model.ClassAttendantInfoList;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ChineseChangeToNumber;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.widget.UnScrollGridView;

import java.util.List;

public class ClassAttendantGroupAdapter extends MyBaseAdapter<ClassAttendantInfoList> {
    /**
     * Optional; while it is null, delete and arrange taps are dropped.
     */
    private OnAttendantSelectLisenter lisenter;

    public ClassAttendantGroupAdapter(Context pContext, List<ClassAttendantInfoList> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_attendant_group_item;
    }

    @Override
    public void getItemView(final int position, View view, ViewHolder viewHolder, final ClassAttendantInfoList t) {
        if (t != null) {
            // The day number is position + 1, so row 6 is day 7 with the label 周日. The arrange
            // callback receives that same number and label, so the row order must follow the week.
            final String week = getWeek(position + 1);
            viewHolder.setText(R.id.tv_label, week);
            TextView tv_arrange = (TextView) viewHolder.getView(R.id.tv_arrange);

            UnScrollGridView unScrollGridView = (UnScrollGridView) viewHolder.getView(R.id.grid_view);
            ClassAttendantGroupChildAdapter adapter = new ClassAttendantGroupChildAdapter(mContext, t.getList());
            unScrollGridView.setAdapter(adapter);
            // Child delete events are forwarded, not handled here; this adapter never changes the
            // list itself.
            adapter.setOnAttendantDeleteLisener(new ClassAttendantGroupChildAdapter.OnAttendantDeleteLisener() {
                @Override
                public void onAttendantDelete(ClassAttendantInfo t) {
                    if (lisenter != null)
                        lisenter.onAttendantDelete(t);
                }
            });
            tv_arrange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lisenter != null)
                        lisenter.onAddButtonChick(position + 1, week);
                }
            });
        }
    }


    private String getWeek(int i) {
        ChineseChangeToNumber changeToNumber = ChineseChangeToNumber.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append("周");
        if (i == 7) {
            sb.append("日");
        } else {
            sb.append(changeToNumber.numberToChinese(i));
        }
        return sb.toString();
    }

    public interface OnAttendantSelectLisenter {
        void onAttendantDelete(ClassAttendantInfo t);

        /**
         * i is the row position plus one, and week is the label shown on that row.
         */
        void onAddButtonChick(int i, String week);
    }

    public void setOnAttendantSelectLisenter(OnAttendantSelectLisenter lisenter) {
        this.lisenter = lisenter;
    }
}
