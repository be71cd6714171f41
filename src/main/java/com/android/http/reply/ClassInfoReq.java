/*
 * Sends no fields to the public getschoolClassInfo endpoint, so which classes come back depends
 * only on BaseRequest data, if any.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/public/getschoolClassInfo")
public class ClassInfoReq extends BaseRequest {
    /**
     * 班级点名：
     * 老师请求班级
     * 调用为公共接口
     * public/getschoolClassInfo
     *校园信息：老师请求班级
     * public/getschoolClassInfo
     */

}
