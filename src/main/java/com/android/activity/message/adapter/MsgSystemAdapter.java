package com.android.activity.message.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.message.model.MsgAppointInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

/**
 * 系统消息的适配器
 */
public class MsgSystemAdapter extends ArrayListAdapter<MsgAppointInfo> {

    public MsgSystemAdapter(Activity activity) {
        super(activity);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        MsgSystemHolder sysHolder;
        // An untagged recycled view is inflated again, so the cast in the else branch always finds
        // a holder.
        if (null == contentView || null == contentView.getTag()) {
            contentView = mContext.getLayoutInflater().inflate(R.layout.message_sys_item, null);
            sysHolder = new MsgSystemHolder();
            sysHolder.time = (TextView) contentView.findViewById(R.id.tv_create_message_item_time);
            sysHolder.title = (TextView) contentView.findViewById(R.id.tv_message_title_sys);
            sysHolder.tv_check = (TextView) contentView.findViewById(R.id.tv_check);
            contentView.setTag(sysHolder);
        } else {
            sysHolder = (MsgSystemHolder) contentView.getTag();
        }

        MsgAppointInfo mi;
        // An out-of-range position yields null instead of a row.
        try {
            mi = mList.get(position);
        } catch (Exception e) {
            return null;
        }
        // A null create time shows as "null" before the suffix.
        sysHolder.time.setText(mi.getCreateTime() + " 爱进步");
        sysHolder.title.setText(mi.getTitle());
        // Long titles end in an ellipsis instead of being cut off.
        sysHolder.title.setEllipsize(TextUtils.TruncateAt.END);
		/* 表示为已读 */
        if ("1".equals(mi.getIsRead())) {//已读
            sysHolder.tv_check.setTextColor(Color.parseColor("#d7d7d7"));
            sysHolder.title.setTextColor(Color.parseColor("#d7d7d7"));


        } else {//未读
            sysHolder.tv_check.setTextColor(Color.parseColor("#363636"));
            sysHolder.title.setTextColor(Color.parseColor("#363636"));
        }

        return contentView;
    }

    // 系统消息的Holder
    static class MsgSystemHolder {
        private TextView time;
        private TextView title;
        private TextView tv_check;
    }


}
