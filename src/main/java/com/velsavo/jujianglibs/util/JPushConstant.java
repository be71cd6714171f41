/*
 * String constants for message types: notices, repairs, homework, attendance at class, grade and
 * school level, check-in, meetings and attendance. Code that compares against them matches the
 * exact strings.
 */
package com.velsavo.jujianglibs.util;

public class JPushConstant {

    public static final String TYPE_NOTICE = "notice";
    public static final String TYPE_REPAIR = "repair";
    public static final String TYPE_HOMEWORK = "homework";

    public static final String TYPE_ATTENDANCE_CLASS = "class_inout";

    public static final String TYPE_ATTENDANCE_GRADE = "grade_inout";

    public static final String TYPE_ATTENDANCE_SCHOOL = "school_inout";


    public static final String TYPE_CHECK_IN = "defalut";

    public static final String TYPE_MEETING = "meeting";
    public static final String TYPE_ATTENDANCE = "attendance";




}
