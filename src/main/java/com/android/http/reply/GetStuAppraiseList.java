/*
 * Carries a section code and a class id for the getStuAppraiseList path; GetStuAppraiseListReq
 * declares the same path and the same two fields.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 *学生已发起评价列表
 */
@RequestConfig(
        url = "/ijinbu/app/appraise/getStuAppraiseList",
        okClass = NULL.class
)
public class GetStuAppraiseList extends BaseRequest {


    /**
     * Held as a String, so the codes 1 to 5 are not range-checked here.
     */
    @BodyField
    public String sectionId;//班内综合分类：1--上课学习，2--品行纪律秀，3--扫除交往，4--体育活动，5--健康生活

    @BodyField
    public String classId;//班级id

}
