/*
 * Wraps a response whose result is one school payload with departments, jobs and a school name,
 * reached only through the getter and setter.
 */
package com.android.activity.relation.bean;

import com.android.activity.relation.model.GetSchoolResultInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class GetSchoolDepartBean extends EmptyBean {
    private GetSchoolResultInfo result;

    public GetSchoolResultInfo getResult() {
        return result;
    }

    public void setResult(GetSchoolResultInfo result) {
        this.result = result;
    }
}
