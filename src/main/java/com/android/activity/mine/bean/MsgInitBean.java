/*
 * Message-settings result: a list of ModuleSet entries, null until parsed or set.
 */
package com.android.activity.mine.bean;

import java.util.ArrayList;

/**
 * 消息设置初始化的结果：总开关与各消息模块
 */
public class MsgInitBean {
	private ArrayList<ModuleSet> result;

	public ArrayList<ModuleSet> getResult() {
		return result;
	}

	public void setResult(ArrayList<ModuleSet> result) {
		this.result = result;
	}
}
