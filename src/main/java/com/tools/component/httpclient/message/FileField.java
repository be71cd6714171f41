/*
 * Field annotation kept at run time that carries key and name strings, both empty by default, and
 * a content type defaulting to application/octet-stream.
 */
package com.tools.component.httpclient.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FileField {
    public String key() default "";    //文件在请求中的name
    public String name() default "";   //发送给服务器的key
    public String contentType() default "application/octet-stream";
}
