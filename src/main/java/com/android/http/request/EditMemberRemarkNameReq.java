/*
 * Sets a member's remark name within a group; all four body fields (operId, groupId, memberId and
 * remarkName) are Strings that default to null.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/im/editMemberRemarkName", okClass = NULL.class)
public class EditMemberRemarkNameReq extends BaseRequest {
    @BodyField
    public String operId;
    @BodyField
    public String groupId;
    @BodyField
    public String memberId;
    @BodyField
    public String remarkName;
}
