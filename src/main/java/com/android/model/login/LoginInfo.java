/*
 * Carries the data for a signed-in user: identity and profile strings, a session token, the
 * School, and lists of teachers, departments, classes, unread messages, auth entries, subjects,
 * roles and grade masters, plus flags for password change, face binding, mobile binding and AI
 * school. Some fields are public and can be set directly, while others are private and go through
 * setters. Getters for teaLsit, department, classes, msg, auth, roles and userSubjectInfos never
 * return null: when the field is null they hand back a fresh empty list, and that list is not
 * stored in this object.
 */
package com.android.model.login;

import com.hyphenate.easeui.login.RoleInfo;

import java.util.ArrayList;

public class LoginInfo {
    /**
     * The public fields from userId through auth can be read and written directly, bypassing the
     * getters, so direct reads of the list fields can see null where the getters would give an
     * empty list.
     */
    public String userId;
    public String userName;
    public String userPhoto;
    public String teacherId;
    public String teacherTitle;
    /**
     * Plain String, returned as stored; nothing here checks its format or expiry.
     */
    public String token;
    public String userState;
    public School school;
    /**
     * Spelled teaLsit, and the accessors getTeaLsit and setTeaLsit keep the same spelling.
     */
    public ArrayList<TeacherInfo> teaLsit;
    public ArrayList<DepartmentInfo> department;
    public ArrayList<ClassListInfo> classes;
    public ArrayList<UnReadMessageInfo> msg;
    public ArrayList<AuthInfo> auth;
    private String sex;
    private String mobile;
    /**
     * The current teacher and subject are single objects held apart from the lists, with no check
     * here that they appear in teaLsit or userSubjectInfos.
     */
    private TeacherInfo userCurrentTeacherInfo;
    private SubjectInfo userCurrentSubjectInfo;
    private ArrayList<SubjectInfo> userSubjectInfos;
    /**
     * RoleInfo comes from the com.hyphenate.easeui.login package, not from this model package.
     */
    private ArrayList<RoleInfo> roles;
    private String faceInfo;
    private String introduce;
    private String showImage;
    /**
     * 是否是强制修改密码
     */
    private boolean isDatePassword;
    /**
     * 人脸绑定状态
     */
    private int bindFaceFlag;

    /**
     * Both strings are stored and returned unchanged, with no encoding or checking here.
     */
    private String hxAccount;
    private String hxPassWord;

    public int getBindFaceFlag() {
        return bindFaceFlag;
    }

    public void setBindFaceFlag(int bindFaceFlag) {
        this.bindFaceFlag = bindFaceFlag;
    }

    /**
     * Because the field is named isBindMoblie, its accessors are isBindMoblie() and
     * setBindMoblie(), keeping the Moblie spelling.
     */
    private boolean isBindMoblie;

    //是否 AI学校
    private boolean aiSchool;

    /**
     * Unlike most list getters here, getGradeMasters returns null when the field was never set.
     */
    private ArrayList<GradeMasterInfo> gradeMasters;

    private String linkManMob;

    public boolean isAiSchool() {
        return aiSchool;
    }

    public void setAiSchool(boolean aiSchool) {
        this.aiSchool = aiSchool;
    }


    public ArrayList<GradeMasterInfo> getGradeMasters() {
        return gradeMasters;
    }

    public void setGradeMasters(ArrayList<GradeMasterInfo> gradeMasters) {
        this.gradeMasters = gradeMasters;
    }

    public String getHxAccount() {
        return hxAccount;
    }

    public void setHxAccount(String hxAccount) {
        this.hxAccount = hxAccount;
    }

    public String getHxPassWord() {
        return hxPassWord;
    }

    public void setHxPassWord(String hxPassWord) {
        this.hxPassWord = hxPassWord;
    }

    public String getLinkManMob() {
        return linkManMob;
    }

    public void setLinkManMob(String linkManMob) {
        this.linkManMob = linkManMob;
    }

    public boolean isBindMoblie() {
        return isBindMoblie;
    }

    public void setBindMoblie(boolean bindMoblie) {
        isBindMoblie = bindMoblie;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public ArrayList<SubjectInfo> getUserSubjectInfos() {
        // The fallback list is new and not assigned to the field, so an add on it is lost; for
        // example, getUserSubjectInfos().add(s) on an unset object leaves a later
        // getUserSubjectInfos().size() at 0.
        if (userSubjectInfos == null) {
            return new ArrayList<>();
        }
        return userSubjectInfos;
    }

    public void setUserSubjectInfos(ArrayList<SubjectInfo> userSubjectInfos) {
        this.userSubjectInfos = userSubjectInfos;
    }

    public SubjectInfo getUserCurrentSubjectInfo() {
        return userCurrentSubjectInfo;
    }

    public void setUserCurrentSubjectInfo(SubjectInfo userCurrentSubjectInfo) {
        this.userCurrentSubjectInfo = userCurrentSubjectInfo;
    }

    public TeacherInfo getUserCurrentTeacherInfo() {
        return userCurrentTeacherInfo;
    }

    public void setUserCurrentTeacherInfo(TeacherInfo userCurrentTeacherInfo) {
        this.userCurrentTeacherInfo = userCurrentTeacherInfo;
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

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherTitle() {
        return teacherTitle;
    }

    public void setTeacherTitle(String teacherTitle) {
        this.teacherTitle = teacherTitle;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    public ArrayList<TeacherInfo> getTeaLsit() {
        if (teaLsit == null) {
            return new ArrayList<>();
        }
        return teaLsit;
    }

    public void setTeaLsit(ArrayList<TeacherInfo> teaLsit) {
        this.teaLsit = teaLsit;
    }

    public ArrayList<DepartmentInfo> getDepartment() {
        if (department == null) {
            return new ArrayList<>();
        }
        return department;
    }

    public void setDepartment(ArrayList<DepartmentInfo> department) {
        this.department = department;
    }

    public ArrayList<ClassListInfo> getClasses() {
        if (classes == null) {
            return new ArrayList<>();
        }
        return classes;
    }

    public void setClasses(ArrayList<ClassListInfo> classes) {
        this.classes = classes;
    }

    public ArrayList<UnReadMessageInfo> getMsg() {
        if (msg == null) {
            return new ArrayList<>();
        }
        return msg;
    }

    public void setMsg(ArrayList<UnReadMessageInfo> msg) {
        this.msg = msg;
    }

    public ArrayList<AuthInfo> getAuth() {
        if (auth == null) {
            return new ArrayList<>();
        }
        return auth;
    }

    public void setAuth(ArrayList<AuthInfo> auth) {
        this.auth = auth;
    }

    public ArrayList<RoleInfo> getRoles() {
        if (roles == null) {
            return  new ArrayList<>();
        }
        return roles;
    }

    public void setRoles(ArrayList<RoleInfo> roles) {
        this.roles = roles;
    }

    public String getFaceInfo() {
        return faceInfo;
    }

    public void setFaceInfo(String faceInfo) {
        this.faceInfo = faceInfo;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getShowImage() {
        return showImage;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    /**
     * The boolean field has an is prefix, so the accessors are isDatePassword() and
     * setDatePassword(), not isIsDatePassword().
     */
    public boolean isDatePassword() {
        return isDatePassword;
    }

    public void setDatePassword(boolean datePassword) {
        isDatePassword = datePassword;
    }
}
