/*
 * Sends an invitation to the inviteSchool endpoint, where one class serves both kinds of invite
 * and inviteType chooses between them; the other String body fields carry the contact details and
 * the inviting user's id.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/schoolUnionService/inviteSchool")
public class AddInviteSchoolOrTeacherReq extends BaseRequest {

    /**
     * 学校与老师联盟
     * ijinbu/app/schoolUnionService/inviteSchool
     * * inviteType:类型  0老师  1学校
     * * type:0：全红 1：蓝 3：情感 4：校园反馈
     * * teacherName:老师名称
     * *jobName:职务
     * telNo:电话
     * email:邮箱
     * inviteUserId:邀请人id
     */
    @BodyField
    public String inviteType;
    /**
     * type is separate from inviteType and uses its own code set; both are plain Strings, so
     * nothing here checks that the codes are valid.
     */
    @BodyField
    public String type;
    @BodyField
    public String teacherName;
    @BodyField
    public String jobName;
    @BodyField
    public String telNo;
    @BodyField
    public String email;
    @BodyField
    public String inviteUserId;
}
