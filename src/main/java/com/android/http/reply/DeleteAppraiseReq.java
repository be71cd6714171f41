/*
 * Deletes appraisal data selected by class and section rather than by an appraisal id.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/appraise/delAppraiseInfo", okClass = NULL.class)
public class DeleteAppraiseReq extends BaseRequest {

    /**
     * Class key; with sectionId below, both sent as Strings, it selects what is deleted.
     */
    @BodyField
    public String classId;


    @BodyField
    public String sectionId;

}
