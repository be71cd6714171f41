/*
 * List adapter that shows each comment-bank entry's URL-decoded content in one TextView per row.
 * Rows are reused through a holder stored in the view's tag. getCount and getView read the
 * supplied list directly, so changes to it appear on the next refresh.
 */
package com.android.activity.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.mine.model.CommentBankModel;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;

public class MyJobCommentAdapter extends BaseAdapter {

    class Holder {
        TextView content;
    }

    private Activity context;
    private ArrayList<CommentBankModel> mList;
    private int commentType;

    public MyJobCommentAdapter(Activity context, ArrayList<CommentBankModel> mList) {
        super();
        this.context = context;
        this.mList = mList;
    }

    public MyJobCommentAdapter(Activity context, ArrayList<CommentBankModel> mList, int type) {
        super();
        this.context = context;
        this.mList = mList;
        this.commentType = type;
    }

    @Override
    public int getCount() {
        // mList must not be null, because size() is called on it without a check.
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position, so callers must read rows from their own list, not
        // through the adapter.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup arg2) {
        Holder holder = null;
        // A holder is created and tagged only when a fresh row is inflated. Recycled rows take
        // theirs from the tag.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.myjobcomment_item, null);
            holder.content = (TextView) view.findViewById(R.id.tv_myjobcomment);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        CommentBankModel bankModel = mList.get(index);
        String content = StringUtil.urlDecode(bankModel.getContent());
        holder.content.setText(content);
        return view;
    }
}
