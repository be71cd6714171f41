/*
 * Deletes a single appraisal by its id, whereas DeleteAppraiseReq selects by class and section.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/appraise/delAppraiseById", okClass = NULL.class)
public class DeleteEvaluateReq extends BaseRequest {

    /**
     * Appraisal identifier as a String.
     */
    @BodyField
    public String appraiseId;

}
