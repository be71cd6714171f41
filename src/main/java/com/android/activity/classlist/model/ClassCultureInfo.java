/*
 * Holds the class culture response in three parts: a permission bean, the album list and the class
 * text entries. Every class here has getters only, so values can come only from parsing. A screen
 * reads the two permission ints and picks each text entry by its type code.
 */
package com.android.activity.classlist.model;

import java.util.List;

/**
 * 班级文化 (getClassInfo): permissions, albums and the intro/target/convention texts.
 */
public class ClassCultureInfo {
    private PerrmitBean perrmit;
    private List<PhotoAlbumBean> photoAlbum;
    private List<ClassInfoBean> classInfo;

    public PerrmitBean getPerrmit() {
        return perrmit;
    }

    public List<PhotoAlbumBean> getPhotoAlbum() {
        return photoAlbum;
    }

    public List<ClassInfoBean> getClassInfo() {
        return classInfo;
    }

    public static class PerrmitBean {
        /**
         * albumAble and honorAble are ints that read as 0 when absent.
         */
        private int albumAble;
        private int honorAble;

        public int getAlbumAble() {
            return albumAble;
        }

        public int getHonorAble() {
            return honorAble;
        }
    }

    public static class PhotoAlbumBean {
        private int banner; //1 轮播图
        private String conver;

        public int getBanner() {
            return banner;
        }

        public String getConver() {
            return conver;
        }
    }

    public static class ClassInfoBean {
        /**
         * id and type are separate, and nothing here stops more than one entry from sharing a
         * type.
         */
        private int id;
        private int type; //1 简介 2 目标 3 公约
        private String title;
        private String content;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
