/*
 * Serializable holder for a homework book, so it can be put into an Intent or Bundle. Only the id
 * and the book name can be set; press and top are only read.
 */
package com.android.activity.homeworkmanage.model;

import java.io.Serializable;

/**
 * 作业本（书签）
 */
public class EduHomeBookInfo implements Serializable {
    private long id;
    private String bookName;
    private String press;
    private int top;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getPress() {
        return press;
    }

    public int getTop() {
        return top;
    }
}
