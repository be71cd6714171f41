/*
 * Detail of an admin patrol record: a single list of check-item groups, typed with the group class
 * nested in DaohuTeacherTodayEditBean, so both share one structure.
 */
package com.android.activity.daohu.model;

import java.util.List;

/**
 * 行政巡视记录详情：按时间分组的检查项
 */
public class DaohuAdminRecordsDetailBean {

    private List<DaohuTeacherTodayEditBean.CheckItemEditableGroupListBean> checkItemEditableGroupList;

    public List<DaohuTeacherTodayEditBean.CheckItemEditableGroupListBean> getCheckItemEditableGroupList() {
        return checkItemEditableGroupList;
    }

    public void setCheckItemEditableGroupList(List<DaohuTeacherTodayEditBean.CheckItemEditableGroupListBean> checkItemEditableGroupList) {
        this.checkItemEditableGroupList = checkItemEditableGroupList;
    }
}
