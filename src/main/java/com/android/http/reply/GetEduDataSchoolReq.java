/*
 * Request for schoolUnionService/getEduDataSchools whose four String @BodyField values give
 * province, city, district and school type; okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/schoolUnionService/getEduDataSchools", okClass = NULL.class)
public class GetEduDataSchoolReq extends BaseRequest {
    /**
     * Any of these four left unassigned stays null.
     */
    @BodyField
    public String city;
    @BodyField
    public String province;
    @BodyField
    public String district;
    @BodyField
    public String schoolType;

}
