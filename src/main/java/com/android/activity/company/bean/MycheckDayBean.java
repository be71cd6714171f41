/*
 * Day view of my attendance, built on EmptyBean. result holds a list with one entry per clock slot
 * of that day, giving the slot type, required time, actual punch time, status code and an image.
 * Every level has setters, so these beans can also be built in code.
 */
package com.android.activity.company.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * 我的考勤 按日：当天的各个打卡时段
 */
public class MycheckDayBean extends EmptyBean {
    /**
     * Here result is an object that wraps the list. That is one level deeper than in the month and
     * year beans, where result is the list itself.
     */
    private MycheckDayBeanResult result;

    public MycheckDayBeanResult getResult() {
        return result;
    }

    public void setResult(MycheckDayBeanResult result) {
        this.result = result;
    }

    public static class MycheckDayBeanResult {
        private ArrayList<MycheckDayBeanResultList> list;

        public ArrayList<MycheckDayBeanResultList> getList() {
            return list;
        }

        public void setList(ArrayList<MycheckDayBeanResultList> list) {
            this.list = list;
        }

        public static class MycheckDayBeanResultList {
            /**
             * Parity sets the direction: dayType 1 or 3 is odd, so it is a clock-in; 2 or 4 is
             * even, so it is a clock-out.
             */
            private int dayType;//奇数上班，偶数下班
            private String dayRuleTime;//规定时间 HH:mm:ss
            private String dayTime;//打卡时间
            private int dayStatus;//1正常 2迟到 3早退 4缺卡 5请假 6外勤
            private String image;

            public int getDayType() {
                return dayType;
            }

            public void setDayType(int dayType) {
                this.dayType = dayType;
            }

            public String getDayRuleTime() {
                return dayRuleTime;
            }

            public void setDayRuleTime(String dayRuleTime) {
                this.dayRuleTime = dayRuleTime;
            }

            public String getDayTime() {
                return dayTime;
            }

            public void setDayTime(String dayTime) {
                this.dayTime = dayTime;
            }

            public int getDayStatus() {
                return dayStatus;
            }

            public void setDayStatus(int dayStatus) {
                this.dayStatus = dayStatus;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
