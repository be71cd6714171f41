/*
 * Holds one teaName with a list of time strings and a list of sign records. Each record gives a
 * jobTime, an integer signInStatus with its name, and an addressName. Lists are kept and returned
 * by reference, so edits made through a getter's result change the bean.
 */
package com.android.activity.daohu.model;

import java.util.List;

public class DaohuTeacherCheckedBean {
    private String teaName;
    private List<String> guideSignTimeList;
    private List<GuideSignRecordListBean> guideSignRecordList;

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public List<String> getGuideSignTimeList() {
        return guideSignTimeList;
    }

    public void setGuideSignTimeList(List<String> guideSignTimeList) {
        this.guideSignTimeList = guideSignTimeList;
    }

    public List<GuideSignRecordListBean> getGuideSignRecordList() {
        return guideSignRecordList;
    }

    public void setGuideSignRecordList(List<GuideSignRecordListBean> guideSignRecordList) {
        this.guideSignRecordList = guideSignRecordList;
    }

    /**
     * Has the fields of DaohuAdminTodayBean.GuideSignRecordListBean plus addressName, but is an
     * unrelated type, so its instances cannot be handed to DaohuAdminTodayAdapter. signInStatus
     * reads 0 when unset.
     */
    public static class GuideSignRecordListBean {
        private int signInStatus;
        private String jobTime;
        private String signInStatusName;
        private String addressName;

        public int getSignInStatus() {
            return signInStatus;
        }

        public void setSignInStatus(int signInStatus) {
            this.signInStatus = signInStatus;
        }

        public String getJobTime() {
            return jobTime;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        public String getSignInStatusName() {
            return signInStatusName;
        }

        public void setSignInStatusName(String signInStatusName) {
            this.signInStatusName = signInStatusName;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }
    }
}
