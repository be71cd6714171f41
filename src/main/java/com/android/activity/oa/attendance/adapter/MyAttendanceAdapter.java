/*
 * Lists a teacher's attendance one day per row, showing the date with its weekday and handing the
 * day's record to an AttendanceInfoForm. Clicks inside that form go through an anonymous relay to
 * the listener set with setOnAttendanceClickListener. The relay reads that field only when a click
 * happens, so the listener can be set before or after rows are bound.
 */
package com.android.activity.oa.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.activity.oa.attendance.bean.TeacherAttendanceInfo;
import com.android.activity.oa.attendance.widget.AttendanceInfoForm;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class MyAttendanceAdapter extends MyBaseAdapter<TeacherAttendanceInfo> {
    private AttendanceInfoForm.OnAttendanceClickListener onAttendanceClickListener;
    public MyAttendanceAdapter(Context context, List<TeacherAttendanceInfo> myBaseBeans) {
        super(context, myBaseBeans);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_my_attendance;
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder viewHolder, final TeacherAttendanceInfo item) {
         // A null item sets nothing, so the row keeps whatever it showed before.
         if (item!=null){
             TextView dataTextView= (TextView) viewHolder.getView(R.id.tv_item_my_attendance_date);
             AttendanceInfoForm attendanceInfoForm= (AttendanceInfoForm) viewHolder.getView(R.id.item_my_attendance_info);
             StringBuffer stringBuffer=new StringBuffer();
             // The label is the date string and the week text joined by one space.
             stringBuffer.append(item.getWaDateStr()).append(" ").append(item.getWeek());
             dataTextView.setText(stringBuffer.toString());
             attendanceInfoForm.setData(item);
             // A new relay is created on every bind and passes the three time values through
             // unchanged.
             attendanceInfoForm.setOnAttendanceDetailClickListener(new AttendanceInfoForm.OnAttendanceClickListener() {
                    @Override
                    public void onAttendanceClick(int workTime, int offWorkTime, int outWorkTime) {
                        // Clicks are dropped while no listener has been set.
                        if (onAttendanceClickListener!=null){
                            onAttendanceClickListener.onAttendanceClick(workTime,offWorkTime,outWorkTime);
                        }
                    }
             });
        }
    }

    public void setOnAttendanceClickListener(AttendanceInfoForm.OnAttendanceClickListener onAttendanceClickListener) {
        this.onAttendanceClickListener = onAttendanceClickListener;
    }
}
