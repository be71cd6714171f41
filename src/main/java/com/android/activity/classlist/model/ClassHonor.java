/*
 * Holds one page of honours: a page count and a list of HonorDataBean, each with text fields, an
 * image list and the students in stus. Every member has a getter only, so values come only from
 * parsing. model selects between the two kinds noted on it, and images and stus can each be null.
 */
package com.android.activity.classlist.model;

import java.util.List;

/**
 * 班级荣誉 page (queryClassHonour)
 */
public class ClassHonor {
    private int pageCount;
    private List<HonorDataBean> data;

    public int getPageCount() {
        return pageCount;
    }

    public List<HonorDataBean> getData() {
        return data;
    }

    public static class HonorDataBean {
        private int id;
        private String title;
        /**
         * type and level are kept as strings, so compare them with equals.
         */
        private String type;
        private String level;
        private String content;
        private String agency;
        private String createTime;
        private String updateTime;
        private String uploadUser;
        /**
         * model reads as 0 when absent, which matches neither listed value.
         */
        private int model; //1 无图荣誉 2 有图荣誉
        /**
         * images stays null unless sent, so check it before iterating, whatever model says.
         */
        private List<String> images;
        private List<StusBean> stus;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getLevel() {
            return level;
        }

        public String getContent() {
            return content;
        }

        public String getAgency() {
            return agency;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUploadUser() {
            return uploadUser;
        }

        public int getModel() {
            return model;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * stus stays null unless sent, and each entry exposes only name and head image through
         * getters.
         */
        public List<StusBean> getStus() {
            return stus;
        }

        /**
         * The edit screen turns these into ClassStudentInfoBean.StuListBean through JSON, so stuId is kept.
         */
        public static class StusBean {
            /**
             * Renaming stuId would drop it from that JSON conversion, since the key follows the
             * field name.
             */
            private String stuId;
            private String userName;
            private String headImage;

            public String getUserName() {
                return userName;
            }

            public String getHeadImage() {
                return headImage;
            }
        }
    }
}
