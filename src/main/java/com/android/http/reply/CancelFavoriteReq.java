/*
 * Removes a favorite through deleteMyFavorite, naming both the user and the resource by String id,
 * so both must be set to target one entry.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：消息通知取消收藏信息
 */

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/info/deleteMyFavorite")
public class CancelFavoriteReq extends BaseRequest {
    @BodyField()
    public String userId;
    @BodyField()
    public String resourceId;
}
