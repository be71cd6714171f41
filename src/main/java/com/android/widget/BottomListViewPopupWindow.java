/*
 * Bottom popup holding a list: generateCustomView inflates the list layout, exposes the ListView
 * and the cancel button through public fields, and makes cancel close the popup. The list gets no
 * adapter here, so callers fill listview once generateCustomView has run; before that both fields
 * are null.
 */
package com.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.BottomPushPopupWindow;

/**
 * 描述： 带listView数据的底部弹出框
 */

public class BottomListViewPopupWindow extends BottomPushPopupWindow<String> {
    public TextView tvCancel;
    public ListView listview;

    public BottomListViewPopupWindow(Context context, String resid) {
        super(context, resid);
    }

    @Override
    protected View generateCustomView(String snapShootPath, String watermark) {
        View view = View.inflate(context, R.layout.bottom_listview_pw, null);
        listview = (ListView) view.findViewById(R.id.listview);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShowing()){
                    dismiss();
                }
            }
        });
        return view;
    }

}
