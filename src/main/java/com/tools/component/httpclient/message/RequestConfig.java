/*
 * Run-time type annotation giving a request's URL, success and failure classes that default to
 * NULL, a POST method and the DEFAULT format.
 */
package com.tools.component.httpclient.message;

import com.tools.component.httpclient.HttpFormat;
import com.tools.component.httpclient.HttpMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解,请求URL、返回的对象
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestConfig {
    // This is the only element without a default, so every use must supply it.
    String url();
    Class<?> okClass() default NULL.class;   //成功后返回的对象
    Class<?> failClass() default NULL.class;
    HttpMethod method() default HttpMethod.POST;// 请求默认为POST
    HttpFormat format() default HttpFormat.DEFAULT; // 发送的消息类型
}
