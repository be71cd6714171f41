/*
 * Bottom tab made of an icon resource id, a label resource id and a fragment class. The fragment
 * is created on the first getInstance call and reused afterwards.
 */
package com.velsavo.jujianglibs.model;

import androidx.fragment.app.Fragment;

/**
 * 主页底部标签：图标、文字和对应的 Fragment 类
 */
public class TabItem {
    public int imageResId;
    public int lableResId;
    public Class<? extends Fragment> tagFragmentClz;
    private Fragment fragment;

    public TabItem(int imageResId, int lableResId, Class<? extends Fragment> tagFragmentClz) {
        this.imageResId = imageResId;
        this.lableResId = lableResId;
        this.tagFragmentClz = tagFragmentClz;
    }

    /**
     * 该标签的 Fragment（首次调用时创建）
     */
    public Fragment getInstance() {
        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor. On failure the trace is
                // printed and null is returned, and the next call tries again because the field
                // stays null.
                fragment = tagFragmentClz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }
}
