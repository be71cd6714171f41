/*
 * Extends EmptyBean with one result field that wraps the grouped contact lists; getResult is null
 * until setResult is called.
 */
package com.android.activity.im.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

public class ContactGroupDataBean extends EmptyBean implements Serializable {

    private ContactGroupData result;

    public ContactGroupData getResult() {
        return result;
    }

    public void setResult(ContactGroupData result) {
        this.result = result;
    }
}
