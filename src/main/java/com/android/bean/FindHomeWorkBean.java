/*
 * Carries one EduHomeWorkInfo from the homework management model package as the private result of
 * an EmptyBean.
 */
package com.android.bean;

import com.android.activity.homeworkmanage.model.EduHomeWorkInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class FindHomeWorkBean extends EmptyBean {

    private EduHomeWorkInfo result;

    public EduHomeWorkInfo getResult() {
        return result;
    }

    public void setResult(EduHomeWorkInfo result) {
        this.result = result;
    }
}
