package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * Extends com.velsavo.jujianglibs.req.BaseRequest; mixes primitive ints with a boxed Long.
 */
@RequestConfig(url = "/ijinbu/app/homeworkService/getHomeworksByPage", okClass = NULL.class)
public class GetHomeWorksReq extends BaseRequest{
    @BodyField
    public int pageNo;//	第几页	int
    @BodyField
    public int pageSize;//	每页多少条	int
    /**
     * A boxed Long, so unlike pageNo it can be null when left unset.
     */
    @BodyField
    public Long classId;//	班级id	long
    @BodyField
    public String endDate;//	结束时间	string
    @BodyField
    public String startDate;//	开始时间	string
    /**
     * This note gives 3 as draft, while the homework detail request gives 0 for draft.
     */
    @BodyField
    public String status;//	状态 1，正常 2，删除 3草稿	string
}
