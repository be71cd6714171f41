package com.velsavo.jujianglibs.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：格式化、解析、格式转换、星期、时间段判断
 */
public class DateUtil {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** getDateByString 依次尝试的格式 */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy年MM月dd日HH时mm分ss秒", "yyyy年MM月dd日HH时mm分", "yyyy年MM月dd日", "yyyy年MM月",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    private static SimpleDateFormat sdf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String format(String pattern, long time) {
        return sdf(pattern).format(new Date(time));
    }

    public static String format(String pattern, Date date) {
        return sdf(pattern).format(date);
    }

    public static Date stringToDate(String time, String pattern) throws ParseException {
        return sdf(pattern).parse(time);
    }

    public static long transferStringDateToLong(String pattern, String time) throws ParseException {
        return sdf(pattern).parse(time).getTime();
    }

    /**
     * 把 time 从 fromPattern 转为 toPattern；无法解析时原样返回
     */
    public static String changeDateFormat(String time, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        try {
            return sdf(toPattern).format(sdf(fromPattern).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    public static String stringToString(String time, String fromPattern, String toPattern) {
        return changeDateFormat(time, fromPattern, toPattern);
    }

    public static String getCurrentDate(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getDate() {
        return getCurrentDate("yyyy-MM-dd");
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 按常见格式解析日期字符串
     */
    public static Date getDateByString(String time) throws ParseException {
        if (time != null) {
            for (String pattern : PATTERNS) {
                SimpleDateFormat format = sdf(pattern);
                format.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                Date date = format.parse(time.trim(), position);
                if (date != null && position.getIndex() == time.trim().length()) {
                    return date;
                }
            }
        }
        throw new ParseException("Unparseable date: " + time, 0);
    }

    public static Calendar getCalendarByTime(String time, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(stringToDate(time, pattern));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * yyyy-MM-dd 日期是星期几，如“星期一”
     */
    public static String getWeek(String date) {
        try {
            return getWeekOfDate(stringToDate(date, "yyyy-MM-dd").getTime());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWeekOfDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * time 是否在 [start, end] 内（含两端），三者都按 pattern 解析
     */
    public static boolean withInTimeRange(String start, String end, String time, String pattern) {
        try {
            long s = transferStringDateToLong(pattern, start);
            long e = transferStringDateToLong(pattern, end);
            long t = transferStringDateToLong(pattern, time);
            return t >= s && t <= e;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 距今多久，如“5分钟前”“3小时前”“2天前”
     */
    public static String getShortTime(String time) {
        Date date;
        try {
            date = getDateByString(time);
        } catch (ParseException e) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return diff / (24 * 60 * 60 * 1000L) + "天前";
    }

    /**
     * 会议倒计时，起止时间格式 yyyy-MM-dd HH:mm
     */
    public static String getMeetingCountDown(String startDateTime, String endDateTime) {
        long start, end;
        try {
            start = transferStringDateToLong("yyyy-MM-dd HH:mm", startDateTime);
            end = transferStringDateToLong("yyyy-MM-dd HH:mm", endDateTime);
        } catch (ParseException e) {
            return "";
        }
        long now = System.currentTimeMillis();
        if (now > end) {
            return "已结束";
        } else if (now >= start) {
            return "进行中";
        }
        long minutes = (start - now) / (60 * 1000L);
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        StringBuilder sb = new StringBuilder("距开始");
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes % 60).append("分钟");
        return sb.toString();
    }
}
