/*
 * Single-method callback reporting whether a cache clear succeeded, along with a message.
 */
package com.velsavo.jujianglibs.callback;

/**
 * 清除缓存结果回调（在工作线程中回调）
 */
public interface CacheClearCallback {
    void clearResult(boolean success, String msg);
}
