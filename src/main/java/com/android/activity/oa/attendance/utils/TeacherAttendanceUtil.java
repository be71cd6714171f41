/*
 * Integer codes shared by the attendance screens, in three groups: values 0 to 3, the four daily
 * slots 1 to 4, and the statuses 1 to 6 that AttendanceInfoForm turns into labels and colours.
 * Values repeat across groups, so a number alone does not show which group it belongs to.
 */
package com.android.activity.oa.attendance.utils;

public class TeacherAttendanceUtil {

    public static final int BE_ATTENDANCE = 1;

    public static final int ATTENDANCE_SUCCEED = 2;

    public static final int ATTENDANCE_FAIL = 3;

    public static final int ATTENDANCE_BEFORE = 0;

    public static final int ATTENDANCE_PERIOD_AM_START = 1;

    public static final int ATTENDANCE_PERIOD_AM_END = 2;

    public static final int ATTENDANCE_PERIOD_PM_START = 3;

    public static final int ATTENDANCE_PERIOD_PM_END = 4;

    public static final int ATTENDANCE_STATUS_NORMAL = 1;//无迟到早退

    public static final int ATTENDANCE_STATUS_LATER = 2;//迟到

    public static final int ATTENDANCE_STATUS_LEAVE_EARLY = 3;//早退

    public static final int ATTENDANCE_STATUS_UNCHECKIN = 4;//缺卡


    public static final int ATTENDANCE_STATUS_ASK_FOR_LEAVE = 5;//请假

    public static final int ATTENDANCE_STATUS_OUT_SIDE = 6;//外出

}
