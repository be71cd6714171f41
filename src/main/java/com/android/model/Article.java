/*
 * Serializable pair of book name and press name, both Strings that may be null.
 */
package com.android.model;

import java.io.Serializable;

public class Article implements Serializable {
    private String bookName;
    private String pressName;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getPressName() {
        return pressName;
    }

    public void setPressName(String pressName) {
        this.pressName = pressName;
    }
}
