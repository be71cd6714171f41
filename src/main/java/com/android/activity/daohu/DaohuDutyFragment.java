/*
 * Displays a fixed list that the caller passes in at creation. newInstance stores the items as the
 * parcelable "data" argument. initView converts them into DaohuDutyInfo entries, and initData
 * binds those entries to a RecyclerView with two text fields per row. onCreateView inflates and
 * builds the content only once, then reuses the same root view.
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

public class DaohuDutyFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter<DaohuDutyInfo> mAdapter;
    private List<DaohuDutyInfo> mData;
    private View mRootView;

    /**
     * The list travels in the fragment's arguments, which getArguments reads back in initView.
     */
    public static DaohuDutyFragment newInstance(ArrayList<DaohuGuideInfoBean.GuideItemsBean> data) {
        DaohuDutyFragment fragment = new DaohuDutyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached root view is detached from its old parent first. A View can
        // have only one parent, so adding it to a new container while it is still attached would
        // throw.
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

    private void initView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_daohu_duty_view);
        mData = new ArrayList<>();
        ArrayList<DaohuGuideInfoBean.GuideItemsBean> data = getArguments().getParcelableArrayList("data");
        // A null or empty argument leaves mData empty, so no rows are shown.
        if (data != null && data.size() != 0) {
            for (DaohuGuideInfoBean.GuideItemsBean bean : data) {
                DaohuDutyInfo info = new DaohuDutyInfo();
                // The fields are crossed: the item's remark becomes the row content and the item's
                // content becomes the row name.
                info.setDaohuContent(bean.getRemark());
                info.setDaohuName(bean.getContent());
                mData.add(info);
            }
        }

    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseRecyclerAdapter<DaohuDutyInfo>(getActivity(), mData, R.layout.item_daohu_duty) {
            @Override
            public void convert(BaseRecycleHolder holder, DaohuDutyInfo data, int position) {
                holder.setText(R.id.tv_daohu_duty_name, data.getDaohuName());
                holder.setText(R.id.tv_daohu_duty_content, data.getDaohuContent());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }
}
