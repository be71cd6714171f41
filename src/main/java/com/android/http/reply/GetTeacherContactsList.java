package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 教师查看老师名单
 */

@RequestConfig(
        url = "/ijinbu/app/contactService/list",
        okClass = NULL.class
)
public class GetTeacherContactsList extends BaseRequest {
}
