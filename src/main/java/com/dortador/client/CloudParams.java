package com.dortador.client;

/**
 * 云端连接参数接口
 */
public interface CloudParams {
	/**
	 * 设置连接超时时间
	 */
	void setConnectionTimeout(int timeout);
	
	/**
	 * 获取连接超时时间
	 */
	int getConnectionTimeout();
	
	/**
	 * 设置响应超时时间
	 */
	void setSoTimeout(int timeout);
	
	/**
	 * 获取响应超时时间
	 */
	int getSoTimeout();
}
