/*
 * Adapts a raw, untyped list to the base list adapter using the item_circle_message row layout,
 * and getItemView writes nothing into the row for any item.
 */
package com.android.activity.im.adapter;

import android.content.Context;
import android.view.View;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class CircleMessageAdapter extends MyBaseAdapter{
    public CircleMessageAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_circle_message;
    }

    @Override
    public void getItemView(int position, View convertView, MyBaseAdapter.ViewHolder holder, Object item) {

    }
}
