package com.android.activity.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.message.model.MsgAppointInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

/**
 * Reuses the appointment row layout with the flag hidden, showing only the title, times and read
 * state.
 */
public class MsgChangeCourseAdapter extends ArrayListAdapter<MsgAppointInfo> {

    public MsgChangeCourseAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        MsgAppointmentHolder mch = null;

        if (contentView == null || (contentView != null && contentView.getTag() == null)) {
            contentView = mContext.getLayoutInflater().inflate(R.layout.message_appointment_item, null);

            mch = new MsgAppointmentHolder();
            mch.mCreatTime = (TextView) contentView.findViewById(R.id.tv_creat_appoint_item_time);
            mch.mFlag = (TextView) contentView.findViewById(R.id.tv_appointment_item_type);
            mch.mContent = (TextView) contentView.findViewById(R.id.tv_message_appointment_item_content);
            mch.mAppointTime = (TextView) contentView.findViewById(R.id.tv_message_appoint_item_time);
            mch.mInfo = (TextView) contentView.findViewById(R.id.tv_see_info);

            contentView.setTag(mch);

        } else {
            mch = (MsgAppointmentHolder) contentView.getTag();
        }

        MsgAppointInfo mi;
        // An out-of-range position yields null instead of a row.
        try {
            mi = mList.get(position);
        } catch (Exception e) {
            return null;
        }

        // The flag is hidden on every bind, so a recycled view never shows a stale flag.
        mch.mFlag.setVisibility(View.GONE);

        if (mi.getBusiness() != null) {
            mch.mAppointTime.setText(mi.getBusiness().getTime());
        } else {
            // Cleared when Business is missing so a recycled row drops the previous time.
            mch.mAppointTime.setText("");
        }

        if ("1".equals(mi.getIsRead())) {
            mch.mContent.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            mch.mInfo.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
        } else {
            mch.mContent.setTextColor(mContext.getResources().getColor(R.color.black));
            mch.mInfo.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        mch.mCreatTime.setText(mi.getCreateTime());
        mch.mContent.setText(mi.getTitle());

        return contentView;
    }

    public final class MsgAppointmentHolder {
        private TextView mInfo;
        private TextView mCreatTime;
        private TextView mFlag;
        private TextView mContent;
        private TextView mAppointTime;
    }
}
