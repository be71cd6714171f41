/*
 * Request for the workAttendanceService signIn path, carrying a location as double longitude and
 * latitude plus address, remark and imei strings.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/workAttendanceService/signIn", okClass = NULL.class)
public class TeacherSignReg extends BaseRequest {
    /**
     * Both coordinates default to 0.0 if the caller never sets them.
     */
    @BodyField
    public double longitude;
    @BodyField
    public double latitude;
    @BodyField
    public String address;
    @BodyField
    public String remark;
    @BodyField
    public String imei;

}
