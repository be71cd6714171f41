/*
 * Holds an addressName with two lists of check items. Editable items carry int ids, addressId,
 * addressName, guideDate and createTime along with name and content; read-only items have only
 * name and content. DaohuTeacherTodayEditBean reuses both nested types, so changing either class
 * changes that bean's contents too. Lists are stored and returned by reference.
 */
package com.android.activity.daohu.model;

import java.util.List;

public class DaohuTeacherTodayNewBean {


    private String addressName;
    private List<CheckItemEditableListBean> checkItemEditableList;
    private List<CheckItemReadonlyListBean> checkItemReadonlyList;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public List<CheckItemEditableListBean> getCheckItemEditableList() {
        return checkItemEditableList;
    }

    public void setCheckItemEditableList(List<CheckItemEditableListBean> checkItemEditableList) {
        this.checkItemEditableList = checkItemEditableList;
    }

    public List<CheckItemReadonlyListBean> getCheckItemReadonlyList() {
        return checkItemReadonlyList;
    }

    public void setCheckItemReadonlyList(List<CheckItemReadonlyListBean> checkItemReadonlyList) {
        this.checkItemReadonlyList = checkItemReadonlyList;
    }

    /**
     * Also the element type inside each DaohuTeacherTodayEditBean group. The three int
     * identifiers, id, checkItemId and addressId, read 0 when unset, so 0 cannot be told apart
     * from a missing value. Dates and times are plain strings with no parsing or format check.
     */
    public static class CheckItemEditableListBean {
        private int id;
        private String createTime;
        private String checkItemName;
        private int checkItemId;
        private String checkItemContent;
        private int addressId;
        /**
         * Each item keeps its own addressName, which may differ from the outer addressName;
         * nothing here links them.
         */
        private String addressName;
        private String guideDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCheckItemName() {
            return checkItemName;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public int getCheckItemId() {
            return checkItemId;
        }

        public void setCheckItemId(int checkItemId) {
            this.checkItemId = checkItemId;
        }

        public String getCheckItemContent() {
            return checkItemContent;
        }

        public void setCheckItemContent(String checkItemContent) {
            this.checkItemContent = checkItemContent;
        }

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public String getGuideDate() {
            return guideDate;
        }

        public void setGuideDate(String guideDate) {
            this.guideDate = guideDate;
        }
    }

    /**
     * Only a name and a content string, with no ids. The same shape is declared again as
     * DaohuAdminRecordsBean.CheckItemReadonlyListBean, and the two are not interchangeable.
     */
    public static class CheckItemReadonlyListBean {
        private String checkItemName;
        private String checkItemContent;

        public String getCheckItemName() {
            return checkItemName;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public String getCheckItemContent() {
            return checkItemContent;
        }

        public void setCheckItemContent(String checkItemContent) {
            this.checkItemContent = checkItemContent;
        }
    }
}
