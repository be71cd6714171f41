/*
 * The two tabs of the meeting list. getName returns the Chinese label passed to each constant.
 */
package com.android.activity.meeting.enums;

/**
 * 会议列表的两个页签：我参与的、我发起的
 */
public enum MeetingType {
    JOIN("我参与的"),
    SEND("我发起的");

    private final String name;

    MeetingType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
