/*
 * Payload of the out-of-school maintainer response, wrapping one EduDistributeEquipmentBean record
 * of a repair assignment. OutSchoolMaintainerFragment reads the record from here and pre-fills its
 * form from it. The fragment checks both this payload and the nested record for null before
 * reading fields, so either may be absent.
 */
package com.android.activity.oa.devicemaintain.bean;

import java.io.Serializable;

public class OutSchoolMaintailerInfoBean implements Serializable{
    private EduDistributeEquipmentBean eduDistributeEquipment;

    public EduDistributeEquipmentBean getEduDistributeEquipment() {
        return eduDistributeEquipment;
    }

    public void setEduDistributeEquipment(EduDistributeEquipmentBean eduDistributeEquipment) {
        this.eduDistributeEquipment = eduDistributeEquipment;
    }

    /**
     * Record of an earlier outside-repair assignment. OutSchoolMaintainerFragment reads only
     * assistName, assistMobile, contactName and contactMobile from it. A non-empty contactName
     * makes the fragment open its extra contact section. The int fields read as 0 when never set.
     */
    public static class EduDistributeEquipmentBean {
        private int id;
        private String assistName;
        private String requirement;
        private String contactName;
        private String assistMobile;
        private int equipmentId;
        /**
         * Kept as text, not a date type; the fragment sends its own permitTime as "yyyy-MM-dd
         * HH:mm" text.
         */
        private String permitTime;
        private String contactMobile;
        private int schoolId;
        private int inschool;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAssistName() {
            return assistName;
        }

        public void setAssistName(String assistName) {
            this.assistName = assistName;
        }

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getAssistMobile() {
            return assistMobile;
        }

        public void setAssistMobile(String assistMobile) {
            this.assistMobile = assistMobile;
        }

        public int getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(int equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getPermitTime() {
            return permitTime;
        }

        public void setPermitTime(String permitTime) {
            this.permitTime = permitTime;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public int getInschool() {
            return inschool;
        }

        public void setInschool(int inschool) {
            this.inschool = inschool;
        }
    }
}
