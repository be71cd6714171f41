/*
 * Contact entry that extends BasePinyinBean and adds four string fields: user id, student id, user
 * name and photo. studentId is separate from userId. All fields have plain getters and setters, no
 * validation and no defaults, so unset fields read as null.
 */
package com.android.activity.im.bean;

import com.android.bean.BasePinyinBean;
import java.io.Serializable;

/**
 * 通讯录成员（部门成员或班级家长）
 */
public class ContactsInfo extends BasePinyinBean implements Serializable {
    private String userId;
    private String studentId;
    private String userName;
    private String photoImg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoImg() {
        return photoImg;
    }

    public void setPhotoImg(String photoImg) {
        this.photoImg = photoImg;
    }
}
