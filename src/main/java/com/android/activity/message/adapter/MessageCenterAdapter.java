package com.android.activity.message.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.message.model.NewMessageInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

/**
 * One row per message category in the message center; each row shows the category title and icon,
 * the latest message title, its time, a notice-type tag and an unread badge.
 */
public class MessageCenterAdapter extends ArrayListAdapter<NewMessageInfo> {

    public MessageCenterAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        MessageCenterHolder mch = null;

        // A recycled view with no tag is inflated again, so every view that reaches the else
        // branch carries a MessageCenterHolder.
        if (contentView == null || (contentView != null && contentView.getTag() == null)) {
            contentView = mContext.getLayoutInflater().inflate(R.layout.message_center_item, null);

            mch = new MessageCenterHolder();
            mch.icon = (ImageView) contentView.findViewById(R.id.iv_messagecenter_item);
            mch.unreadnum = (TextView) contentView.findViewById(R.id.tv_messagecenter_item_unreadnum);
            mch.title = (TextView) contentView.findViewById(R.id.tv_messagecenter_item_title);
            mch.time = (TextView) contentView.findViewById(R.id.tv_messagecenter_item_time);
            mch.content = (TextView) contentView.findViewById(R.id.tv_messagecenter_item_content);
            mch.type = (TextView) contentView.findViewById(R.id.tv_messagecenter_item_type);
            mch.typeColors = mch.type.getTextColors();
            contentView.setTag(mch);
        } else {
            mch = (MessageCenterHolder) contentView.getTag();
        }

        // Any exception while binding, including an out-of-range position or a null type, makes
        // this return null instead of a row.
        try {
            NewMessageInfo mi = mList.get(position);

            // Kinds not listed here, such as 10, leave title and icon as they were on the recycled
            // view.
            if (mi.getMsgKind() == 1) {
                mch.title.setText("学校通知");
                mch.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_school_icon));
            } else if (mi.getMsgKind() == 2) {
                mch.title.setText("请假消息");
                mch.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_leave_icon));
            } else if (mi.getMsgKind() == 3) {
                mch.title.setText("预约消息");
                mch.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_appointment_icon));
            } else if (mi.getMsgKind() == 4) {
                mch.title.setText("调课消息");
                mch.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_changecourse_icon));
            } else if (mi.getMsgKind() == 5) {
                mch.title.setText("系统消息");
                mch.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_system_icon));
            } else if (mi.getMsgKind() == 6) {
                mch.title.setText("工资消息");
                mch.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_salary_icon));
            } else if (mi.getMsgKind() == 7) {//代课消息
                mch.title.setText("代课消息");
                mch.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_course_adjust));
            } else if (mi.getMsgKind() == 8) {//考勤消息
                mch.title.setText("考勤消息");
                mch.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_message_attendance));
            } else if (mi.getMsgKind() == 9) {//选课消息
                mch.title.setText("选课消息");
                mch.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_school_icon));
            } else if (mi.getMsgKind() == 51) {//会议通知
                mch.title.setText("会议通知");
                mch.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_apply_course));
            }else if(mi.getMsgKind() == 50){
                mch.title.setText("导护消息");
                mch.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_apply_daohu));
            }

            mch.content.setText(mi.getTitle());
            mch.time.setText(mi.getPublishTime());
            // getType() must not be null, or the exception handler returns null for the row.
            if (mi.getType().equals("") || mi.getType().isEmpty()) {
                mch.type.setVisibility(View.INVISIBLE);
            } else {
                // Types "1" and "4" show no tag; a recycled view is reset before "2" and "3" set
                // theirs, so none keeps "紧急通知" in red or stays invisible.
                mch.type.setVisibility(View.VISIBLE);
                mch.type.setText("");
                mch.type.setTextColor(mch.typeColors);
                switch (mi.getType()) {
                    case "4":
                        break;
                    case "1": // 普通通知
                        break;
                    case "2": // 重要通知
                        mch.type.setText("【重要通知】");
                        break;
                    case "3": // 紧急通知
                        mch.type.setText("【紧急通知】");
                        mch.type.setTextColor(Color.RED);
                        break;
                }
            }

            // The badge caps at "99+", so 150 unread shows "99+" and 42 shows "42".
            if (mi.getNoRead() == 0) {
                mch.unreadnum.setVisibility(View.INVISIBLE);
            } else {
                mch.unreadnum.setVisibility(View.VISIBLE);
                if (mi.getNoRead() > 99) {
                    mch.unreadnum.setText("99+");
                } else {
                    mch.unreadnum.setText(mi.getNoRead() + "");
                }
            }

        } catch (Exception e) {
            return null;
        }

        return contentView;
    }

    public final class MessageCenterHolder {
        private ImageView icon;
        private TextView unreadnum;
        private TextView title;
        private TextView time;
        private TextView content;
        private TextView type;
        private ColorStateList typeColors;
    }
}
