/*
 * Sends guidIds to the batchDelLearningGuid path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

//批量删除预习
@RequestConfig(url = "/ijinbu/app/guidService/batchDelLearningGuid" , okClass = NULL.class)
public class PrepareLessonsDeleteReq extends BaseRequest {

    /**
     * One String field carries the whole guidIds value for the batch call, so there is no separate
     * field per id.
     */
    @BodyField
    public String guidIds;

}
