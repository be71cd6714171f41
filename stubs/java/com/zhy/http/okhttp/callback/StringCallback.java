// Stand-in for zhy okhttputils' StringCallback (com.zhy.http.okhttp.callback, not served by Maven
// Central): hands over the reply body as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
