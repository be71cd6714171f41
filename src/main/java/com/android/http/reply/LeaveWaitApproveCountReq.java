package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 首页获取待审批数量-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherVacationService/countApproval")
public class LeaveWaitApproveCountReq extends BaseRequest {

}
