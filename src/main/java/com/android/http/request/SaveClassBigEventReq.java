/*
 * Holds the fields of a class event record for the saveClassMemorabilia path, all as Strings,
 * including recordTime and classId.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/brand/saveClassMemorabilia", okClass = NULL.class)
public class SaveClassBigEventReq extends BaseRequest {
    @BodyField
    public String id;
    @BodyField
    public String title;
    @BodyField
    public String content;
    @BodyField
    public String recordTime;
    @BodyField
    public String classId;
    /**
     * image is a single String, so the caller must put any image reference into that one text
     * value.
     */
    @BodyField
    public String image;
}
