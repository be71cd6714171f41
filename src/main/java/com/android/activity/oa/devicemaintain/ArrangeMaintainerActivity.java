/*
 * Lets the user pick a maintainer from one of two pages, in school and out of school, each a
 * fragment in a ViewPager. Both fragments get the same Bundle holding the repair "id" and
 * "position" from the starting Intent. The tab clicks and swiping keep the indicators view1 and
 * view2 in step with the current page. The title bar's confirm button calls commit() on the
 * fragment of the current page only.
 */
package com.android.activity.oa.devicemaintain;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.activity.BaseActivity;
import com.android.activity.oa.devicemaintain.adapter.ArrangeMaintainerAdapter;
import com.android.activity.oa.devicemaintain.fragment.InSchoolMaintainerFragment;
import com.android.activity.oa.devicemaintain.fragment.OutSchoolMaintainerFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_arrage_maintainer)
public class ArrangeMaintainerActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewpager;
    private RelativeLayout rlytInMaintainer;
    private RelativeLayout rlytOutMaintainer;
    private View view1;
    private View view2;
    private Activity mActivity;
    private EduBar bar;
    private List<Fragment> fragments;
    private InSchoolMaintainerFragment inSchoolFragment;
    private OutSchoolMaintainerFragment outSchoolFragment;

    private String id;

    @Override
    public void initBaseView() {
        mActivity = this;
        // The bar style includes a complete button, which is relabeled and later wired to the
        // current fragment's commit.
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, mActivity);
        bar.setTitle("安排维修人员");
        bar.mComplete.setText("确定");

        id = getIntent().getStringExtra("id");
        viewpager = (ViewPager) getView(R.id.viewpager);
        fragments = new ArrayList<Fragment>();

        rlytInMaintainer = (RelativeLayout) getView(R.id.rlyt_in_maintainer);
        rlytOutMaintainer = (RelativeLayout) getView(R.id.rlyt_out_maintainer);

        view1 = getView(R.id.view1);
        view2 = getView(R.id.view2);

        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // "position" defaults to 0 when absent. The detail screen in this document passes no
        // position.
        bundle.putInt("position", getIntent().getIntExtra("position", 0));
        inSchoolFragment = new InSchoolMaintainerFragment();
        inSchoolFragment.setArguments(bundle);

        outSchoolFragment = new OutSchoolMaintainerFragment();
        outSchoolFragment.setArguments(bundle);

        // The order here fixes the page indexes, 0 for in school and 1 for out of school.
        // onPageSelected, the confirm handler and onClick all rely on it.
        fragments.add(inSchoolFragment);
        fragments.add(outSchoolFragment);

        ArrangeMaintainerAdapter adapter = new ArrangeMaintainerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);


    }

    @Override
    public void initBaseData() {
        // Listeners are attached here because the views and fragments they use are created in
        // initBaseView.
        rlytInMaintainer.setOnClickListener(this);
        rlytOutMaintainer.setOnClickListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows view1; any other position shows view2.
                if (position == 0) {
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                } else {
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the fragment on the current page commits, so one press sends one choice.
                if (viewpager.getCurrentItem() == 0) {
                    inSchoolFragment.commit();
                } else {
                    outSchoolFragment.commit();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlyt_in_maintainer:
                // The indicator is set directly. setCurrentItem also fires onPageSelected when the
                // page actually changes, which sets the same state.
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                viewpager.setCurrentItem(0);
                break;
            case R.id.rlyt_out_maintainer:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
