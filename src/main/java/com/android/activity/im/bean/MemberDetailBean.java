/*
 * Extends EmptyBean with a single MemberDetailInfoBean result; getResult returns whatever
 * setResult last stored, and null before any call.
 */
package com.android.activity.im.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

public class MemberDetailBean extends EmptyBean implements Serializable {

    private MemberDetailInfoBean result;

    public MemberDetailInfoBean getResult() {
        return result;
    }

    public void setResult(MemberDetailInfoBean result) {
        this.result = result;
    }
}
