/*
 * Holds a PrincipalBean under the result property, with a plain getter and setter, on top of
 * EmptyBean.
 */
package com.android.http.reply;

import com.android.bean.PrincipalBean;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class PrincipalResult extends EmptyBean {
    private PrincipalBean result;

    public PrincipalBean getResult() {
        return result;
    }

    public void setResult(PrincipalBean result) {
        this.result = result;
    }
}
