/*
 * Maps one contact to a row of table im_person through xUtils annotations, with a getter and
 * setter per column. Identity depends only on id: equals and hashCode both use it, so collections
 * treat two objects with the same id as one contact, whatever their other fields hold.
 */
package com.hyphenate.easeui.domain;

import android.text.TextUtils;

import com.android.bean.BasePinyinBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 通讯录联系人（部门成员、班级成员、群成员），id: imid、"t_"/"p_"+userId 或 groupId@imid
 */
@Table(name = "im_person")
public class ImPerson extends BasePinyinBean implements Serializable {
    /**
     * With autoGen false the id is not generated, so it has to be set before saving; the NOT NULL
     * property keeps rows without it out of the table.
     */
    @Column(autoGen = false, isId = true, name = "id", property = "NOT NULL")
    private String id;
    @Column(name = "imid")
    private String imid;
    @Column(name = "userId")
    private String userId;
    @Column(name = "stuUserId")
    private String stuUserId;
    @Column(name = "userName")
    private String userName;
    @Column(name = "stuName")
    private String stuName;
    @Column(name = "nickName")
    private String nickName;
    @Column(name = "operImg")
    private String operImg; // 头像
    @Column(name = "groupId")
    private String groupId;
    @Column(name = "groupName")
    private String groupName;
    @Column(name = "userType")
    private String userType; // 1老师 2家长
    @Column(name = "contactsType")
    private String contactsType; // depart class group
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStuUserId() {
        return stuUserId;
    }

    public void setStuUserId(String stuUserId) {
        this.stuUserId = stuUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOperImg() {
        return operImg;
    }

    public void setOperImg(String operImg) {
        this.operImg = operImg;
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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getContactsType() {
        return contactsType;
    }

    public void setContactsType(String contactsType) {
        this.contactsType = contactsType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ImPerson) {
            ImPerson item = (ImPerson) obj;
            // A null or empty id never equals anything, not even the same object. Otherwise ids
            // are compared by value, so p_12 equals another p_12 whatever the name or group.
            return !TextUtils.isEmpty(id) && id.equals(item.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
