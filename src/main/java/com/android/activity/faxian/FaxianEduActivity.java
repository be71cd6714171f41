/*
 * Fills in the app-specific hooks of a library discovery screen from the logged-in user's school:
 * the banner request, the school id given to each news fragment, and a redirect to login.
 */
package com.android.activity.faxian;

import android.content.Intent;
import android.os.Bundle;

import com.android.activity.faxian.bean.NewsTopBean;
import com.android.activity.login.LoginActivity;
import com.android.app.EbmApplication;
import com.android.http.reply.FaxianTopReq;
import com.velsavo.jujianglibs.activity.DiscoveryEdu;
import com.velsavo.jujianglibs.fragments.NewsEdu;
import com.velsavo.jujianglibs.util.DoNetWork;

public class FaxianEduActivity extends DiscoveryEdu{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void requestTopData() {

		EbmApplication app = (EbmApplication)getApplication() ;
		FaxianTopReq req= new FaxianTopReq() ;
		// Reads the school from the login info the application holds, so a login must be in place
		// before this runs.
		req.schoolId = app.getLoginInfo().school.getId() ;

		DoNetWork dw = new DoNetWork(this, mHttpConfig, NewsTopBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuc, Object obj) {
				// A failed request is ignored: no banner data is filled and playback is not
				// started.
				if (isSuc) {
					NewsTopBean bean = (NewsTopBean)obj ;
					fillTop(bean.getResult()) ;
					startPlay();
				}
			}
		}) ;
		dw.request();

	}

	@Override
	public void setSchoolId(NewsEdu news) {
		EbmApplication app = (EbmApplication)getApplication() ;
		news.setSchoolId(app.getLoginInfo().school.getId()) ;
	}

	@Override
	public void toLogin() {
		Intent intent = new Intent() ;
		intent.setClass(getApplicationContext(), LoginActivity.class) ;
		startActivity(intent);
		// Finishing drops this screen from the back stack, so pressing back from login does not
		// return here.
		this.finish() ;
	}
}
