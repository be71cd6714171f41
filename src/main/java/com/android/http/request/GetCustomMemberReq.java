/*
 * Queries getAllTeaAndParent for a group, with groupId as the one declared field; okClass is
 * NULL.class.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/im/getAllTeaAndParent", okClass = NULL.class)
public class GetCustomMemberReq extends BaseRequest {
    @BodyField
    public String groupId;
}
