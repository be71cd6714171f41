/*
 * Wraps a download request and reports completion to a DownloaderCallback as a success flag plus
 * the request's message id. The short constructor delegates with start position 0 and no progress
 * listener.
 */
package com.android.util;

import android.content.Context;

import com.tools.component.httpclient.DownloadProgessListener;
import com.tools.component.httpclient.DownloadRequest;
import com.tools.component.httpclient.HttpConfig;

public class Downloader extends DownloadRequest {
    private DownloaderCallback callback;

    public Downloader(Context context, String url, HttpConfig config, String path, DownloaderCallback callback) {
        this(context, url, 0, config, path, callback, null);
    }

    public Downloader(Context context, String url, long startPosition, HttpConfig config, String path, DownloaderCallback callback, DownloadProgessListener progessListener) {
        super(context, url, config, path, progessListener);
        this.callback = callback;
    }

    @Override
    protected void onResponse(DownloadRequest request, int code, boolean cached) {
        // Codes -5 and 0 both count as success; every other code reports false. The callback must
        // be non-null.
        callback.isSuccess(code == -5 || code == 0, request.getMsgid());
    }
}
