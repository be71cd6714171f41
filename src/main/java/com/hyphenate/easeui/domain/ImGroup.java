/*
 * xUtils database entity for the im_group table, keyed by groupId. Members are not a column and
 * are loaded lazily from ImPerson rows sharing this groupId. The pinyin initials used for sorting
 * are derived from groupName on first request. Equality compares group ids only.
 */
package com.hyphenate.easeui.domain;

import android.text.TextUtils;

import com.android.pinyin.PinYinTools;
import com.android.bean.BasePinyinBean;

import java.io.Serializable;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

@Table(name = "im_group")
public class ImGroup extends BasePinyinBean implements Serializable {
    @Column(name = "classId")
    private String classId; //班级id
    @Column(name = "contactsType")
    private String contactsType; // 1班级 2终端 3其他
    private String contain; //是否包含
    @Column(name = "gradeId")
    private String gradeId; // 年级id（班级专有）
    @Column(name = "groupName")
    private String groupName;
    /**
     * Primary key supplied by the app (autoGen = false), so it must be set before the row is
     * saved.
     */
    @Column(autoGen = false, isId = true, name = "groupId", property = "NOT NULL")
    private String groupId;
    @Column(name = "isOwner")
    private int isOwner; // 群归属 1:自己的群 2:所在的群
    @Column(name = "logo")
    private String logo; // 群头像
    @Column(name = "notice")
    private String notice; // 群公告
    // 0、表示匿名群
    // 班级群：1：老师所在班级群 2：家长所在班级群 3：学生所在班级群
    // 终端：1：老师所在年级群 2：教师所在学校群 3：家长所在班级群
    // 本人自己创建：（定义200+） 201：临时群 202：固定群
    @Column(name = "type")
    private int type;
    /**
     * Not a column; filled through setMembers or by getMembers(DbManager).
     */
    public List<ImPerson> members;
    @Column(name = "schoolId")
    private String schoolId;
    @Column(name = "remark")
    private String remark;//获取群免打扰 1：打开，0：关闭

    public String getContain() {
        return contain;
    }

    public void setContain(String contain) {
        this.contain = contain;
    }

    public String getContactsType() {
        return contactsType;
    }

    public void setContactsType(String contactsType) {
        this.contactsType = contactsType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Accessors for isOwner, where 1 marks the user's own group and 2 a group the user belongs to.
     */
    public int getOwner() {
        return isOwner;
    }

    public void setOwner(int owner) {
        isOwner = owner;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public List<ImPerson> getMembers() {
        return members;
    }

    public void setMembers(List<ImPerson> members) {
        this.members = members;
    }

    /**
     * Returns the cached list when it has at least one entry. Otherwise it queries ImPerson rows
     * whose groupId equals this group's id and caches that result. An empty cached list is
     * re-queried on every call, and a database error propagates as DbException.
     */
    public List<ImPerson> getMembers(DbManager dbManager) throws DbException {
        if (members != null && members.size() > 0) return members;
        members = dbManager.selector(ImPerson.class).where("groupId", "=", getGroupId()).findAll();
        return members;
    }

    @Override
    public String getSimpleSpelling() {
        // simpleSpelling is inherited and computed from groupName only while empty, so a later
        // setGroupName does not refresh it.
        if (TextUtils.isEmpty(simpleSpelling)) {
            simpleSpelling = PinYinTools.getSimpleChar(groupName);
        }
        return super.getSimpleSpelling();
    }

    /**
     * True only when this groupId is non-empty and equals the other group's id: two groups with
     * "g1" match, while a group with a null or empty id equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof ImGroup) {
            ImGroup item = (ImGroup) obj;
            if (!TextUtils.isEmpty(groupId) && groupId.equals(item.getGroupId()))
                return true;
        }
        return false;
    }
}
