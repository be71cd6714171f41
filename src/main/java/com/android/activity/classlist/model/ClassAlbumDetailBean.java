/*
 * Models the album detail response in two parts: DetailsBean, with the page of photos, its page
 * count and total, and a list of child albums. Most classes here have getters only, so their
 * fields can be filled only by something that writes fields directly, such as a JSON parser. Only
 * DataBean can be changed afterward, through createTime and position.
 */
package com.android.activity.classlist.model;

import java.util.List;

/**
 * 相册详情 (getAlbumDetails): the page of photos and the child albums.
 */
public class ClassAlbumDetailBean {
    private DetailsBean details;
    private List<ChildAlbumListBean> childAlbumList;

    public DetailsBean getDetails() {
        return details;
    }

    public List<ChildAlbumListBean> getChildAlbumList() {
        return childAlbumList;
    }

    public static class ChildAlbumListBean {
        private int id;
        private String name;
        private String remark;
        /**
         * conver is used as it stands; renaming the field would change the key that a
         * field-name-based JSON parser matches.
         */
        private String conver;
        /**
         * type reads as 0 when absent.
         */
        private int type;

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

        public int getType() {
            return type;
        }
    }

    public static class DetailsBean {
        /**
         * pageCount and total are separate counts, and neither is derived from data.size().
         */
        private int pageCount;
        private int total;
        private List<DataBean> data;

        public int getPageCount() {
            return pageCount;
        }

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One photo. The list goes to ClassPhotoPreviewActivity as JSON of ClassAlbumPhotoInfo, so the fields match it.
         * position is set by the list screen, not sent by the server.
         */
        public static class DataBean {
            /**
             * id, albumId, remark, userId and userName have no getters here, but they stay on the
             * object so that its JSON copy still carries them.
             */
            private int id;
            private int albumId;
            private String photoUrl;
            private String createTime;
            private String remark;
            private String userId;
            private String userName;
            /**
             * position stays 0 until setPosition is called, so a 0 cannot tell the first photo
             * from one that was never set.
             */
            private int position;

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * setCreateTime lets a caller replace the server's text, for example with a
             * reformatted date.
             */
            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }
    }
}
