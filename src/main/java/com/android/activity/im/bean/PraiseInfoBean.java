/*
 * Holder for one praise entry: the user id and display name, both strings, with plain getters and
 * setters and no validation.
 */
package com.android.activity.im.bean;

import java.io.Serializable;

/**
 * 圈子的一个点赞人
 */
public class PraiseInfoBean implements Serializable {
    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
