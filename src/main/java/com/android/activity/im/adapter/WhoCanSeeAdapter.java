/*
 * Shows one row per class with a check box that is ticked when the class is in the checked list
 * supplied through setCheckList.
 */
package com.android.activity.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class WhoCanSeeAdapter extends MyBaseAdapter<ClassListInfo> {

    private List<ClassListInfo> checkList = new ArrayList<>();

    public WhoCanSeeAdapter(Context context, List<ClassListInfo> dataList) {
        super(context, dataList);
    }

    /**
     * A null list is ignored and the previous selection kept; a non-null list is stored by
     * reference.
     */
    public void setCheckList(List<ClassListInfo> checkList){
        if(checkList != null){
            this.checkList = checkList;
            notifyDataSetChanged();
        }
    }

    @Override
    public void getItemView(int position, View view, MyBaseAdapter<ClassListInfo>.ViewHolder viewHolder, ClassListInfo item) {

        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_check);
        TextView classesTv = (TextView) viewHolder.getView(R.id.tv_classes);

        // contains compares with ClassListInfo.equals; each branch sets the box explicitly,
        // because a recycled row keeps its old checked state.
        if(checkList.size() > 0){
            if(checkList.contains(item)){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
        }else{
            checkBox.setChecked(false);
        }


        classesTv.setText(item.getName());
    }

    @Override
    public int getItemResource() {
        return R.layout.item_who_can_see;
    }
}
