/*
 * Saves an appraisal of one equipment record: id picks the record, content holds the text, and
 * mtState is sent along with them as a String.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/equipmentService/saveEquipmentAppraiseFromApp")
public class ApplyReparireCommentReq extends BaseRequest {
    @BodyField()
    public String mtState;
    @BodyField()
    public String id;
    @BodyField()
    public String content;


}
