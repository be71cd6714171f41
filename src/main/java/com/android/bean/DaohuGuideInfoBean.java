/*
 * Groups three parts of a guide record: a schedule kept as a raw JSON string, one PatrolItemBean,
 * and a list of GuideItemsBean entries. The outer class is a plain holder and does not implement
 * Parcelable, so it cannot be written to a Parcel as a Parcelable. Only the two nested classes
 * implement it, so each nested value can travel in a Parcel or Bundle on its own. Each nested
 * class writes its fields in a fixed order in writeToParcel, and its protected constructor reads
 * them back in that same order.
 */
package com.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DaohuGuideInfoBean {

    /**
     * Stored as text; no parsing happens here, so callers must decode it themselves.
     */
    private String scheduleJson;
    private PatrolItemBean patrolItem;
    private List<GuideItemsBean> guideItems;

    public String getScheduleJson() {
        return scheduleJson;
    }

    public void setScheduleJson(String scheduleJson) {
        this.scheduleJson = scheduleJson;
    }

    public PatrolItemBean getPatrolItem() {
        return patrolItem;
    }

    public void setPatrolItem(PatrolItemBean patrolItem) {
        this.patrolItem = patrolItem;
    }

    public List<GuideItemsBean> getGuideItems() {
        return guideItems;
    }

    public void setGuideItems(List<GuideItemsBean> guideItems) {
        this.guideItems = guideItems;
    }

    /**
     * Fields are sent through a Parcel as one int and three strings, in declaration order.
     */
    public static class PatrolItemBean implements Parcelable {
        /**
         * patrolType : 0
         * patrolName : 基础养成
         * patrolItem : 情绪表达
         * levelStr : 3-想象-说说自己的情绪
         */

        private int patrolType;
        private String patrolName;
        private String patrolItem;
        private String levelStr;

        /**
         * Reads in exactly the order writeToParcel writes: int, then three strings; reordering
         * either side without the other would shift values into the wrong fields.
         */
        protected PatrolItemBean(Parcel in) {
            patrolType = in.readInt();
            patrolName = in.readString();
            patrolItem = in.readString();
            levelStr = in.readString();
        }

        /**
         * Lets Android rebuild instances from a Parcel; it must stay public static final and named
         * CREATOR for the framework to find it.
         */
        public static final Creator<PatrolItemBean> CREATOR = new Creator<PatrolItemBean>() {
            @Override
            public PatrolItemBean createFromParcel(Parcel in) {
                return new PatrolItemBean(in);
            }

            @Override
            public PatrolItemBean[] newArray(int size) {
                return new PatrolItemBean[size];
            }
        };

        public int getPatrolType() {
            return patrolType;
        }

        public void setPatrolType(int patrolType) {
            this.patrolType = patrolType;
        }

        public String getPatrolName() {
            return patrolName;
        }

        public void setPatrolName(String patrolName) {
            this.patrolName = patrolName;
        }

        public String getPatrolItem() {
            return patrolItem;
        }

        public void setPatrolItem(String patrolItem) {
            this.patrolItem = patrolItem;
        }

        public String getLevelStr() {
            return levelStr;
        }

        public void setLevelStr(String levelStr) {
            this.levelStr = levelStr;
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(patrolType);
            dest.writeString(patrolName);
            dest.writeString(patrolItem);
            dest.writeString(levelStr);
        }
    }

    /**
     * Parcels as one int followed by two strings, in declaration order.
     */
    public static class GuideItemsBean implements Parcelable {
        /**
         * recordType : 1
         * content :
         * remark :
         */

        private int recordType;
        private String content;
        private String remark;

        /**
         * Must mirror writeToParcel: recordType, then content, then remark.
         */
        protected GuideItemsBean(Parcel in) {
            recordType = in.readInt();
            content = in.readString();
            remark = in.readString();
        }

        /**
         * Framework hook for unparceling; newArray only allocates a null-filled array of the given
         * size.
         */
        public static final Creator<GuideItemsBean> CREATOR = new Creator<GuideItemsBean>() {
            @Override
            public GuideItemsBean createFromParcel(Parcel in) {
                return new GuideItemsBean(in);
            }

            @Override
            public GuideItemsBean[] newArray(int size) {
                return new GuideItemsBean[size];
            }
        };

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(recordType);
            dest.writeString(content);
            dest.writeString(remark);
        }
    }
}
