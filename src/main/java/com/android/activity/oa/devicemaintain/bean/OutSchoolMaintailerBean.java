/*
 * Response wrapper, marked Serializable, whose result holds an OutSchoolMaintailerInfoBean;
 * OutSchoolMaintainerFragment gets it back from DoNetWork and reads its equipment record to
 * pre-fill the form.
 */
package com.android.activity.oa.devicemaintain.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

public class OutSchoolMaintailerBean extends EmptyBean implements Serializable{
    private OutSchoolMaintailerInfoBean result;

    public OutSchoolMaintailerInfoBean getResult() {
        return result;
    }

    public void setResult(OutSchoolMaintailerInfoBean result) {
        this.result = result;
    }
}
