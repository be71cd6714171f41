/*
 * Base activity whose hooks are empty for subclasses to fill in; on resume it records the
 * Application in Common, and on destroy it cancels this activity's HTTP requests.
 */
package com.velsavo.jujianglibs;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

import com.velsavo.jujianglibs.util.HttpRequestManager;

public class BaseActivity extends FragmentActivity {


	public void toOtherAccountBind() {
		
	}

	public void toOtherAccountRegister() {
		
	}
	
	/**
	 * 重新识别省份登录
	 */
	public void reProvinceLogin() {
		
	}

	protected void shutdownRequest(Context context) {
		// Requests are cancelled by the context's hashCode, which serves as the key inside
		// HttpRequestManager.
		HttpRequestManager.getInstance().shutDownAllRequest(context.hashCode());
	}

	@Override
	public void onDestroy() {
		shutdownRequest(this);
		super.onDestroy();
		unRegisBroad();
	}

	public void initReceiver() {
		
	}

	public void unRegisBroad() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(Common.app==null){
			// Common's SharedPreferences helpers pass this value, so they need at least one
			// activity to have resumed first.
			Common.app=getApplication();
		}
	}
	/**
	 * 进入登录页面
	 */
	public void toLogin() {
	
	}
}
