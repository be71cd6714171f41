/*
 * Login response: EmptyBean's fields plus a LoginInfo result, readable directly or through
 * accessors.
 */
package com.android.bean;

import com.android.model.login.LoginInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class LoginBean extends EmptyBean
{
	public LoginInfo result;

	public LoginInfo getResult()
	{
		return result;
	}

	public void setResult(LoginInfo result)
	{
		this.result = result;
	}
	
}
