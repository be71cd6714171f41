/*
 * Submits a school application to saveSchoolApply with contact person, phone, address, email, zip
 * code, student and teacher counts, job and degree fields.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/schoolUnionService/saveSchoolApply",okClass = NULL.class)
public class SendAllianceReq extends BaseRequest {
    /**
     * natureName and schoolId are ints that default to 0, while the two count fields are Strings
     * that default to null.
     */
    @BodyField
    public int natureName;
    @BodyField
    public int schoolId;
    @BodyField
    public String contactPerson;
    @BodyField
    public String telNo;
    @BodyField
    public String address;
    @BodyField
    public String email;
    @BodyField
    public String zipCode;
    @BodyField
    public String stuCount;
    @BodyField
    public String teaCount;
    @BodyField
    public String jobName;
    @BodyField
    public String degreeId;
}
