/*
 * Wraps a list of DeviceMaintainModel entries in data, read-only and null when absent.
 */
package com.android.activity.oa.devicemaintain.bean;

import com.android.activity.oa.devicemaintain.model.DeviceMaintainModel;
import java.util.List;

/**
 * 报修单列表数据
 */
public class GetDeviceMaintainInfoBean {
	private List<DeviceMaintainModel> data;

	public List<DeviceMaintainModel> getData() {
		return data;
	}
}
