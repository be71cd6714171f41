/*
 * Carries a response whose result holds per-user repair counts and a records value. The outer bean
 * adds only that result to EmptyBean, and the non-static inner RepairRoleInfoBean stores each
 * value exactly as received.
 */
package com.android.activity.oa.devicemaintain.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

public class RepairRoleBean extends EmptyBean implements Serializable {


    private RepairRoleInfoBean result;
    public RepairRoleInfoBean getResult() {
        return result;
    }

    public void setResult(RepairRoleInfoBean result) {
        this.result = result;
    }

    public class RepairRoleInfoBean implements Serializable{
        /**
         * handle : 待处理数
         * mine : 我提交的条数
         * totalResponse : 此人维修的总条数
         */

        private String handle;
        /**
         * The counts are strings, so a caller must parse them before doing arithmetic and must
         * handle null or non-numeric text itself.
         */
        private String mine;
        private String totalResponse;
        /**
         * No meaning for records is shown here; like the other fields, it is stored and returned
         * unchanged.
         */
        private String records;

        public String getHandle() {
            return handle;
        }

        public void setHandle(String handle) {
            this.handle = handle;
        }

        public String getMine() {
            return mine;
        }

        public void setMine(String mine) {
            this.mine = mine;
        }

        public String getTotalResponse() {
            return totalResponse;
        }

        public void setTotalResponse(String totalResponse) {
            this.totalResponse = totalResponse;
        }

        public String getRecords() {
            return records;
        }

        public void setRecords(String records) {
            this.records = records;
        }
    }
}
