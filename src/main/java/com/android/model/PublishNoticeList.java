/*
 * Serializable holder for one published notice: an int id, title, content, class name, a date kept
 * as text, and three ints for receipt and the viewed and not-viewed totals, each read and written
 * through a plain getter and setter pair with no checks.
 */
package com.android.model;

import java.io.Serializable;

public class PublishNoticeList implements Serializable {
    private int id;
    private String title;
    private String content;
    private String classname;
    /**
     * The date stays a raw String; nothing here parses or checks its format, so callers must agree
     * on it.
     */
    private String noticedate;
    private int receipt;
    /**
     * The two totals are set independently; nothing ties them to each other or to receipt.
     */
    private int noViewTotalNum;
    private int viewTotalNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getNoticedate() {
        return noticedate;
    }

    public void setNoticedate(String noticedate) {
        this.noticedate = noticedate;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public int getNoViewTotalNum() {
        return noViewTotalNum;
    }

    public void setNoViewTotalNum(int noViewTotalNum) {
        this.noViewTotalNum = noViewTotalNum;
    }

    public int getViewTotalNum() {
        return viewTotalNum;
    }

    public void setViewTotalNum(int viewTotalNum) {
        this.viewTotalNum = viewTotalNum;
    }
}
