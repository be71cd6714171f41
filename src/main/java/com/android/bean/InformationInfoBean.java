/*
 * Serializable information item holding title, content, cover, upload time and url strings plus an
 * int top. Every string is null and top is 0 until set.
 */
package com.android.bean;

import java.io.Serializable;

public class InformationInfoBean implements Serializable {
    private String title;
    private String content;
    private String cover;
    /**
     * Upload time is kept as a raw string, so callers do any parsing or ordering.
     */
    private String uploadTime;
    private String url;
    private int top;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
