/*
 * Full group record: identity (id, name, logo), the notice text with its update time as a string,
 * and the int type code. It also holds the owner's IM id, name and image, plus the member list.
 * Every field is a plain property with a getter and setter, no checks and no defaults, so an
 * absent member list or notice reads as null.
 */
package com.android.activity.im.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群详情及成员列表，type 5为自定义群
 */
public class GroupMemberInfoBean implements Serializable {
    private String groupId;
    private String groupName;
    private String logo;
    /**
     * notice and noticeUpdateTime are independent fields; setting one does not change the other.
     */
    private String notice;
    private String noticeUpdateTime;
    private int type;
    /**
     * The owner is described by its own fields here, apart from the members list. Nothing in this
     * class ties the two together.
     */
    private String ownerImid;
    private String ownerName;
    private String ownerImg;
    /**
     * setMembers keeps the caller's list by reference, so later changes to it are visible through
     * getMembers.
     */
    private List<MembersInfoBean> members;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNoticeUpdateTime() {
        return noticeUpdateTime;
    }

    public void setNoticeUpdateTime(String noticeUpdateTime) {
        this.noticeUpdateTime = noticeUpdateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOwnerImid() {
        return ownerImid;
    }

    public void setOwnerImid(String ownerImid) {
        this.ownerImid = ownerImid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerImg() {
        return ownerImg;
    }

    public void setOwnerImg(String ownerImg) {
        this.ownerImg = ownerImg;
    }

    public List<MembersInfoBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersInfoBean> members) {
        this.members = members;
    }
}
