package com.tools.component.httpclient;

/**
 * http请求客户端接口
 * 
 */
public interface HttpClient {
    /**
     * 执行http请求，响应数据回调
     * 
     * @param cb 数据响应回调
     */
    void execute(HttpCallback cb);

    /**
     * 关闭请求客户端
     */
    void shutdown();

    /**
     * 请求结果回调接口
     */
    public interface HttpCallback {
        /**
         * 请求响应回调处理
         * 
         * @param client 请求client
         * @param result 响应内容
         * @param rqCode 请求响应码，0为成功，其他失败。
         */
        void onHttpResponse(HttpClient client, HttpResult result, int rqCode);
    }
}
