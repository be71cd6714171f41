/*
 * Wraps DownloadRequest so that a finished download is reported to a DownloaderCallback as a
 * success flag plus the request's message id.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;

import com.tools.component.httpclient.DownloadProgessListener;
import com.tools.component.httpclient.DownloadRequest;
import com.tools.component.httpclient.DownloaderCallback;
import com.tools.component.httpclient.HttpConfig;

public class Downloader extends DownloadRequest{
    private DownloaderCallback callback;
    
    public Downloader(Context context, String url,HttpConfig mHttpConfig, String f, DownloaderCallback c) {
        // Delegates with expireTime 0 and no progress listener.
        this(context, url,0,mHttpConfig, f, c, null);
    }
    public Downloader(Context context, String url, long expireTime,HttpConfig mHttpConfig, String f, DownloaderCallback c, DownloadProgessListener dp) {
        super(context, url, mHttpConfig,f, dp);
        callback = c;
    }

    @Override
    protected void onResponse(DownloadRequest request, int result, boolean fromCache) {
        // Result codes 0 and -5 both count as success; every other code reports false.
        if(result==-5||result==0){
            callback.isSuccess(true, request.getMsgid());
        }else{
            callback.isSuccess(false, request.getMsgid());
        }
    }
    
    
}
