/*
 * Holds one meeting, with status codes for draft, released and cancelled, its date and times as
 * strings, and its list of participants. getJoinList joins the participant names for display.
 * writeToParcel and the Parcel constructor handle the fields in the same order, so the two must
 * change together. createUser, schoolId and calendarId are not parceled and come back null after
 * unparceling.
 */
package com.android.activity.meeting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MeetingBean implements Parcelable {

    /**
     * The values getStatus() is compared against; MeetingListAdapter picks each row's label from
     * them.
     */
    public static final String STATUS_DRAFT = "0";
    public static final String STATUS_RELEASE = "1";
    public static final String STATUS_CANCEl = "2";

    private String meetingId;
    /**
     * Reached through getMeetingTitle and setMeetingTitle, and content through getMeetingContent
     * and setMeetingContent.
     */
    private String title;
    private String speaker;
    private String meetingPics;
    private String meetingDate;
    private String beginTime;
    private String endTime;
    private String meetingAddr;
    private String createTime;
    private String status;
    private String content;
    private String meetingObj;
    /**
     * Participants, reached through getEduMeetingJoinList and setEduMeetingJoinList.
     */
    private List<MeetingJoinBean> aiMeetingJoinVoList;

    private String createUser;
    private String schoolId;
    private String calendarId;

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getMeetingPics() {
        return meetingPics;
    }

    public void setMeetingPics(String meetingPics) {
        this.meetingPics = meetingPics;
    }

    public String getMeetingObj() {
        return meetingObj;
    }

    public void setMeetingObj(String meetingObj) {
        this.meetingObj = meetingObj;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMeetingAddr() {
        return meetingAddr;
    }

    public void setMeetingAddr(String meetingAddr) {
        this.meetingAddr = meetingAddr;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingTitle() {
        return title;
    }

    public void setMeetingTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<MeetingJoinBean> getEduMeetingJoinList() {
        return aiMeetingJoinVoList;
    }

    public void setEduMeetingJoinList(List<MeetingJoinBean> aiMeetingJoinVoList) {
        this.aiMeetingJoinVoList = aiMeetingJoinVoList;
    }

    public String getMeetingContent() {
        return content;
    }

    public void setMeetingContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A null or empty list gives an empty string; names are separated by 、 with none after the
     * last, so names A, B and C give A、B、C. A null user name is appended as the text null.
     */
    public String getJoinList() {
        StringBuilder sb = new StringBuilder();
        if (aiMeetingJoinVoList != null && !aiMeetingJoinVoList.isEmpty()) {
            for (int i = 0; i < aiMeetingJoinVoList.size(); i++) {
                MeetingJoinBean bean = aiMeetingJoinVoList.get(i);
                sb.append(bean.getUserName());
                if (i < aiMeetingJoinVoList.size() - 1) {
                    sb.append("、");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.meetingId);
        dest.writeString(this.title);
        dest.writeString(this.speaker);
        dest.writeString(this.meetingPics);
        dest.writeString(this.meetingAddr);
        dest.writeString(this.meetingDate);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.createTime);
        dest.writeString(this.meetingObj);
        dest.writeString(this.content);
        dest.writeString(this.status);
        // Written as a typed list so MeetingJoinBean.CREATOR can rebuild each participant; a null
        // list is read back as null.
        dest.writeTypedList(this.aiMeetingJoinVoList);
    }

    public MeetingBean() {
    }

    /**
     * Called by CREATOR to rebuild a bean from a parcel.
     */
    protected MeetingBean(Parcel in) {
        this.meetingId = in.readString();
        this.title = in.readString();
        this.speaker = in.readString();
        this.meetingPics = in.readString();
        this.meetingAddr = in.readString();
        this.meetingDate = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.createTime = in.readString();
        this.meetingObj = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        // The list comes back as a new ArrayList, whatever list type was set before parceling.
        this.aiMeetingJoinVoList = in.createTypedArrayList(MeetingJoinBean.CREATOR);
    }

    /**
     * Parcelable needs this creator so Intent extras and Bundles can recreate the bean.
     */
    public static final Parcelable.Creator<MeetingBean> CREATOR = new Parcelable.Creator<MeetingBean>() {
        @Override
        public MeetingBean createFromParcel(Parcel source) {
            return new MeetingBean(source);
        }

        @Override
        public MeetingBean[] newArray(int size) {
            return new MeetingBean[size];
        }
    };
}
