/*
 * Carries one UploadResultPath in a private result field on top of EmptyBean; getResult returns
 * null until setResult is called.
 */
package com.android.bean;

import com.android.model.UploadResultPath;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class UploadResultBean extends EmptyBean {

    private UploadResultPath result;

    public UploadResultPath getResult() {
        return result;
    }

    public void setResult(UploadResultPath result) {
        this.result = result;
    }
}
