/*
 * Request data for creating a custom group: the group name, the owner id and the member id list.
 * setMemberIds keeps the caller's list by reference, so later changes to that list show up here.
 */
package com.android.activity.im.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 创建自定义群的参数（转为json上传）
 */
public class ContactsCustomBean implements Serializable {
    private String groupName;
    private String ownerId;
    private List<String> memberIds;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }
}
