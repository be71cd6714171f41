/*
 * Request that uploads a profile photo: the student id and image name are @BodyField strings,
 * while the image content is an InputStream marked with @FileField.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.FileField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

import java.io.InputStream;

@RequestConfig(okClass = NULL.class, url = "http://www.school-app.example/setup/uploadPhoto.action?")
public class UploadHeadReq extends BaseRequest {

    @BodyField
    public String studentId;           //学生id

    @BodyField
    public String uploadImageName;           //上传的图片名

    @FileField
    public InputStream image;           //需要上传的文件

}
