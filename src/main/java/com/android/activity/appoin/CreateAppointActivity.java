package com.android.activity.appoin;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.fragment.CreateAppointFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * Desc:  创建预约
 */

@ContentViewInject(ContentViewId = R.layout.activity_create_appoint)
public class CreateAppointActivity extends BaseActivity {
    @Override
    public void initBaseView() {
        EduBar mEduBar = new EduBar(4, this);
        mEduBar.setTitle("创建预约");

        // The fragment is added on every call, with nothing checking for an existing instance in
        // the container.
        getSupportFragmentManager().beginTransaction().add(R.id.flyt_container, new CreateAppointFragment()).commit();
    }

    @Override
    public void initBaseData() {

    }
}
