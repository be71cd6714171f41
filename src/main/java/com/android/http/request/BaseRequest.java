/*
 * Common parent of this package's requests; its constructor calls toString, which only delegates
 * to the library parent.
 */
package com.android.http.request;

public class BaseRequest extends com.velsavo.jujianglibs.req.BaseRequest {

    public BaseRequest() {
        toString();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
