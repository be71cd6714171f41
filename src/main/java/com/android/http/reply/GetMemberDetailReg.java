/*
 * Request for im/getMemberDetail holding five String @BodyField values (type, userId, stuId,
 * groupId and imid), with NULL.class as okClass.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/im/getMemberDetail", okClass = NULL.class)
public class GetMemberDetailReg extends BaseRequest {
    /**
     * All five are references, so any left unset stays null.
     */
    @BodyField
    public String type;
    @BodyField
    public String userId;
    @BodyField
    public String stuId;
    @BodyField
    public String groupId;
    @BodyField
    public String imid;

}
