/*
 * Holds one album entry with id, name, remark, cover string and banner flag; banner is the only
 * field with a setter.
 */
package com.android.activity.classlist.model;

/**
 * 班级相册 (getPhotoAlbumList)
 */
public class ClassAlbumInfo {
    private int id;
    private String name;
    private String remark;
    private String conver; //封面
    private int banner; //1 轮播图 0 否

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getConver() {
        return conver;
    }

    public int getBanner() {
        return banner;
    }

    /**
     * setBanner changes only this object, and sending the new flag to the server is left to the
     * caller.
     */
    public void setBanner(int banner) {
        this.banner = banner;
    }
}
