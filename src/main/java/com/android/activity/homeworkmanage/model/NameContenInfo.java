/*
 * Write-only pair of book id and content text. The book id is held as a String, not a number.
 */
package com.android.activity.homeworkmanage.model;

/**
 * 发布作业时提交的一段内容及其书本id（-1 表示无书本）
 */
public class NameContenInfo {
    private String bookId;
    private String content;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
