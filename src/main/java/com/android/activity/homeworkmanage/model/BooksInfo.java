/*
 * Read-only holder for one piece of book content attached to a homework.
 */
package com.android.activity.homeworkmanage.model;

/**
 * 作业的一段书本内容
 */
public class BooksInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
