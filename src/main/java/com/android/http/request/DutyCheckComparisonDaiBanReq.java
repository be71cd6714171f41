/*
 * Posts teacher week scores to addWeekTeacherScore, with all score content carried in the single
 * String field data.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 教师得分情况的添加
 */
@RequestConfig(url = "ijinbu/app/checkService/addWeekTeacherScore", okClass = NULL.class)
public class DutyCheckComparisonDaiBanReq extends BaseRequest {
    @BodyField
    public String data;
}
