/*
 * Wraps one attendance record in a result object. The outer bean holds a single
 * MycheckDetailBeanResult, whose six string fields carry the user, remark, date, time, status name
 * and address.
 */
package com.android.activity.company.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 考勤详情
 */
public class MycheckDetailBean extends EmptyBean {
    /**
     * Null until setResult is called, so callers of getResult must allow for that.
     */
    private MycheckDetailBeanResult result;

    public MycheckDetailBeanResult getResult() {
        return result;
    }

    public void setResult(MycheckDetailBeanResult result) {
        this.result = result;
    }

    /**
     * Only userName and remark have setters here; the other four fields are read-only from this
     * class.
     */
    public static class MycheckDetailBeanResult {
        private String userName;
        private String remark;
        private String date;
        private String time;
        private String attendanceStatusName;
        private String address;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getAttendanceStatusName() {
            return attendanceStatusName;
        }

        public String getAddress() {
            return address;
        }
    }
}
