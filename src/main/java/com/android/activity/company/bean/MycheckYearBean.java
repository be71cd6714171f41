/*
 * Year view of my attendance, built on EmptyBean. result is a list of rows, each with int counts,
 * all with setters, for normal days, late arrivals, early leaves, missed punches, leave and field
 * work.
 */
package com.android.activity.company.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * 我的考勤 按年：每月一行的各项次数
 */
public class MycheckYearBean extends EmptyBean {
    private ArrayList<MycheckYearBeanResult> result;

    public ArrayList<MycheckYearBeanResult> getResult() {
        return result;
    }

    public void setResult(ArrayList<MycheckYearBeanResult> result) {
        this.result = result;
    }

    /**
     * A row has no month or date field, so nothing inside it says which period it covers.
     */
    public static class MycheckYearBeanResult {
        /**
         * Counts default to 0 when the response omits them, so an absent count and a real zero
         * cannot be told apart.
         */
        private int normalDay;//正常
        private int lateNum;//迟到
        private int earlyNum;//早退
        private int unSignNum;//缺卡
        private int leaveNum;//请假
        private int outsideNum;//外勤

        public int getNormalDay() {
            return normalDay;
        }

        public void setNormalDay(int normalDay) {
            this.normalDay = normalDay;
        }

        public int getLateNum() {
            return lateNum;
        }

        public void setLateNum(int lateNum) {
            this.lateNum = lateNum;
        }

        public int getEarlyNum() {
            return earlyNum;
        }

        public void setEarlyNum(int earlyNum) {
            this.earlyNum = earlyNum;
        }

        public int getUnSignNum() {
            return unSignNum;
        }

        public void setUnSignNum(int unSignNum) {
            this.unSignNum = unSignNum;
        }

        public int getLeaveNum() {
            return leaveNum;
        }

        public void setLeaveNum(int leaveNum) {
            this.leaveNum = leaveNum;
        }

        public int getOutsideNum() {
            return outsideNum;
        }

        public void setOutsideNum(int outsideNum) {
            this.outsideNum = outsideNum;
        }
    }
}
