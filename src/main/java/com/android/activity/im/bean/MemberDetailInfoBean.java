/*
 * Profile of one person. It holds IM id and user id, name, a string user type, image, gender,
 * phone, album, relation, remark name, department and class names, plus a list of DetailBean rows.
 * Every field is a plain property with a getter and setter and no validation, and unset fields
 * read as null.
 */
package com.android.activity.im.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 成员详情：userType 1老师；detail为老师的任课或家长的孩子
 */
public class MemberDetailInfoBean implements Serializable {
    private String imid;
    private String userId;
    private String userName;
    /**
     * userType is a String, not an int, so a check must compare strings, for example
     * "1".equals(userType). A comparison with == on a String would test identity.
     */
    private String userType;
    private String operImg;
    private String gender;
    private String phone;
    private String album;
    private String relation;
    /**
     * remarkName is kept apart from userName. This class does not choose between them for display.
     */
    private String remarkName;
    private String deptName;
    private String className;
    /**
     * setDetail stores the caller's list by reference. It is null when absent, so callers must
     * check before iterating.
     */
    private List<DetailBean> detail;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOperImg() {
        return operImg;
    }

    public void setOperImg(String operImg) {
        this.operImg = operImg;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * One row of the detail list. It has its own userId and imid, independent of the enclosing
     * bean's, plus name, student name, phone, album, class and course fields. Which fields are
     * filled is not enforced here, and any may be null.
     */
    public static class DetailBean implements Serializable {
        private String userId;
        private String imid;
        private String userName;
        private String stuName;
        private String phone;
        private String album;
        private String className;
        private String courseName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getImid() {
            return imid;
        }

        public void setImid(String imid) {
            this.imid = imid;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAlbum() {
            return album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
    }
}
