package com.android.activity.classlist.model;

/**
 * One album's banner flag, sent as JSON in updateBannerStatusOld's data field.
 */
public class AlbumBanner {
    /**
     * There is no getter for id; it is only set and then serialized with the banner flag.
     */
    private int id;
    private int banner; //1 轮播图 0 否

    public void setId(int id) {
        this.id = id;
    }

    public int getBanner() {
        return banner;
    }

    public void setBanner(int banner) {
        this.banner = banner;
    }
}
