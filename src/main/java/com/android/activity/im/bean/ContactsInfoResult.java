/*
 * Extends EmptyBean with a result field holding a ContactsInfoBean, so the member list sits one
 * level deeper at getResult().getMembers().
 */
package com.android.activity.im.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

public class ContactsInfoResult extends EmptyBean implements Serializable {

    private ContactsInfoBean result;

    public ContactsInfoBean getResult() {
        return result;
    }

    public void setResult(ContactsInfoBean result) {
        this.result = result;
    }
}
