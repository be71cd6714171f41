/*
 * Holds the UserSalaryModel entries of a salary list response; data stays null until it is set.
 */
package com.android.activity.message.model;

import java.util.List;

public class UserSalaryListInfo {

	private List<UserSalaryModel> data;

	public List<UserSalaryModel> getData() {
		return data;
	}

	public void setData(List<UserSalaryModel> data) {
		this.data = data;
	}

	
}
