/*
 * Serializable record of one comment: its id, the commenting user's id and name, and the text. All
 * are strings with plain getters and setters and no checks.
 */
package com.android.activity.im.bean;

import java.io.Serializable;

/**
 * 圈子的一条评论
 */
public class CommentInfoBean implements Serializable {
    private String id;
    private String userId;
    private String name;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
