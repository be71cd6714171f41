/*
 * Mutable pair of a group id and the seat entries in that group, typed with the GroupBean nested
 * in ClassSeatBean. Both fields have setters, so code can build groups itself.
 */
package com.android.activity.classlist.model;

import java.util.List;

/**
 * One group (column) of the seat chart.
 */
public class ClassSeatGroup {
    private int groupId;
    private List<ClassSeatBean.DetailBean.GroupBean> group;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public List<ClassSeatBean.DetailBean.GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<ClassSeatBean.DetailBean.GroupBean> group) {
        this.group = group;
    }
}
