/*
 * Resubmits a course declaration, naming it by numeric id and giving a status code.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/declareService/reSecCourse", okClass = NULL.class)
public class DeclareAgainReq extends BaseRequest {

    /**
     * Declaration id as an int, so it defaults to 0 when not assigned.
     */
    @BodyField
    public int id;
    /*
     * 	1.准备或等待审核
	   2.审核通过
	   3.审核未通过
      */
    @BodyField
    public String sta;
}
