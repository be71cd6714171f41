/*
 * Student entry without a duty, holding an id, a name, a photo and a select flag. Unlike the
 * read-only models nearby, every field has a setter, so entries can be built or edited in code.
 */
package com.android.activity.classlist.model;

/**
 * A student with no duty yet (getDutyStudentList).
 */
public class UnArrangeStudent {
    private String userId;
    private String userName;
    private String photoImg;
    /**
     * Selection flag; it starts false until setSelect changes it or the response sets it.
     */
    private boolean select;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
