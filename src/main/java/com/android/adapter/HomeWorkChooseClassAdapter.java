/*
 * Shows a list of classes, each with a radio button whose checked state comes from a per-row map.
 * The map starts with every index false. Each setPosition call flips one entry and records that
 * index as the last tapped position, so several rows can be checked at once even though the
 * buttons are radio buttons.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWorkChooseClassAdapter extends BaseAdapter {

    /**
     * Last index passed to setPosition, or the constructor's starting value; getPosition returns
     * it.
     */
    private int position = -1;
    private final List<ClassListInfo> mList;
    private Context mContext;
    
    /**
     * Keyed by row index from 0 to size-1 and filled only in the constructor, so rows added to the
     * list later have no entry.
     */
    private final Map<Integer, Boolean> pos = new HashMap<Integer, Boolean>();

    public HomeWorkChooseClassAdapter(Context context,
            List<ClassListInfo> list, int position) {
        this.position = position;
        this.mList = list;
        this.mContext = context;
        for (int i = 0; i < list.size(); i++) {
			pos.put(i, false);
		}
    }

    public int getPosition() {
        return position;
    }

    /**
     * Toggles the row: tapping a row twice unchecks it again, while getPosition still returns that
     * index.
     */
    public void setPosition(int posit) {
        position = posit;
        if(pos.get(posit)){
        	pos.put(posit, false);
        }else{
        	pos.put(posit, true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int itemPosition, View convertView, ViewGroup parent) {

        HomeWorkState holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (HomeWorkState) convertView.getTag();
        } else {
            // The context must be an Activity, because its layout inflater is used.
            convertView = ((Activity) mContext).getLayoutInflater().inflate(
                    R.layout.homework_chooseclass_item, null);
            holder = new HomeWorkState();
            holder.name = (TextView) convertView.findViewById(R.id.workbookclassname_text);
            holder.checkButton = (RadioButton)convertView.findViewById(R.id.workbook_choosecheck);
            convertView.setTag(holder);
        }
        ClassListInfo item = null;
        try {
            item = mList.get(itemPosition);
        } catch (Exception e) {
        }
        holder.name.setText(item.getName());
        // The checked state is always set from the map, so a recycled radio button does not keep a
        // previous row's state.
        holder.checkButton.setChecked(pos.get(itemPosition));
        return convertView;
    }

    public final class HomeWorkState {
        public TextView name;
        public RadioButton checkButton;
    }

}
