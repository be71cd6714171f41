/*
 * Hosts a NewMineFragment in the container of the shared fragment host layout.
 */
package com.android.activity.home;

import com.android.activity.BaseActivity;
import com.android.activity.home.fragment.NewMineFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;

/**
 * 我的主页面：显示我的tab（NewMineFragment）的内容
 *
 */
@ContentViewInject(ContentViewId = R.layout.activity_fragment_host)
public class NewMineActivity extends BaseActivity {

	@Override
	public void initBaseView() {
		super.initBaseView();
		// Only adds when the container is empty, so a fragment restored by the fragment manager
		// after recreation is not stacked under a second copy.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new NewMineFragment()).commit();
		}
	}
}
