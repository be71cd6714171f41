/*
 * Checks whether the login's permission list holds a permission id, comparing ids as strings. Int
 * ids go through String.valueOf, and the any-of check stops at its first match. A null or empty
 * list grants nothing.
 */
package com.android.app;

import com.android.model.login.AuthInfo;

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

	public boolean contrastAuth(int aid) {
		return contrastAuth(String.valueOf(aid));
	}

	/**
	 * 有其中任一权限即为 true
	 */
	public boolean contrastAuthAnyone(int... aids) {
		for (int aid : aids) {
			if (contrastAuth(aid)) {
				return true;
			}
		}
		return false;
	}
}
