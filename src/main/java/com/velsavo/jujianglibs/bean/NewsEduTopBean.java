/*
 * Headline news entry with a title, page URL and a list of cover image paths. News uses the first
 * cover, when present, as both the thumbnail and the share image. NewsItem extends it.
 */
package com.velsavo.jujianglibs.bean;

import java.io.Serializable;
import java.util.List;

public class NewsEduTopBean implements Serializable {
    private String title;
    private String url;
    private List<String> covers;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getCovers() {
        return covers;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }
}
