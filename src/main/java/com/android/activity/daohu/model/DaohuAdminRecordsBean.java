/*
 * Carries two lists: guide records and read-only check items. Each guide record names a teaName,
 * searchDate, teaId, address and userId; each check item has only a name and content. Only
 * GuideRecordsBean implements Parcelable, so a single record can be written to a Parcel while the
 * outer bean and CheckItemReadonlyListBean cannot. The record's Parcel constructor, CREATOR and
 * writeToParcel form one round trip and must stay in step.
 */
package com.android.activity.daohu.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DaohuAdminRecordsBean {

    private List<GuideRecordsBean> guideRecords;
    private List<CheckItemReadonlyListBean> checkItemReadonlyList;

    public List<GuideRecordsBean> getGuideRecords() {
        return guideRecords;
    }

    public void setGuideRecords(List<GuideRecordsBean> guideRecords) {
        this.guideRecords = guideRecords;
    }

    public List<CheckItemReadonlyListBean> getCheckItemReadonlyList() {
        return checkItemReadonlyList;
    }

    public void setCheckItemReadonlyList(List<CheckItemReadonlyListBean> checkItemReadonlyList) {
        this.checkItemReadonlyList = checkItemReadonlyList;
    }

    public static class GuideRecordsBean implements Parcelable {

        private String teaName;
        private String searchDate;
        private String teaId;
        private String addressName;
        private String userId;
        private int addressId;

        /**
         * Reads fields in exactly the order writeToParcel writes them: five strings, then
         * addressId. Changing the order, or adding a field on one side only, shifts every later
         * value, so a new field must go at the same position in both. Declaring this constructor
         * also removes Java's implicit no-argument constructor.
         */
        protected GuideRecordsBean(Parcel in) {
            teaName = in.readString();
            searchDate = in.readString();
            teaId = in.readString();
            addressName = in.readString();
            userId = in.readString();
            addressId = in.readInt();
        }

        /**
         * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and
         * newArray(3) returns an array of three null slots for the framework to fill.
         */
        public static final Creator<GuideRecordsBean> CREATOR = new Creator<GuideRecordsBean>() {
            @Override
            public GuideRecordsBean createFromParcel(Parcel in) {
                return new GuideRecordsBean(in);
            }

            @Override
            public GuideRecordsBean[] newArray(int size) {
                return new GuideRecordsBean[size];
            }
        };

        public String getTeaName() {
            return teaName;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }

        public String getSearchDate() {
            return searchDate;
        }

        public void setSearchDate(String searchDate) {
            this.searchDate = searchDate;
        }

        public String getTeaId() {
            return teaId;
        }

        public void setTeaId(String teaId) {
            this.teaId = teaId;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(teaName);
            dest.writeString(searchDate);
            dest.writeString(teaId);
            dest.writeString(addressName);
            dest.writeString(userId);
            // addressId is written last as an int to match the readInt that ends the constructor.
            // Null strings above are written and read back as null by Parcel.
            dest.writeInt(addressId);
        }
    }

    /**
     * Has the same two fields as DaohuTeacherTodayNewBean.CheckItemReadonlyListBean but is a
     * separate type, so a list of one cannot be assigned to a field typed with the other.
     */
    public static class CheckItemReadonlyListBean {
        private String checkItemContent;
        private String checkItemName;

        public String getCheckItemContent() {
            return checkItemContent;
        }

        public void setCheckItemContent(String checkItemContent) {
            this.checkItemContent = checkItemContent;
        }

        public String getCheckItemName() {
            return checkItemName;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }
    }
}
