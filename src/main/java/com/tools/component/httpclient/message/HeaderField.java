/*
 * Field annotation kept at run time, so reflection can read its key string, empty by default.
 */
package com.tools.component.httpclient.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderField {
    public String key() default "";   //发送给服务器的key
}
