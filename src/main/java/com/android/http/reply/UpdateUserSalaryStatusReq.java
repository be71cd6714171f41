/*
 * Request for the SalaryService readSalaryInfo path, whose single body field is an id string, with
 * NULL as okClass.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/SalaryService/readSalaryInfo", okClass = NULL.class)
public class UpdateUserSalaryStatusReq extends BaseRequest {

    @BodyField
    public String id;
}
