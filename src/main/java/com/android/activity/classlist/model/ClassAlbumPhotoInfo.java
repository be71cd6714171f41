/*
 * A read-only view of one photo with a getter for every field and no setters, so its values can
 * only be filled by something that writes fields directly, such as a JSON parser.
 */
package com.android.activity.classlist.model;

/**
 * One album photo, as ClassPhotoPreviewActivity reads it from the list screen.
 */
public class ClassAlbumPhotoInfo {
    /**
     * Field names must match those of ClassAlbumDetailBean.DetailsBean.DataBean, because that
     * class's JSON is read back as this one; a renamed field would stay null.
     */
    private int id;
    private int albumId;
    private String photoUrl;
    private String remark;
    private String createTime;
    private String userId;
    private String userName;

    public int getId() {
        return id;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
