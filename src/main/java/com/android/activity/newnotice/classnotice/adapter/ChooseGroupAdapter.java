/*
 * Shows a fixed list of five rows whose radio buttons toggle independently. The checked state of
 * each row is kept in a position-keyed map that the adapter alone changes. A tap on a row's layout
 * flips that row's entry and redraws the list.
 */
package com.android.activity.newnotice.classnotice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsavo.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 固定群体（选择）
 */
public class ChooseGroupAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * 记录item点击状态
     */
    Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();

    /**
     * Seeds one false entry for each of the five positions that getCount reports.
     */
    public ChooseGroupAdapter(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < 5; i++) {
            oneChoose.put(i, false);
        }
    }

    /**
     * Flips the entry at this position, so a second tap unchecks a row; other rows are not
     * affected.
     */
    public void setPosition(int position) {
        if (oneChoose.get(position) == false) {
            oneChoose.put(position, true);
        } else {
            oneChoose.put(position, false);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Fixed at five, matching the entries seeded in the constructor.
        return 5;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is cached in the view's tag so recycled rows skip findViewById.
        MyHolder holder = null;
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.choosegroup_item, null);
            holder.rbChoose = (RadioButton) convertView.findViewById(R.id.choosegroup_child);
            holder.rlChoose = (RelativeLayout) convertView.findViewById(R.id.rl_choosegroup_child);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_groupname);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // The check state comes from the map, not the recycled view, so reused rows show the right
        // state.
        holder.rbChoose.setChecked(oneChoose.get(position));
        // A new listener on each bind carries the position the recycled row now shows.
        holder.rlChoose.setOnClickListener(new Choose(position));
        return convertView;
    }

    /**
     * Row click handler that passes its bound position to setPosition.
     */
    class Choose implements View.OnClickListener {
        private int position;

        public Choose(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            setPosition(position);
        }
    }

    class MyHolder {
        RadioButton rbChoose;
        RelativeLayout rlChoose;
        TextView tvName;
    }

}
