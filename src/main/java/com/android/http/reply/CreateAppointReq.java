/*
 * Sends a staff invitation: who is invited, when, where and why, plus the school and the receiving
 * teacher, all as String body fields.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   :员工邀请
 */
@RequestConfig(url = "/ijinbu/app/appointmentService/staffInvite", okClass = NULL.class)
public class CreateAppointReq extends BaseRequest {

    /**
     * teacherInfo and teacherName describe the invited teacher, and mobile holds their phone
     * number.
     */
    @BodyField
    public String teacherInfo;


    @BodyField
    public String teacherName;


    @BodyField
    public String mobile;


    /**
     * The invite's time, reason and place are free Strings, and this class enforces no format on
     * them.
     */
    @BodyField
    public String inviteTime;


    @BodyField
    public String inviteReason;


    @BodyField
    public String invitePlace;


    @BodyField
    public String sex;


    @BodyField
    public String inviteName;

    /**
     * School the invitation belongs to.
     */
    @BodyField
    public String schoolId;

    /**
     * 接收老师的id
     */
    @BodyField
    public String teaUserId;
}
