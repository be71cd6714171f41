/*
 * Holds a student's name and study id as two string fields on top of EmptyBean, read and written
 * through plain accessors.
 */
package com.android.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class StudentInfoBean extends EmptyBean {

    private String sName;
    private String sStudyId;

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsStudyId() {
        return sStudyId;
    }

    public void setsStudyId(String sStudyId) {
        this.sStudyId = sStudyId;
    }
}
