/*
 * Carries a response whose result pairs one RepaireUserBean with the full list of
 * RepaireDepartmentBean. The outer bean adds only that result to EmptyBean, and both inner values
 * stay null until set.
 */
package com.android.activity.oa.devicemaintain.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;
import java.util.List;

public class ApplyReparesInfoBean extends EmptyBean implements Serializable {
    private ApplyReparesResultBean result;

    public ApplyReparesResultBean getResult() {
        return result;
    }

    public void setResult(ApplyReparesResultBean result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ApplyReparesInfoBean.
     * Unlike the outer bean, it does not implement Serializable.
     */
    public class ApplyReparesResultBean {
        private RepaireUserBean eduUser;
        private List<RepaireDepartmentBean> departmentListTotal;

        public RepaireUserBean getEduUser() {
            return eduUser;
        }

        public void setEduUser(RepaireUserBean eduUser) {
            this.eduUser = eduUser;
        }

        public List<RepaireDepartmentBean> getDepartmentListTotal() {
            return departmentListTotal;
        }

        public void setDepartmentListTotal(List<RepaireDepartmentBean> departmentListTotal) {
            this.departmentListTotal = departmentListTotal;
        }
    }
}
