/*
 * Holds one page of class events: a page count and a list of BigEventDataBean. The outer class has
 * getters only. In the event bean, only uiDate and uiYear can be set, so the display parts derived
 * from recordTime must be filled in before the event is shown or passed on.
 */
package com.android.activity.classlist.model;

import java.io.Serializable;
import java.util.List;

/**
 * 班级大事记 page (queryClassMemorabilia)
 */
public class ClassBigEvent {
    /**
     * pageCount reads as 0 when absent.
     */
    private int pageCount;
    private List<BigEventDataBean> data;

    public int getPageCount() {
        return pageCount;
    }

    public List<BigEventDataBean> getData() {
        return data;
    }

    /**
     * One event; passed to the detail screen as a Serializable extra.
     * uiDate and uiYear are filled by the list screen from recordTime.
     */
    public static class BigEventDataBean implements Serializable {
        /**
         * Every field is a String, so the bean serializes without extra work; a field added here
         * must also be Serializable, or passing the bean as an extra will fail.
         */
        private String id;
        private String classId;
        private String className;
        private String title;
        private String content;
        private String image;
        /**
         * recordTime stays the raw string, while uiDate and uiYear hold its derived display parts
         * and stay null until set.
         */
        private String recordTime;
        private String createTime;
        /**
         * Because the bean is Serializable, uiDate and uiYear travel with it into the detail
         * screen, so they need not be derived again there.
         */
        private String uiDate;
        private String uiYear;

        public String getId() {
            return id;
        }

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUiDate() {
            return uiDate;
        }

        public void setUiDate(String uiDate) {
            this.uiDate = uiDate;
        }

        public String getUiYear() {
            return uiYear;
        }

        public void setUiYear(String uiYear) {
            this.uiYear = uiYear;
        }
    }
}
