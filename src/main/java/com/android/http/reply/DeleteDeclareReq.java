/*
 * Deletes a course declaration by numeric id through declareService delById.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/declareService/delById", okClass = NULL.class)
public class DeleteDeclareReq extends BaseRequest {
    /**
     * Declaration id; 0 if left unset.
     */
    @BodyField
    public int id;
}
