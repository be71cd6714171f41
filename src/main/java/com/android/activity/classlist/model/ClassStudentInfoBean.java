/*
 * Read-only list of a class's students, each with an id, a name and a head image.
 */
package com.android.activity.classlist.model;

import java.util.List;

/**
 * 班级学生 (getClassStusByClassId)
 */
public class ClassStudentInfoBean {
    private List<StuListBean> stuList;

    public List<StuListBean> getStuList() {
        return stuList;
    }

    public static class StuListBean {
        private String stuId;
        private String userName;
        private String headImage;
        /**
         * checked is the only field with a setter, so it is the only state code can change after
         * parsing, such as marking students as picked. It starts false unless the response sets
         * it.
         */
        private boolean checked;

        public String getStuId() {
            return stuId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
