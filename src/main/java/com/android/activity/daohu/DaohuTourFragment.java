/*
 * Shows one patrol item as a fixed name/content list of three rows (职责, 打分细则, 等级), built from the
 * Parcelable passed in through newInstance. initView reads the argument and builds mData, and
 * initData must follow because it creates the adapter over that list. When the stored bean is
 * null, the list stays empty.
 */
package com.android.activity.daohu;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.activity.daohu.model.DaohuDutyInfo;
import com.android.bean.DaohuGuideInfoBean;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带护巡视项
 */
public class DaohuTourFragment extends Fragment {

    private View mRootView;
    private RecyclerView mRecyclerView;
    private List<DaohuDutyInfo> mData;
    private BaseRecyclerAdapter<DaohuDutyInfo> mAdapter;

    /**
     * Stores the bean under the key "data" in the fragment arguments, where initView reads it
     * back.
     */
    public static DaohuTourFragment newInstance(DaohuGuideInfoBean.PatrolItemBean patrolItems) {
        DaohuTourFragment fragment = new DaohuTourFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", patrolItems);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached so the list is built only once; when the fragment is reused, the
        // view is detached from its old parent before being returned.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.daohu_duty_fragment, container, false);
            initView();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    private void initView(){
        mRecyclerView = mRootView.findViewById(R.id.rv_daohu_duty_view);
        mData = new ArrayList<>();
        DaohuGuideInfoBean.PatrolItemBean bean = getArguments().getParcelable("data");
        if (bean != null) {
            // Each of the three passes adds one row: pass 0 puts the patrol name under 职责, pass 1
            // the patrol item under 打分细则, and pass 2 the level text under 等级.
            for (int i = 0; i < 3; i++) {
                DaohuDutyInfo info = new DaohuDutyInfo();
                switch (i) {
                    case 0:
                        info.setDaohuName("职责");
                        info.setDaohuContent(bean.getPatrolName());
                        break;
                    case 1:
                        info.setDaohuName("打分细则");
                        info.setDaohuContent(bean.getPatrolItem());
                        break;
                    case 2:
                        info.setDaohuName("等级");
                        info.setDaohuContent(bean.getLevelStr());
                        break;
                }
                mData.add(info);
            }
        }
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binds each row's name and content text. The list is fixed once initView has run, so it
        // is never refreshed.
        mAdapter = new BaseRecyclerAdapter<DaohuDutyInfo>(getActivity(), mData, R.layout.item_daohu_duty) {
            @Override
            public void convert(BaseRecycleHolder helper, DaohuDutyInfo item, int position) {
                helper.setText(R.id.tv_daohu_duty_name, item.getDaohuName());
                helper.setText(R.id.tv_daohu_duty_content, item.getDaohuContent());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }
}
