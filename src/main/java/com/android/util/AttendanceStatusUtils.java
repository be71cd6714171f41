/*
 * Shows a numeric attendance status on a TextView as a colored label in parentheses, and adds the
 * given time only to the late and early-leave labels.
 */
package com.android.util;

import android.graphics.Color;
import android.widget.TextView;

public class AttendanceStatusUtils {
    /**
     * 1正常打卡，2迟到，3早退，4未打卡，5请假，6外勤，其他按未打卡显示
     */
    public static void setStatus(int status, TextView textView, String time) {
        // Each branch sets the color and then the text. The time argument is read only in cases 2
        // and 3; for example, status 3 with time "5分钟" gives "(早退5分钟)".
        switch (status) {
            case 1:
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setText("(正常打卡)");
                break;
            case 2:
                textView.setTextColor(Color.parseColor("#5A67D0"));
                // The time is concatenated as given, so an empty time yields just "(迟到)".
                textView.setText("(迟到" + time + ")");
                break;
            case 3:
                textView.setTextColor(Color.parseColor("#F8A73E"));
                textView.setText("(早退" + time + ")");
                break;
            case 4:
                textView.setTextColor(Color.parseColor("#F0898A"));
                textView.setText("(未打卡)");
                break;
            case 5:
                textView.setTextColor(Color.parseColor("#3FC4C3"));
                textView.setText("(请假)");
                break;
            case 6:
                textView.setTextColor(Color.parseColor("#4EB669"));
                textView.setText("(外勤)");
                break;
            // Any code outside 1 to 6, such as 0 or 7, gets the same color and text as case 4, so
            // the two cannot be told apart on screen.
            default:
                textView.setTextColor(Color.parseColor("#F0898A"));
                textView.setText("(未打卡)");
                break;
        }
    }
}
