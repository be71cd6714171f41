package com.android.activity.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.message.model.MsgAppointInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

/**
 * Lists leave messages, labelling each by who the leave is for.
 */
public class MsgAskForLeaveAdapter extends ArrayListAdapter<MsgAppointInfo> {

    public MsgAskForLeaveAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder mch = null;

        if (contentView == null || (contentView != null && contentView.getTag() == null)) {
            contentView = mContext.getLayoutInflater().inflate(R.layout.message_askforleave_item, null);

            mch = new ViewHolder();

            mch.mCreatTime = (TextView) contentView.findViewById(R.id.tv_crate_leave_message_item_time);
            mch.mFlag = (TextView) contentView.findViewById(R.id.tv_leave_message_item_type);
            mch.mContent = (TextView) contentView.findViewById(R.id.tv_leave_message_item_content);
            mch.mSeeInfo = (TextView)contentView.findViewById(R.id.tv_see_info);

            contentView.setTag(mch);
        } else {
            mch = (ViewHolder) contentView.getTag();
        }

        MsgAppointInfo mi;
        // An out-of-range position yields null instead of a row.
        try {
            mi = mList.get(position);
        } catch (Exception e) {
            return null;
        }

        // getBusiness() is dereferenced without a null check, so a message with no Business throws
        // here and is not caught.
        if ("vacationMySelf".equals(mi.getBusiness().getType())) {
            mch.mFlag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.message_notic_item_type));
            mch.mFlag.setText("我的请假");
        } else if("vacationStudent".equals(mi.getBusiness().getType())) {
            mch.mFlag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.message_notic_blue_item_type));
            mch.mFlag.setText("学生请假");
        } else if("vacationOtherTeacher".equals(mi.getBusiness().getType())) {
            mch.mFlag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.message_notic_item_type));
            mch.mFlag.setText("教师请假");
        }else if("vacationCourse".equals(mi.getBusiness().getType())){
            mch.mFlag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.message_notic_item_type));
            // An unknown Business type leaves the flag from the recycled view.
            mch.mFlag.setText("教师请假");
        }

		/* 表示为已读 */
        if ("1".equals(mi.getIsRead())) {
            mch.mContent.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            mch.mSeeInfo.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
        } else {
            mch.mContent.setTextColor(mContext.getResources().getColor(R.color.black));
            mch.mSeeInfo.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        mch.mCreatTime.setText(mi.getCreateTime());
        mch.mContent.setText(mi.getTitle());

        return contentView;
    }

    public final class ViewHolder {
        private TextView mContent;
        private TextView mCreatTime;
        private TextView mFlag;
        private TextView mSeeInfo;
    }
}
