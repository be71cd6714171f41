/*
 * Declares an empty fragment that adds nothing to BaseFragment.
 */
package com.android.activity.im.fragment;

import com.velsavo.jujianglibs.fragments.BaseFragment;

public class CircleFragment extends BaseFragment {
}
