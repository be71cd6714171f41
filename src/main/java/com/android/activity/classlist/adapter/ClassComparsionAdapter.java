/*
 * Supplies the class_comparsion_item layout for ComparsionInfo rows. getItemView sets no views, so
 * rows show only what the layout itself contains. The class also holds four star-category labels
 * and a helper that formats a week label.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.classlist.model.ComparsionInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ChineseChangeToNumber;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ClassComparsionAdapter extends MyBaseAdapter<ComparsionInfo> {

    /**
     * Four fixed category labels, kept as final instance fields.
     */
    private final String Fitness = "健体星";
    private final String Civilized = "文明星";
    private final String Discipline = "纪律星";
    private final String Protection = "环保星";

    public ClassComparsionAdapter(Context context, List<ComparsionInfo> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_comparsion_item;
    }

    /**
     * The holder is left as inflated; no field of the item is read.
     */
    @Override
    public void getItemView(int position, View view, ViewHolder holder, ComparsionInfo item) {

    }

    /**
     * Builds the label by placing the Chinese numeral returned by ChineseChangeToNumber between 第
     * and 周.
     */
    private String getWeek(int i) {
        StringBuffer sb = new StringBuffer();
        sb.append("第").append(ChineseChangeToNumber.getInstance().numberToChinese(i)).append("周");
        return sb.toString();
    }

}
