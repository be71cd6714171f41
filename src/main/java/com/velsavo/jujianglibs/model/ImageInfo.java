/*
 * Serializable image entry with an id, a title, a cover string and a url string. It is plain
 * storage with no logic, and every field stays null until set.
 */
package com.velsavo.jujianglibs.model;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
