/*
 * Holds an addressName, read-only check items, and editable check items grouped under one
 * createTime per group. Both item types come from DaohuTeacherTodayNewBean, so a single item class
 * serves the flat list there and the grouped lists here.
 */
package com.android.activity.daohu.model;

import java.util.List;

public class DaohuTeacherTodayEditBean {

    private String addressName;
    private List<CheckItemEditableGroupListBean> checkItemEditableGroupList;
    /**
     * Typed with DaohuTeacherTodayNewBean's read-only item, not the class of the same name in
     * DaohuAdminRecordsBean.
     */
    private List<DaohuTeacherTodayNewBean.CheckItemReadonlyListBean> checkItemReadonlyList;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public List<CheckItemEditableGroupListBean> getCheckItemEditableGroupList() {
        return checkItemEditableGroupList;
    }

    public void setCheckItemEditableGroupList(List<CheckItemEditableGroupListBean> checkItemEditableGroupList) {
        this.checkItemEditableGroupList = checkItemEditableGroupList;
    }

    public List<DaohuTeacherTodayNewBean.CheckItemReadonlyListBean> getCheckItemReadonlyList() {
        return checkItemReadonlyList;
    }

    public void setCheckItemReadonlyList(List<DaohuTeacherTodayNewBean.CheckItemReadonlyListBean> checkItemReadonlyList) {
        this.checkItemReadonlyList = checkItemReadonlyList;
    }

    /**
     * A group pairs its createTime string with the editable items under it. Each item also carries
     * its own createTime, and nothing here keeps the two equal.
     */
    public static class CheckItemEditableGroupListBean {
        private String createTime;
        private List<DaohuTeacherTodayNewBean.CheckItemEditableListBean> checkItemEditableList;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<DaohuTeacherTodayNewBean.CheckItemEditableListBean> getCheckItemEditableList() {
            return checkItemEditableList;
        }

        public void setCheckItemEditableList(List<DaohuTeacherTodayNewBean.CheckItemEditableListBean> checkItemEditableList) {
            this.checkItemEditableList = checkItemEditableList;
        }
    }
}
