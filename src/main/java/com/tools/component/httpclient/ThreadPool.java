/*
 * Runs a Runnable; HttpConfig supplies either a shared four-thread pool or a same-thread runner.
 */
package com.tools.component.httpclient;

/**
 * 运行线程的接口
 * 
 */
public interface ThreadPool {
	public void run(Runnable rb);
}
