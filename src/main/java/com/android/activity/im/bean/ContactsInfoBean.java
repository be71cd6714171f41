/*
 * Serializable wrapper around a single list of ContactsInfo members, returned as stored and null
 * until setMembers is called.
 */
package com.android.activity.im.bean;

import java.io.Serializable;
import java.util.List;

public class ContactsInfoBean implements Serializable {

    private List<ContactsInfo> members;

    public List<ContactsInfo> getMembers() {
        return members;
    }

    public void setMembers(List<ContactsInfo> members) {
        this.members = members;
    }
}
