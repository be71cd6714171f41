/*
 * Group summary with an id, a name and an int type code. setType accepts any int, so codes outside
 * those listed above are not rejected.
 */
package com.android.activity.im.bean;

import java.io.Serializable;

/**
 * 群信息：type 1班级 2年级 3部门 4学校
 */
public class GroupInfoBean implements Serializable {
    private String groupId;
    private String groupName;
    private int type;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
