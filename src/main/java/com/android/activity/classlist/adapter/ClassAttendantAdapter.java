/*
 * Shows a read-only weekly roster. There is one row per list entry, labelled with a weekday,
 * holding a grid of that day's people filled by ClassAttendantChildAdapter.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.classlist.model.ClassAttendantInfoList;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ChineseChangeToNumber;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.widget.UnScrollGridView;

import java.util.List;

public class ClassAttendantAdapter extends MyBaseAdapter<ClassAttendantInfoList> {

    public ClassAttendantAdapter(Context pContext, List<ClassAttendantInfoList> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_attendant_item;
    }

    @Override
    public void getItemView(int i, View view, ViewHolder viewHolder, ClassAttendantInfoList t) {
        if (t != null) {
            // The label comes from the row position, not from the entry, so the list must be
            // ordered by day: position 0 gives getWeek(1), and position 6 gives 周日.
            viewHolder.setText(R.id.tv_label, getWeek(i + 1));
            UnScrollGridView unScrollGridView = (UnScrollGridView) viewHolder.getView(R.id.grid_view);
            ClassAttendantChildAdapter adapter = new ClassAttendantChildAdapter(mContext, t.getList());
            unScrollGridView.setAdapter(adapter);
        }
    }

    private String getWeek(int i) {
        ChineseChangeToNumber changeToNumber = ChineseChangeToNumber.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append("周");
        // 7 maps to 日 instead of a numeral; every other value goes through numberToChinese.
        if (i == 7) {
            sb.append("日");
        } else {
            sb.append(changeToNumber.numberToChinese(i));
        }
        return sb.toString();
    }
}
