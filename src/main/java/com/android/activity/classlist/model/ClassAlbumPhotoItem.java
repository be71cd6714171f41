/*
 * Groups the photos of one day under a time label, so a list can show a header followed by that
 * day's photos.
 */
package com.android.activity.classlist.model;

import java.util.List;

/**
 * The photos of one day in the album list.
 */
public class ClassAlbumPhotoItem {
    private String time;
    /**
     * photos reuses the album detail's DataBean type, so each item keeps position and the other
     * fields from the response.
     */
    private List<ClassAlbumDetailBean.DetailsBean.DataBean> photos;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ClassAlbumDetailBean.DetailsBean.DataBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<ClassAlbumDetailBean.DetailsBean.DataBean> photos) {
        this.photos = photos;
    }
}
