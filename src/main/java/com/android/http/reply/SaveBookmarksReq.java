/*
 * Targets the saveHomebookNew path through @RequestConfig with NULL as the okClass; the bookName
 * field starts as null until a caller sets it.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * Extends the BaseRequest from com.velsavo.jujianglibs.req and sends only bookName.
 */
@RequestConfig(url = "/ijinbu/app/homebookService/saveHomebookNew" , okClass = NULL.class)
public class SaveBookmarksReq extends BaseRequest {
    @BodyField
    public String bookName;
}
