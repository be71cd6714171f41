/*
 * Shows plan parameters as grid cells with one highlighted position held in clickTemp.
 * setSeclection moves the highlight after a bounds check and redraws; getSeclection and
 * getCurrentSelect let callers read back the chosen index or the entry at that index.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.activity.SelectCourse.model.PlanParamInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class PlanParamAdapter extends MyBaseAdapter<PlanParamInfoBean> {

    /**
     * Index of the highlighted entry, 0 until setSeclection changes it.
     */
    private int clickTemp = 0;

    public PlanParamAdapter(Context context, List<PlanParamInfoBean> datas) {
        super(context, datas);
    }

    public int getSeclection() {
        return clickTemp;
    }

    /**
     * Looks up the entry at the highlighted index through getItem, so it follows the same index
     * the styling uses.
     */
    public PlanParamInfoBean getCurrentSelect() {
        return getItem(clickTemp);
    }

    public void setSeclection(int position) {
        // A null list, or a position at or past the end, is ignored and the previous highlight
        // stays; with 4 entries, setSeclection(4) changes nothing while setSeclection(3) moves the
        // highlight to the last cell.
        if (datas == null || position >= datas.size()) {
            return;
        }
        clickTemp = position;
        notifyDataSetChanged();
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, PlanParamInfoBean item) {
        TextView textView = holder.getView(R.id.gridview_item);
        textView.setText(item.getName());
        // Both branches set color and background so reused cells are fully restyled.
        if (clickTemp == position) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
        } else {
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.attendance_grade_item_textcolor_selector));
            textView.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.attendance_gridview_grade_item;
    }
}
