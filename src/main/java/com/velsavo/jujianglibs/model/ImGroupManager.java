/*
 * Serializable record of one group entry with its own id, a group id and group name, a name, a
 * header image string, notice text and a publish date string. It only holds values through plain
 * getters and setters, with no checks. Every field starts null until set.
 */
package com.velsavo.jujianglibs.model;

import java.io.Serializable;

public class ImGroupManager implements Serializable {
    /**
     * id belongs to this record and is kept apart from groupId.
     */
    private String id;
    private String groupId;
    private String groupName;
    private String name;
    private String headerImage;
    private String notice;
    private String publishDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
}
