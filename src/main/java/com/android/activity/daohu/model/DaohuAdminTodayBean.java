/*
 * Holds one record with teaName, a String teaId, an int id, a level string and an editable flag,
 * plus a list of patrol levels and a list of sign records. DaohuAdminTodayAdapter displays the
 * sign records, colouring each row by signInStatus and showing its jobTime. Both lists are stored
 * and returned by reference, not copied, so a caller that edits a returned list changes what the
 * adapter later shows if it is given that same list.
 */
package com.android.activity.daohu.model;

import java.util.List;

public class DaohuAdminTodayBean {
    private String teaName;
    private String level;
    /**
     * An editable flag that was never set reads false.
     */
    private boolean editable;
    private String teaId;
    /**
     * An unset id reads 0, which cannot be told apart from a real id of 0.
     */
    private int id;
    private List<GuidePatrolLevelListBean> guidePatrolLevelList;
    private List<GuideSignRecordListBean> guideSignRecordList;

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getTeaId() {
        return teaId;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<GuidePatrolLevelListBean> getGuidePatrolLevelList() {
        return guidePatrolLevelList;
    }

    public void setGuidePatrolLevelList(List<GuidePatrolLevelListBean> guidePatrolLevelList) {
        this.guidePatrolLevelList = guidePatrolLevelList;
    }

    public List<GuideSignRecordListBean> getGuideSignRecordList() {
        return guideSignRecordList;
    }

    public void setGuideSignRecordList(List<GuideSignRecordListBean> guideSignRecordList) {
        this.guideSignRecordList = guideSignRecordList;
    }

    /**
     * Read by DaohuAdminTodayAdapter, where signInStatus values 0 to 3 each pick a text colour and
     * any other value uses the status 1 colour. signInStatusName is not read there.
     */
    public static class GuideSignRecordListBean {
        private int signInStatus;
        private String jobTime;
        private String signInStatusName;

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
    }

    /**
     * Each level entry carries its own int id and patrolId, both 0 when unset. levelName and
     * levelRemark are plain strings with no checks here.
     */
    public static class GuidePatrolLevelListBean {
        private String levelRemark;
        private String levelName;
        private int id;
        private int patrolId;

        public String getLevelRemark() {
            return levelRemark;
        }

        public void setLevelRemark(String levelRemark) {
            this.levelRemark = levelRemark;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPatrolId() {
            return patrolId;
        }

        public void setPatrolId(int patrolId) {
            this.patrolId = patrolId;
        }
    }
}
