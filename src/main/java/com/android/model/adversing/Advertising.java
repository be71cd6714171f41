/*
 * Serializable holder for one advertisement: title, cover, url and localPath strings with plain
 * accessors.
 */
package com.android.model.adversing;

import java.io.Serializable;

public class Advertising implements Serializable {
    private String title;
    private String cover;
    private String url;
    /**
     * localPath is set separately from url and cover; nothing here fills it or keeps it matching
     * them.
     */
    private String localPath;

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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
