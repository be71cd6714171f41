/*
 * Fills each attendance record row with the person's avatar, name, department, period, date,
 * expected time and actual sign-in time, then labels and colours a status field from the record's
 * status code. Codes 1 to 6 each map to a label and a colour resource. Any other code sets
 * nothing, so the label keeps what the layout or an earlier binding left in it.
 */
package com.android.activity.oa.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.activity.oa.attendance.bean.AttendanceNoteInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

/**
 * 出勤记录适配器
 */
public class AttendanceNoteAdapter extends MyBaseAdapter<AttendanceNoteInfoBean> {

    /** 上下文环境 */
    private Context mContext;


    /** 构造方法 */
    public AttendanceNoteAdapter(Context context, List<AttendanceNoteInfoBean> datas) {
        super(context, datas);
        // Kept so status colours can be resolved from resources during binding.
        this.mContext = context;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_attendance_note;
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder viewHolder, AttendanceNoteInfoBean item) {
        viewHolder.setHead(R.id.civ_icon, item.getOperImg());
        viewHolder.setText(R.id.tv_user_name, item.getUserName());
        viewHolder.setText(R.id.tv_period_name, item.getPeriodName());
        viewHolder.setText(R.id.tv_department, item.getPeriodName());
        viewHolder.setText(R.id.tv_normalTimeName, item.getNormalTimeName());
        viewHolder.setText(R.id.tv_department, item.getDeptName());
        viewHolder.setText(R.id.tv_date, item.getDate());
        viewHolder.setText(R.id.tv_normal_time, item.getNormalTime());
        // A null or empty sign-in time shows a placeholder label in place of a blank field.
        if(item.getTime()==null||"".equals(item.getTime())){
            viewHolder.setText(R.id.tv_sign_time, "暂无");
        }else{
            viewHolder.setText(R.id.tv_sign_time, item.getTime());
        }

        TextView stateText = (TextView) viewHolder.getView(R.id.tv_state);
        /** 该状态：1:正常，2：迟到，3：早退，4:未签到，5：请假，6：外勤 */
        switch (item.getStatus()){
            // Each case sets both the text and the colour, so for codes 1 to 6 a reused row never
            // keeps the previous record's label or colour.
            case 1:
                stateText.setText("正常");
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_normal));
                break;
            case 2:
                stateText.setText("迟到");
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_late));
                break;
            case 3:
                stateText.setText("早退");
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_early));
                break;
            case 4:
                stateText.setText("未签到");
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_no_sign));
                break;
            case 5:
                stateText.setText("请假");
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_leave));
                break;
            case 6:
                stateText.setText("外勤");
                stateText.setTextColor(mContext.getResources().getColor(R.color.color_legwork));
                break;
        }


    }
}
