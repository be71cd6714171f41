/*
 * Holds one meeting participant's name, head image, ids, and invitation and attendance flags, and
 * carries them through a Parcel so MeetingBean can include its participants when it is parceled.
 * Each flag is a string, "0" or "1" as described on its field, and MeetingPersonDetailAdapter
 * compares the flags as strings. writeToParcel and the Parcel constructor handle the six fields in
 * the same order. userType is parceled but has no getter or setter.
 */
package com.android.activity.meeting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：会议参与人员实体
 */
public class MeetingJoinBean implements Parcelable {
    private String inviteStaus; //邀请状态（0 没有接受邀请，1 接受邀请）
    private String joinStatus; //参加状态（0 没有参加会议，1 参加会议）
    private String userName;
    private String headImage;
    private String userId;
    private String userType;

    /**
     * The spelling follows the field, and callers use this spelling.
     */
    public String getInviteStaus() {
        return inviteStaus;
    }

    public void setInviteStaus(String inviteStaus) {
        this.inviteStaus = inviteStaus;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inviteStaus);
        dest.writeString(this.joinStatus);
        dest.writeString(this.userName);
        dest.writeString(this.headImage);
        dest.writeString(this.userId);
        dest.writeString(this.userType);
    }

    public MeetingJoinBean() {
    }

    /**
     * Called by CREATOR, including when MeetingBean rebuilds its participant list.
     */
    protected MeetingJoinBean(Parcel in) {
        this.inviteStaus = in.readString();
        this.joinStatus = in.readString();
        this.userName = in.readString();
        this.headImage = in.readString();
        this.userId = in.readString();
        this.userType = in.readString();
    }

    /**
     * MeetingBean's Parcel constructor passes this creator to createTypedArrayList.
     */
    public static final Parcelable.Creator<MeetingJoinBean> CREATOR = new Parcelable.Creator<MeetingJoinBean>() {
        @Override
        public MeetingJoinBean createFromParcel(Parcel source) {
            return new MeetingJoinBean(source);
        }

        @Override
        public MeetingJoinBean[] newArray(int size) {
            return new MeetingJoinBean[size];
        }
    };
}
