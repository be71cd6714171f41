/*
 * Shared holder for the HttpLog and Android Context; ImmediatelyReconection reads its log field.
 */
package com.tools.component.httpclient;

import android.content.Context;

/**
 * Http 上下文对象
 */
class HttpContext {
    public HttpLog log;
    public Context context;
}
