/*
 * Carries one UpdateInfo in a private result field on top of EmptyBean; it stays null until
 * setResult is called.
 */
package com.android.bean;

import com.android.model.UpdateInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class UpdateBean extends EmptyBean {

    private UpdateInfo result;

    public UpdateInfo getResult() {
        return result;
    }

    public void setResult(UpdateInfo result) {
        this.result = result;
    }
}
