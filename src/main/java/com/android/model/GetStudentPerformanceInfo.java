/*
 * Serializable pair of an int appraise, which defaults to 0, and a text String.
 */
package com.android.model;

import java.io.Serializable;

public class GetStudentPerformanceInfo implements Serializable {
    private int appraise;
    private String text;

    public int getAppraise() {
        return appraise;
    }

    public void setAppraise(int appraise) {
        this.appraise = appraise;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
