/*
 * Holds one teaName with two lists: patrol sign records and plain time strings. Each record gives
 * a jobTime, an integer signStatus and that status's display name. Getters return the stored list
 * references and setters keep the lists passed in, so editing a returned list changes the bean.
 */
package com.android.activity.daohu.model;

import java.util.List;

public class DaohuAdminCheckedBean {
    private String teaName;
    private List<GuidePatrolSignRecordListBean> guidePatrolSignRecordList;
    private List<String> guidePatrolSignTimeList;

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public List<GuidePatrolSignRecordListBean> getGuidePatrolSignRecordList() {
        return guidePatrolSignRecordList;
    }

    public void setGuidePatrolSignRecordList(List<GuidePatrolSignRecordListBean> guidePatrolSignRecordList) {
        this.guidePatrolSignRecordList = guidePatrolSignRecordList;
    }

    public List<String> getGuidePatrolSignTimeList() {
        return guidePatrolSignTimeList;
    }

    public void setGuidePatrolSignTimeList(List<String> guidePatrolSignTimeList) {
        this.guidePatrolSignTimeList = guidePatrolSignTimeList;
    }

    /**
     * Uses signStatus and signStatusName, not the signInStatus fields of the sign record types in
     * DaohuAdminTodayBean and DaohuTeacherCheckedBean. It is a separate type, so it cannot be
     * passed to DaohuAdminTodayAdapter.
     */
    public static class GuidePatrolSignRecordListBean {
        private String jobTime;
        private int signStatus;
        private String signStatusName;

        public String getJobTime() {
            return jobTime;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public String getSignStatusName() {
            return signStatusName;
        }

        public void setSignStatusName(String signStatusName) {
            this.signStatusName = signStatusName;
        }
    }
}
