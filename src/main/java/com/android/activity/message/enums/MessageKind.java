/*
 * Defines the numeric codes of the message categories and their display names, and maps a code to
 * its name. The IntDef and StringDef annotations let lint check that only these constants are
 * passed or returned. With SOURCE retention, the annotations leave nothing in the compiled
 * classes.
 */
package com.android.activity.message.enums;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageKind {

    /**
     * Allowed values are 1 to 9, then 50 and 51; codes 10 to 49 are not part of the set.
     */
    @IntDef(value = {CODE_SCHOOL, CODE_LEAVE, CODE_ORDER, CODE_CLASS_SWITCH, CODE_SYSTEM, CODE_SALARY, CODE_CHECK_IN, CODE_TAKE_OVER,
            CODE_CHOOSE_LESSON, CODE_LEAD, CODE_MEETING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Code {}

    /**
     * The names listed here are the only values getMessageName may return under lint checks, apart
     * from its fallback.
     */
    @StringDef(value = {NAME_SCHOOL, NAME_LEAVE, NAME_ORDER, NAME_CLASS_SWITCH, NAME_SYSTEM, NAME_SALARY, NAME_CHECK_IN, NAME_TAKE_OVER,
            NAME_CHOOSE_LESSON, NAME_LEAD, NAME_MEETING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Name {}

    /**
     * 学校通知
     */
    public static final int CODE_SCHOOL = 1;

    /**
     * 请假消息
     */
    public static final int CODE_LEAVE = 2;

    /**
     * 预约消息
     */
    public static final int CODE_ORDER = 3;

    /**
     * 调课通知
     */
    public static final int CODE_CLASS_SWITCH = 4;

    /**
     * 系统消息
     */
    public static final int CODE_SYSTEM = 5;

    /**
     * 工资
     */
    public static final int CODE_SALARY = 6;

    /**
     * 考勤消息
     */
    public static final int CODE_CHECK_IN = 8;

    /**
     * 代课消息
     */
    public static final int CODE_TAKE_OVER = 7;

    /**
     * 选课通知
     */
    public static final int CODE_CHOOSE_LESSON = 9;

    /**
     * 导护通知
     */
    public static final int CODE_LEAD = 50;

    /**
     * 会议通知
     */
    public static final int CODE_MEETING = 51;

    /**
     * 学校通知
     */
    public static final String NAME_SCHOOL = "学校通知";

    /**
     * 请假消息
     */
    public static final String NAME_LEAVE = "请假消息";

    /**
     * 预约消息
     */
    public static final String NAME_ORDER = "预约消息";

    /**
     * 调课通知
     */
    public static final String NAME_CLASS_SWITCH = "调课通知";

    /**
     * 系统消息
     */
    public static final String NAME_SYSTEM = "系统消息";

    /**
     * 工资
     */
    public static final String NAME_SALARY = "工资消息";

    /**
     * 考勤消息
     */
    public static final String NAME_CHECK_IN = "考勤消息";

    /**
     * 代课消息
     */
    public static final String NAME_TAKE_OVER = "代课消息";

    /**
     * 选课通知
     */
    public static final String NAME_CHOOSE_LESSON = "选课通知";

    /**
     * 导护通知
     */
    public static final String NAME_LEAD = "导护通知";

    /**
     * 会议通知
     */
    public static final String NAME_MEETING = "会议通知";

    /**
     * Switches on the code's numeric value, so the order of the constant declarations does not
     * matter. For example, CODE_TAKE_OVER is 7 although it is declared after CODE_CHECK_IN, which
     * is 8. Passing 6 yields NAME_SALARY, and passing 51 yields NAME_MEETING.
     */
    @Name
    public static String getMessageName(@Code int code) {
        switch (code) {
            case CODE_SCHOOL:
                return NAME_SCHOOL;
            case CODE_ORDER:
                return NAME_ORDER;
            case CODE_LEAVE:
                return NAME_LEAVE;
            case CODE_CLASS_SWITCH:
                return NAME_CLASS_SWITCH;
            case CODE_SYSTEM:
                return NAME_SYSTEM;
            case CODE_SALARY:
                return NAME_SALARY;
            case CODE_CHECK_IN:
                return NAME_CHECK_IN;
            case CODE_TAKE_OVER:
                return NAME_TAKE_OVER;
            case CODE_CHOOSE_LESSON:
                return NAME_CHOOSE_LESSON;
            case CODE_LEAD:
                return NAME_LEAD;
            case CODE_MEETING:
                return NAME_MEETING;
            // Any code outside the eleven listed values, such as 10, yields an empty string rather
            // than an exception.
            default:
                return "";
        }
    }
}
