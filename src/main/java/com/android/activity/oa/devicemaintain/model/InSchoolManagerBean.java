/*
 * Carries a response whose result wraps the list of teacher-department entries
 * (InSchoolManagerInfoBean). The outer bean adds only that result to EmptyBean. The inner list
 * class is non-static, so each instance belongs to an enclosing InSchoolManagerBean, and its list
 * stays null until set.
 */
package com.android.activity.oa.devicemaintain.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;
import java.util.List;

public class InSchoolManagerBean extends EmptyBean implements Serializable {

    private InSchoolManagerListBean result;

    public InSchoolManagerListBean getResult() {
        return result;
    }

    public void setResult(InSchoolManagerListBean result) {
        this.result = result;
    }

    public class InSchoolManagerListBean implements Serializable {

        private List<InSchoolManagerInfoBean> eduTeacherDepartList;

        public List<InSchoolManagerInfoBean> getEduTeacherDepartList() {
            return eduTeacherDepartList;
        }

        public void setEduTeacherDepartList(List<InSchoolManagerInfoBean> eduTeacherDepartList) {
            this.eduTeacherDepartList = eduTeacherDepartList;
        }


    }
}
