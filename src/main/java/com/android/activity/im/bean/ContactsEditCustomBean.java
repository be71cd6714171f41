/*
 * Holds only the member id list for a group edit. The list is kept by reference, not copied, so
 * later changes by the caller show up here.
 */
package com.android.activity.im.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑自定义群成员的参数（转为json上传）
 */
public class ContactsEditCustomBean implements Serializable {
    private List<String> memberIds;

    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }
}
