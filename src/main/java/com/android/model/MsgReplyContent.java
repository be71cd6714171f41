/*
 * Serializable bean for one reply line: text, a time String and an int marker.
 */
package com.android.model;

import java.io.Serializable;

public class MsgReplyContent implements Serializable {
    private String text;
    private String replyTime;
    /**
     * An int that defaults to 0; readers decide what each value means.
     */
    private int who;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public int getWho() {
        return who;
    }

    public void setWho(int who) {
        this.who = who;
    }
}
