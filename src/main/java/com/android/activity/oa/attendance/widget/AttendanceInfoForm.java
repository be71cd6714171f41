/*
 * Compound LinearLayout that shows one day's attendance as four slots: morning in and out, and
 * afternoon in and out. Each slot has a scheduled time, a clock time, a status and a details link.
 * setData fills every row from a TeacherAttendanceInfo; when getTimes() is 1 the afternoon block
 * is hidden and the header switches to the all-day title. A slot gets a details link and click
 * handler only when its status code is one of the six known ones. Clicks go through openDetail to
 * the listener given to setOnAttendanceDetailClickListener, which is looked up at click time, so
 * it may be set before or after setData.
 */
package com.android.activity.oa.attendance.widget;

import static com.android.activity.oa.attendance.utils.TeacherAttendanceUtil.ATTENDANCE_STATUS_ASK_FOR_LEAVE;
import static com.android.activity.oa.attendance.utils.TeacherAttendanceUtil.ATTENDANCE_STATUS_LATER;
import static com.android.activity.oa.attendance.utils.TeacherAttendanceUtil.ATTENDANCE_STATUS_LEAVE_EARLY;
import static com.android.activity.oa.attendance.utils.TeacherAttendanceUtil.ATTENDANCE_STATUS_NORMAL;
import static com.android.activity.oa.attendance.utils.TeacherAttendanceUtil.ATTENDANCE_STATUS_OUT_SIDE;
import static com.android.activity.oa.attendance.utils.TeacherAttendanceUtil.ATTENDANCE_STATUS_UNCHECKIN;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.oa.attendance.bean.TeacherAttendanceInfo;
import com.velsavo.android.R;

public class AttendanceInfoForm extends LinearLayout {
    private TextView mTvFormAm;
    private TextView mTvWorkTimeAmStart;
    private TextView mTvWorkTimeAmEnd;
    private TextView mTvWorkTimePmStart;
    private TextView mTvWorkTimePmEnd;
    private TextView mTvCheckInTimeAmStart;
    private TextView mTvCheckInTimeAmEnd;
    private TextView mTvCheckInTimePmStart;
    private TextView mTvCheckInTimePmEnd;
    private TextView mTvAttendanceStatusAmStart;
    private TextView mTvAttendanceStatusAmEnd;
    private TextView mTvAttendanceStatusPmStart;
    private TextView mTvAttendanceStatusPmEnd;
    private TextView mTvAttendanceDetailAmStart;
    private TextView mTvAttendanceDetailAmEnd;
    private TextView mTvAttendanceDetailPmStart;
    private TextView mTvAttendanceDetailPmEnd;

    /**
     * Kept for inflating the layout and for the string and colour lookups in getString and
     * getColor.
     */
    private Context mContext;
    private boolean isAllDayEnable=false;//是否全天开启
    /**
     * Stays null until set; while it is null, openDetail ignores clicks.
     */
    private OnAttendanceClickListener onAttendanceClickListener;
    /**
     * The afternoon block, hidden in all-day mode.
     */
    private LinearLayout mLlAttendancePm;

    public AttendanceInfoForm(Context context) {
        this(context, null);
    }

    public AttendanceInfoForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so the layout is inflated whether the view is built
     * in code or from XML.
     */
    public AttendanceInfoForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated rows become children of this view, and that is why
        // findViewById on this finds them.
        LayoutInflater.from(mContext).inflate(R.layout.form_my_attendance_record, this, true);
        mLlAttendancePm = (LinearLayout) findViewById(R.id.ll_my_attendance_form_pm);
        mTvFormAm = (TextView) findViewById(R.id.tv_my_attendance_form_am);
        mTvWorkTimeAmStart = (TextView) findViewById(R.id.tv_work_time_am_start);
        mTvWorkTimeAmEnd = (TextView) findViewById(R.id.tv_work_time_am_end);
        mTvWorkTimePmStart = (TextView) findViewById(R.id.tv_work_time_pm_start);
        mTvWorkTimePmEnd = (TextView) findViewById(R.id.tv_work_time_pm_end);
        mTvCheckInTimeAmStart = (TextView) findViewById(R.id.tv_check_in_am_start);
        mTvCheckInTimeAmEnd = (TextView) findViewById(R.id.tv_check_in_am_end);
        mTvCheckInTimePmStart = (TextView) findViewById(R.id.tv_check_in_pm_start);
        mTvCheckInTimePmEnd = (TextView) findViewById(R.id.tv_check_in_pm_end);
        mTvAttendanceStatusAmStart = (TextView) findViewById(R.id.tv_attendance_status_am_start);
        mTvAttendanceStatusAmEnd = (TextView) findViewById(R.id.tv_attendance_status_am_end);
        mTvAttendanceStatusPmStart = (TextView) findViewById(R.id.tv_attendance_status_pm_start);
        mTvAttendanceStatusPmEnd = (TextView) findViewById(R.id.tv_attendance_status_pm_end);
        mTvAttendanceDetailAmStart = (TextView) findViewById(R.id.tv_attendance_detail_am_start);
        mTvAttendanceDetailAmEnd = (TextView) findViewById(R.id.tv_attendance_detail_am_end);
        mTvAttendanceDetailPmStart = (TextView) findViewById(R.id.tv_attendance_detail_pm_start);
        mTvAttendanceDetailPmEnd = (TextView) findViewById(R.id.tv_attendance_detail_pm_end);
    }

    /**
     * Switches both the header text and the afternoon block's visibility. It runs on every
     * setData, so a reused form can move between modes in either direction.
     */
    private void setAllDayEnable(boolean allDayEnable) {
        isAllDayEnable = allDayEnable;
        if (isAllDayEnable) {
            mTvFormAm.setText(getString(R.string.oa_my_attendance_form_title_all_day));
            mLlAttendancePm.setVisibility(View.GONE);
        } else {
            mTvFormAm.setText(getString(R.string.oa_my_attendance_form_title_am));
            mLlAttendancePm.setVisibility(View.VISIBLE);
        }
    }

    public void setData(final TeacherAttendanceInfo data) {
        //data is null
        if (data == null) {
            return;
        }
        //set am and pm
        boolean allDayEnable = false;
        // Any other count, for example 2, keeps the morning and afternoon blocks both visible.
        if (data.getTimes() == 1) {
            allDayEnable = true;
        }
        setAllDayEnable(allDayEnable);
        //work time
        mTvWorkTimeAmStart.setText(data.getAiNormalTime());
        mTvWorkTimeAmEnd.setText(data.getAoNormalTime());
        mTvWorkTimePmStart.setText(data.getPiNormalTime());
        mTvWorkTimePmEnd.setText(data.getPoNormalTime());
        //check in time
        mTvCheckInTimeAmStart.setText(data.getAmInTimeStr());
        mTvCheckInTimeAmEnd.setText(data.getAmOutTimeStr());
        mTvCheckInTimePmStart.setText(data.getPmInTimeStr());
        mTvCheckInTimePmEnd.setText(data.getPmOutTimeStr());
        //attendance status
        setStatusText(mTvAttendanceStatusAmStart, data.getAmIn());
        setStatusText(mTvAttendanceStatusAmEnd, data.getAmOut());
        setStatusText(mTvAttendanceStatusPmStart, data.getPmIn());
        setStatusText(mTvAttendanceStatusPmEnd, data.getPmOut());
        //attendance detail
        //am start
        if (TextUtils.isEmpty(mTvAttendanceStatusAmStart.getText().toString())) {
            mTvAttendanceDetailAmStart.setText(null);
            mTvAttendanceDetailAmStart.setOnClickListener(null);
        } else {

            mTvAttendanceDetailAmStart.setText(getResources().getString(R.string.oa_my_attendance_form_title_look_details));
            // The handler captures data, and the slot type it passes (1 here) has the same value
            // as ATTENDANCE_PERIOD_AM_START. A later setData replaces the handler, so clicks
            // always use the latest record.
            mTvAttendanceDetailAmStart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //来源
                    openDetail(data.getAmIn(), data.getId(), data.getAmInRecordId(), 1);
                }
            });
        }
        //am end
        if (TextUtils.isEmpty(mTvAttendanceStatusAmEnd.getText().toString())) {
            mTvAttendanceDetailAmEnd.setText(null);
            mTvAttendanceDetailAmEnd.setOnClickListener(null);
        } else {
            mTvAttendanceDetailAmEnd.setText(getResources().getString(R.string.oa_my_attendance_form_title_look_details));

            // Morning clock-out slot, reported as type 2.
            mTvAttendanceDetailAmEnd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //来源
                    openDetail(data.getAmOut(), data.getId(), data.getAmOutRecordId(), 2);
                }
            });
        }
        //pm start
        if (TextUtils.isEmpty(mTvAttendanceStatusPmStart.getText().toString())) {
            mTvAttendanceDetailPmStart.setText(null);
            mTvAttendanceDetailPmStart.setOnClickListener(null);
        } else {
            mTvAttendanceDetailPmStart.setText(getResources().getString(R.string.oa_my_attendance_form_title_look_details));
            // Afternoon clock-in slot, reported as type 3.
            mTvAttendanceDetailPmStart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //来源
                    openDetail(data.getPmIn(), data.getId(), data.getPmInRecordId(), 3);
                }
            });
        }
        //pm end
        if (TextUtils.isEmpty(mTvAttendanceStatusPmEnd.getText().toString())) {
            mTvAttendanceDetailPmEnd.setText(null);
            mTvAttendanceDetailPmEnd.setOnClickListener(null);
        } else {
            mTvAttendanceDetailPmEnd.setText(getResources().getString(R.string.oa_my_attendance_form_title_look_details));
            // Afternoon clock-out slot, reported as type 4.
            mTvAttendanceDetailPmEnd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //来源
                    openDetail(data.getPmOut(), data.getId(), data.getPmOutRecordId(), 4);
                }
            });
        }


    }

    /**
     * Decides which id to report. Status 6 (out) gives index 2 with the slot's record id; any
     * other status gives index 1 with the attendance id. For example, status 2 with id 15 and
     * record 40 calls onAttendanceClick(1, type, 15), while status 6 calls onAttendanceClick(2,
     * type, 40).
     */
    private void openDetail(int statusStart, int id, int samOutRecordId, int type) {
        if (onAttendanceClickListener != null) {
            int index;
            boolean isOnSite = true;
            //外出时使用打卡记录id，否则使用考勤id
            if (ATTENDANCE_STATUS_OUT_SIDE == statusStart) {
                isOnSite = false;
            }

            if (isOnSite) {
                index = 1;

            } else {
                index = 2;
            }
            if (isOnSite) {
                // Overwrites the parameter, so from here on it holds whichever id will be sent.
                samOutRecordId = id;
            }
            onAttendanceClickListener.onAttendanceClick(index, type, samOutRecordId);

        }

    }

    /**
     * Maps a status code to its label and text colour. The default case only clears the text, so
     * the colour from an earlier call stays; setData relies on that empty text to hide the details
     * link.
     */
    private void setStatusText(TextView tvStatus, int status) {
        switch (status) {
            case ATTENDANCE_STATUS_NORMAL:
                tvStatus.setText(getString(R.string.oa_my_attendance_status_normal));
                tvStatus.setTextColor(getColor(R.color.black));
                break;
            case ATTENDANCE_STATUS_LATER:
                tvStatus.setText(getString(R.string.oa_my_attendance_status_later));
                tvStatus.setTextColor(getColor(R.color.blue));
                break;

            case ATTENDANCE_STATUS_LEAVE_EARLY:
                tvStatus.setText(getString(R.string.oa_my_attendance_status_leave_early));
                tvStatus.setTextColor(getColor(R.color.orange));
                break;

            case ATTENDANCE_STATUS_UNCHECKIN:
                tvStatus.setText(getString(R.string.oa_my_attendance_status_un_check_in));
                tvStatus.setTextColor(getColor(R.color.red_light_text));
                break;

            case ATTENDANCE_STATUS_ASK_FOR_LEAVE:
                tvStatus.setText(getString(R.string.oa_my_attendance_status_ask_for_leave));
                tvStatus.setTextColor(getColor(R.color.green_light_text));
                break;

            case ATTENDANCE_STATUS_OUT_SIDE:
                tvStatus.setText(getString(R.string.oa_my_attendance_status_out_side));
                tvStatus.setTextColor(getColor(R.color.green_text));
                break;

            default:
                tvStatus.setText(null);
                break;
        }
    }

    /**
     * Resources are read through the stored constructor context rather than getContext().
     */
    private String getString(int stringId) {
        return mContext.getResources().getString(stringId);
    }

    private int getColor(int colorId) {
        // Uses the Resources.getColor(int) overload, which takes no theme argument.
        return mContext.getResources().getColor(colorId);
    }

    public interface OnAttendanceClickListener {
        /**
         * isOnSize receives 1 or 2 from openDetail. recordId is the attendance id when the first
         * argument is 1 and the slot's record id when it is 2. type is the slot number from 1 to
         * 4.
         */
        public void onAttendanceClick(int isOnSize, int type, int recordId);

    }

    /**
     * Replaces any earlier listener, and passing null turns detail clicks off. Handlers already
     * set by setData see the change, because openDetail reads this field on each click.
     */
    public void setOnAttendanceDetailClickListener(OnAttendanceClickListener onAttendanceClickListener) {
        this.onAttendanceClickListener = onAttendanceClickListener;

    }
}
