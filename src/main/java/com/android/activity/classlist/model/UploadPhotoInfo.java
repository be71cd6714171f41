package com.android.activity.classlist.model;

/**
 * One photo to add to an album (uploadAlbumPhoto, sent as JSON).
 */
public class UploadPhotoInfo {
    /**
     * A String here, though albums carry int ids elsewhere, so convert the id when filling it.
     */
    private String albumId;
    private String photoUrl;
    private String remark;

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
