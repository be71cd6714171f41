/*
 * Serializable post record: text content, images as a single string, a vedio field, and a creation
 * time as text. Nothing here splits or parses the images string, so callers must turn it into a
 * list themselves.
 */
package com.android.activity.im.bean;

import java.io.Serializable;

/**
 * 我的圈子动态：images为图片json
 */
public class MyCircleBean implements Serializable {
    private String content;
    private String images;
    private String vedio;
    private String createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getVedio() {
        return vedio;
    }

    public void setVedio(String vedio) {
        this.vedio = vedio;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
