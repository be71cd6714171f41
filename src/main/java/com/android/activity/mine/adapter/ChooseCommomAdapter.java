/*
 * Shows each comment-bank entry's content as text, URL-decoded before display. The base adapter
 * handles the list and the view holder and calls getItemView for each row with that row's data.
 */
package com.android.activity.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.activity.mine.model.CommentBankModel;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.List;

public class ChooseCommomAdapter extends MyBaseAdapter {

    public ChooseCommomAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void getItemView(int position, View view, ViewHolder viewHolder, Object data) {
        // Every list element must be a CommentBankModel, or this cast throws.
        CommentBankModel bankModel = (CommentBankModel) data;
        TextView tvContent = (TextView) viewHolder.getView(R.id.tv_common_item);
        String content = StringUtil.urlDecode(bankModel.getContent());
        tvContent.setText(content);
    }
    @Override
    public int getItemResource() {
        return R.layout.item_choose_commom_layout;
    }
}
