/*
 * Month view of my attendance, built on EmptyBean. result is a list of rows, each holding the
 * record id plus a morning clock-in and an afternoon clock-out, each with a rule time, an actual
 * time and a status. Every field has a setter.
 */
package com.android.activity.company.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * 我的考勤 按月：每天一行，上午签到和下午签退
 */
public class MycheckMonthBean extends EmptyBean {
    private ArrayList<MycheckMonthBeanResult> result;

    public ArrayList<MycheckMonthBeanResult> getResult() {
        return result;
    }

    public void setResult(ArrayList<MycheckMonthBeanResult> result) {
        this.result = result;
    }

    public static class MycheckMonthBeanResult {
        /**
         * A long, matching the type of attendanceId in MycheckDetailReq, so the value can be
         * copied into that request without conversion.
         */
        private long attendanceId;
        /**
         * Rule and actual times are kept as Strings, so comparing or ordering them needs parsing.
         */
        private String amInRuleTime;
        private String amInTime;
        /**
         * amInStatus and pmOutStatus are bare int codes. A value the response leaves out stays 0,
         * which lies outside the 1 to 6 range that MycheckDayBean lists for dayStatus.
         */
        private int amInStatus;
        private String pmOutRuleTime;
        private String pmOutTime;
        private int pmOutStatus;

        public long getAttendanceId() {
            return attendanceId;
        }

        public void setAttendanceId(long attendanceId) {
            this.attendanceId = attendanceId;
        }

        public String getAmInRuleTime() {
            return amInRuleTime;
        }

        public void setAmInRuleTime(String amInRuleTime) {
            this.amInRuleTime = amInRuleTime;
        }

        public String getAmInTime() {
            return amInTime;
        }

        public void setAmInTime(String amInTime) {
            this.amInTime = amInTime;
        }

        public int getAmInStatus() {
            return amInStatus;
        }

        public void setAmInStatus(int amInStatus) {
            this.amInStatus = amInStatus;
        }

        public String getPmOutRuleTime() {
            return pmOutRuleTime;
        }

        public void setPmOutRuleTime(String pmOutRuleTime) {
            this.pmOutRuleTime = pmOutRuleTime;
        }

        public String getPmOutTime() {
            return pmOutTime;
        }

        public void setPmOutTime(String pmOutTime) {
            this.pmOutTime = pmOutTime;
        }

        public int getPmOutStatus() {
            return pmOutStatus;
        }

        public void setPmOutStatus(int pmOutStatus) {
            this.pmOutStatus = pmOutStatus;
        }
    }
}
