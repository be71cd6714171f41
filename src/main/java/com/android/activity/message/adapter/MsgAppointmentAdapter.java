package com.android.activity.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.message.model.MsgAppointInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

/**
 * Shared by appointment messages (type 3) and meeting notices (type 51), chosen by the type passed
 * to the constructor.
 */
public class MsgAppointmentAdapter extends ArrayListAdapter<MsgAppointInfo> {

    private int mMessageType;

    public MsgAppointmentAdapter(Activity context, int messageType) {
        super(context);
        mMessageType = messageType;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        MsgAppointmentHolder mch = null;

        // An untagged recycled view is inflated again, so the cast in the else branch always finds
        // a holder.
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

        //预约消息
        if (mMessageType == 3) {
            if (mi.getBusiness() != null) {
                if ("1".equals(mi.getBusiness().getType())) {
                    mch.mFlag.setText("家长预约");
                } else {
                    mch.mFlag.setText("我的预约");
                }
                mch.mAppointTime.setText(mi.getBusiness().getTime());
            } else {
                // Without a Business the flag and time are cleared, so a recycled row keeps
                // neither.
                mch.mFlag.setText("");
                mch.mAppointTime.setText("");
            }
        }
        //会议通知
        else if (mMessageType == 51){
            mch.mFlag.setText("会议邀请");
        }

        // Only the string "1" counts as read; null or any other value shows the row in black.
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
