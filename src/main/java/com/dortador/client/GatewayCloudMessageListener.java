/*
 * Abstract callback base: subclasses implement onBind for binding and onData for each received
 * message string.
 */
package com.dortador.client;

/**
 * 网关消息监听
 */
public abstract class GatewayCloudMessageListener {
	private String mGatewayKey = null;
	
	public GatewayCloudMessageListener() {
		
	}
	
	/**
	 * 消息绑定
	 */
	protected abstract void onBind();
	
	/**
	 * 消息接收
	 */
	protected abstract void onData(String data);
}
