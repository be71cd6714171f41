/*
 * Request for the setup endpoint that sets a new password for a phone number, with both values
 * marked as @BodyField.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/*设置密码

参数
phone
newPwd
 */
@RequestConfig(okClass = NULL.class,url = "http://www.school-app.example/setup/setPassword.action?")
public class SetPasswordReq extends BaseRequest{
    @BodyField
    public String phone;
    @BodyField
    public String newPwd;
}
