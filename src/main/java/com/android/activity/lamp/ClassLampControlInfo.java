package com.android.activity.lamp;

/**
 * A lamp device of the school (hardWareDeviceService/getLampDevice); deviceGateway is the gateway key.
 */
public class ClassLampControlInfo {
	/**
	 * This is the only field mapped, and it is null until set.
	 */
	private String deviceGateway;

	public String getDeviceGateway() { return deviceGateway; }
	public void setDeviceGateway(String deviceGateway) { this.deviceGateway = deviceGateway; }
}
