/*
 * Serializable wrapper around a single group id string.
 */
package com.android.activity.im.bean;

import java.io.Serializable;

/**
 * 只带群id，同步群头像时上传
 */
public class GroupBean implements Serializable {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
