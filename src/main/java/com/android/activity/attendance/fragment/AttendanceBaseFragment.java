/*
 * Gives attendance fragments a shared base. Subclasses must implement reloading, searching and
 * removing an item by id. The base keeps a position index, an HTTP configuration whose log calls
 * are forwarded to LogUtil, and helpers that start an activity with optional extras.
 */
package com.android.activity.attendance.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.velsavo.jujianglibs.util.LogUtil;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;

public abstract class AttendanceBaseFragment extends Fragment {

    private int index;// 当前fragment的下标

    /**
     * 导航栏图片ID
     */
    private int guideResourceId = 0;

    /**
     * Each logging callback passes its tag, message and throwable unchanged to the matching
     * LogUtil method, so requests built with this config log through the app's own logger.
     */
    public HttpConfig mHttpConfig = new HttpConfig().buildLog(new HttpLog() {

        @Override
        public void log(String LOGTAG, String obj) {
            LogUtil.log(LOGTAG, obj);
        }

        @Override
        public void error(String LOGTAG, String obj) {
            LogUtil.error(LOGTAG, obj);
        }

        @Override
        public void error(String LOGTAG, String obj, Throwable e) {
            LogUtil.error(LOGTAG, obj, e);
        }
    });


    /**
     * 重新设置数据
     */
    public abstract void setFragment();

    /**
     * 搜寻数据
     */
    public abstract void doSearch();


    /**
     * 删除当前fragment刷新内VO
     *
     * @param id
     */
    public abstract void deleBean(int id);

    public int getIndex() {
        return index;
    }

    /**
     * The index is only stored here; callers set it so a container can tell which position this
     * fragment occupies.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 启动一个指定的Activity
     */
    protected void openActivity(Class<?> clazz) {
        this.openActivity(clazz, null);
    }

    /**
     * 启动一个指定的Activity
     */
    protected void openActivity(Class<?> clazz, Bundle bundle) {
        // A null bundle leaves the intent without extras, and the one-argument overload passes
        // null to reach exactly that case.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }


    protected void setGuideResId(int resId) {
        guideResourceId = resId;
    }
}
