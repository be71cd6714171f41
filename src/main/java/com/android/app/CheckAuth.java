package com.android.app;

import com.android.model.AuthInfo;

import java.util.ArrayList;

public class CheckAuth {
	public ArrayList<AuthInfo> authlist = null;

	public CheckAuth(ArrayList<AuthInfo> authlist) {
		this.authlist = authlist;
	}

	public boolean contrastAuth(String aid) {
		if (authlist != null && authlist.size() != 0) {
			boolean isPermissionList = false;
			for (int i = 0; i < authlist.size(); i++) {
				if (aid.equals(authlist.get(i).getAid())) {
					isPermissionList = true;
				}
			}
			return isPermissionList;
		} else {
			return false;
		}
	}
}
