/*
 * Request for the declareService stuChkOpt path, sending an int id together with alCfmNum and
 * unAlCfmNum strings.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/declareService/stuChkOpt", okClass = NULL.class)
public class StudentApplySetAffirmReq extends BaseRequest {
    /**
     * id is an int, so it is 0 when left unset.
     */
    @BodyField
    public int id;
    @BodyField
    public String alCfmNum;
    @BodyField
    public String unAlCfmNum;

}
