/*
 * Receives a download's success flag and its request message id.
 */
package com.android.util;

public interface DownloaderCallback {
    public void isSuccess(boolean isSuccess, String msg);
}
