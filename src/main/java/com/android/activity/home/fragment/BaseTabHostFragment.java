/*
 * Base for the home screen's tab fragments. `onActivityCreated` fills the shared `activity`, `app`
 * and `check` fields for subclasses, then raises `isActivityCreated`. Subclasses read that flag
 * before acting on a refresh request.
 */
package com.android.activity.home.fragment;

import android.os.Bundle;

import com.android.activity.BaseActivity;
import com.android.app.EbmApplication;
import com.android.app.CheckAuth;
import com.velsavo.jujianglibs.fragments.LazyLoadFragment;

/**
 * 主页面各tab fragment的基类
 */
public abstract class BaseTabHostFragment extends LazyLoadFragment {
    protected BaseActivity activity;
    protected EbmApplication app;
    protected CheckAuth check;

    protected boolean isActivityCreated = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // These fields are set before `super.onActivityCreated`, so they are already filled if the
        // superclass callback reaches subclass code.
        activity = (BaseActivity) getActivity();
        app = (EbmApplication) activity.getApplication();
        check = new CheckAuth(app.getAuth());
        super.onActivityCreated(savedInstanceState);

        // Set only after the superclass returns. Until then, subclasses treat `updateMsgCount` as
        // a no-op.
        isActivityCreated = true;
    }

    // new message received, update message view
    public abstract void updateMsgCount();
}
