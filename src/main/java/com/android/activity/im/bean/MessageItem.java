/*
 * Serializable holder for a single message's text content, with no sender or time fields.
 */
package com.android.activity.im.bean;

import java.io.Serializable;

/**
 * 聊天列表的一条消息
 */
public class MessageItem implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
