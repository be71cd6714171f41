/*
 * Adds source and publish time strings to the headline fields. News shows both in each list row
 * below the title.
 */
package com.velsavo.jujianglibs.bean;

/** 资讯列表的一条：头条的字段加来源与发布时间 */
public class NewsItem extends NewsEduTopBean {
    private String source;
    private String publishTime;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
