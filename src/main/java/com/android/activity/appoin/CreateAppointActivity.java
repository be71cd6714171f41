/*
 * Hosts the create-appointment form: the content layout comes from the ContentViewInject
 * annotation, and initBaseView adds a back-and-title header and places a CreateAppointFragment in
 * flyt_container.
 */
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
        // This header style has no complete button, unlike the two screens above.
        EduBar mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle("创建预约");

        // The fragment is added only when the container holds no existing instance.
        if (getSupportFragmentManager().findFragmentById(R.id.flyt_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flyt_container, new CreateAppointFragment()).commit();
        }
    }

    @Override
    public void initBaseData() {

    }
}
