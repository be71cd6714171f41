/*
 * Sends no fields to getClassStuTree, so the recipient tree it returns depends only on the
 * endpoint and any BaseRequest data.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/infomanage/getClassStuTree")
public class ClassNoticeObjectReq extends BaseRequest {

    /**
     * @desc：消息通知对象选择tree结构
     * url = /ijinbu/app/infomanage/getClassStuTree
     */

}
