/*
 * Shows class names in a grid where the single index pos is drawn as chosen, with a checked box, a
 * blue rounded background and white text. All other rows are unchecked, with an outlined white
 * background and blue text. setPosition moves pos and also toggles that index in poslist, but
 * drawing depends only on pos.
 */
package com.android.activity.appoin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.activity.statistics.model.ClassGradeChooseInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

import java.util.ArrayList;

public class AppoinClassGradeChooseAdapter extends ArrayListAdapter<ClassGradeChooseInfo>
{
    class ClassesListHolder
    {
        private TextView classes;
        private CheckBox checkButton;
    }
    private boolean[] isChice;
    /**
     * Highlighted index, seeded from the constructor, so -1 or an index past the end highlights
     * nothing.
     */
    private int pos = 0;
    /**
     * setPosition adds an index on its first call and removes it on the next; calls with 2, 5, 2
     * leave [5].
     */
    private ArrayList<Integer> poslist = new ArrayList<Integer>();
    public AppoinClassGradeChooseAdapter(Activity a,int pos)
    {
        super(a);
        this.pos = pos;
        isChice = new boolean[4];
        for(int i=0;i<4;i++){
            isChice[i] = false;
        }
    }

    public int getPosition(){
        return pos;
    }
    //设置按钮状态
    public void setPosition(int pos)
    {
        this.pos = pos;
        if (poslist.contains(pos)) {
            // The cast to Integer makes remove work by value rather than by list index.
            poslist.remove((Integer) pos);
        } else {
            poslist.add(pos);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2)
    {
        ClassesListHolder holder;
        // A recycled view that carries no holder tag is inflated afresh rather than reused.
        if(view==null||view.getTag()==null){
            view = mContext.getLayoutInflater().inflate(R.layout.appoin_gridview_classname_list, null);
            holder = new ClassesListHolder();
            holder.classes = (TextView) view.findViewById(R.id.tv_gridview_classname);
            holder.checkButton = (CheckBox) view.findViewById(R.id.cb_gridview_check);
            view.setTag(holder);
        }else{
            holder = (ClassesListHolder) view.getTag();
        }
        ClassGradeChooseInfo appoinGridClassModel;
        // A position past the list end returns null instead of a view.
        try {
            appoinGridClassModel = mList.get(position);
        } catch (Exception e) {
            return null;
        }
        holder.classes.setText(appoinGridClassModel.getName());
        if(pos == position) {
            holder.checkButton.setChecked(true);
            holder.classes.setBackgroundResource(R.drawable.appoint_round_blue_bg);
            holder.classes.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            holder.checkButton.setChecked(false);
            holder.classes.setTextColor(mContext.getResources().getColor(R.color.tab_blue));
            holder.classes.setBackgroundResource(R.drawable.appoint_round_white_with_stroken_bg);
        }
        return view;
    }
    /**
     * Flips one of the four flags and refreshes; a position of 4 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public void chiceState(int position){
        isChice[position] = !isChice[position];
        notifyDataSetChanged();
    }
}
