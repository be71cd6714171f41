/*
 * Builds a weekly table from a JSON string argument. Each array element is one day, a
 * DaohuJsonInfo with its list of places. initBaseView transposes this into one row per place,
 * where each row holds that place's entry for every day. initBaseData binds these rows, showing up
 * to seven day columns of names, and each row's time icon opens a dialog of that place's time
 * ranges. Each row's ObservableScrollView reports scrolls to this fragment, which copies the
 * offset onto the fragment's HorizontalScrollView. initBaseData reads mData, which only
 * initBaseView fills.
 */
package com.android.activity.daohu;

import android.app.Dialog;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.daohu.model.DaohuJsonInfo;
import com.android.activity.daohu.model.DaohuWeekInfo;
import com.android.activity.daohu.view.ObservableScrollView;
import com.android.activity.daohu.view.OnScrollChangedListener;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

@ContentViewInject(ContentViewId = R.layout.daohu_week_fragment)
public class DaohuScheduleFragment extends BaseFragment implements OnScrollChangedListener {
    private RecyclerView mRecyclerView;
    private HorizontalScrollView mScrollView;
    /**
     * The outer list has one entry per place index. Each inner list has one DaohuWeekInfo per day,
     * in the order of the JSON array.
     */
    private List<List<DaohuWeekInfo>> mData;
    private BaseRecyclerAdapter<List<DaohuWeekInfo>> mAdapter;
    private RelativeLayout mEmptyView;

    public static DaohuScheduleFragment newInstance(String scheduleJson) {
        DaohuScheduleFragment fragment = new DaohuScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("scheduleJson", scheduleJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        mScrollView = (HorizontalScrollView) getView(R.id.sv_daohu_week_view);
        mRecyclerView = (RecyclerView) getView(R.id.rv_daohu_week_view);
        mEmptyView = (RelativeLayout) getView(R.id.empty_layout);
        mData = new ArrayList<>();
        String scheduleJson = getArguments().getString("scheduleJson");
        // TextUtils.isEmpty also covers a null argument. In that case only the empty layout is
        // shown, and mData stays empty, so initBaseData returns without setting an adapter.
        if (TextUtils.isEmpty(scheduleJson)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            List<DaohuJsonInfo> temp = new ArrayList<>();
            // Each element is turned back into a string by net.sf.json and then parsed by Gson
            // into DaohuJsonInfo.
            JSONArray array = JSONArray.fromObject(scheduleJson);
            for (int i = 0; i < array.size(); i++) {
                Gson gson = new Gson();
                DaohuJsonInfo info = gson.fromJson(array.getString(i), DaohuJsonInfo.class);
                temp.add(info);
            }
            // An empty array returns here with the table views already visible but nothing bound
            // to them.
            if (temp.size() == 0) {
                return;
            }
            // The number of rows comes from the first day's place list. Entry i of every day goes
            // into row i, so each day needs at least that many places in the same order; a shorter
            // list throws IndexOutOfBoundsException. For example, 2 days with 3 places each give 3
            // rows of 2 cells.
            int mListSize = temp.get(0).getPlaceWithTeachersList().size();
            for (int i = 0; i < mListSize; i++) {
                List<DaohuWeekInfo> tempList = new ArrayList<DaohuWeekInfo>();
                for (int j = 0; j < temp.size(); j++) {
                    DaohuWeekInfo info = new DaohuWeekInfo();
                    info.setWeekDay(temp.get(j).getWeekDay());
                    info.setPlace(temp.get(j).getPlaceWithTeachersList().get(i).getPlace());
                    info.setPlaceId(temp.get(j).getPlaceWithTeachersList().get(i).getPlaceId());
                    info.setTeachers(temp.get(j).getPlaceWithTeachersList().get(i).getTeachers());
                    info.setPlaceTimes(temp.get(j).getPlaceWithTeachersList().get(i).getPlaceTimes());
                    tempList.add(info);
                }
                // Because i counts up from zero, inserting at i is the same as appending.
                mData.add(i, tempList);
            }
        }

    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        if (mData.size() == 0) {
            return;
        }
        mAdapter = new BaseRecyclerAdapter<List<DaohuWeekInfo>>(getActivity(), mData, R.layout.item_daohu_week) {
            @Override
            public void convert(BaseRecycleHolder holder, final List<DaohuWeekInfo> data, int position) {
                ObservableScrollView scrollView = (ObservableScrollView) holder.findView(R.id.sv_daohu_week_view);
                scrollView.setOnScrollChangedListener(DaohuScheduleFragment.this);
                holder.setText(R.id.tv_daohu_week_location, data.get(0).getPlace());
                ImageView time = (ImageView) holder.itemView.findViewById(R.id.tv_daohu_week_time);
                TextView one = (TextView) holder.itemView.findViewById(R.id.tv_daohu_week_one);
                TextView two = (TextView) holder.itemView.findViewById(R.id.tv_daohu_week_two);
                TextView three = (TextView) holder.itemView.findViewById(R.id.tv_daohu_week_three);
                TextView four = (TextView) holder.itemView.findViewById(R.id.tv_daohu_week_four);
                TextView five = (TextView) holder.itemView.findViewById(R.id.tv_daohu_week_five);
                TextView six = (TextView) holder.itemView.findViewById(R.id.tv_daohu_week_six);
                TextView seven = (TextView) holder.itemView.findViewById(R.id.tv_daohu_week_seven);
                // All seven columns are hidden first because holders are recycled. The loop then
                // shows one column per day, and any day after the seventh falls to the default
                // case and is not shown.
                one.setVisibility(View.GONE);
                two.setVisibility(View.GONE);
                three.setVisibility(View.GONE);
                four.setVisibility(View.GONE);
                five.setVisibility(View.GONE);
                six.setVisibility(View.GONE);
                seven.setVisibility(View.GONE);
                for (int i = 0; i < data.size(); i++) {
                    List<DaohuJsonInfo.PlaceWithTeachersListBean.TeachersBean> list = data.get(i).getTeachers();
                    StringBuilder teacher = new StringBuilder();
                    // Each name is followed by a space, so two names give "A B " with a trailing
                    // space.
                    for (DaohuJsonInfo.PlaceWithTeachersListBean.TeachersBean bean : list) {
                        teacher.append(bean.getName() + " ");
                    }
                    switch (i) {
                        case 0:
                            one.setVisibility(View.VISIBLE);
                            one.setText(teacher.toString());
                            break;
                        case 1:
                            two.setVisibility(View.VISIBLE);
                            two.setText(teacher.toString());
                            break;
                        case 2:
                            three.setVisibility(View.VISIBLE);
                            three.setText(teacher.toString());
                            break;
                        case 3:
                            four.setVisibility(View.VISIBLE);
                            four.setText(teacher.toString());
                            break;
                        case 4:
                            five.setVisibility(View.VISIBLE);
                            five.setText(teacher.toString());
                            break;
                        case 5:
                            six.setVisibility(View.VISIBLE);
                            six.setText(teacher.toString());
                            break;
                        case 6:
                            seven.setVisibility(View.VISIBLE);
                            seven.setText(teacher.toString());
                            break;
                        default:
                            break;
                    }
                }
                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(data.get(0).getPlaceTimes());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Every row registers this fragment, so whichever row scrolls last sets the offset of the
     * fragment's scroll view.
     */
    @Override
    public void onScrollChanged(int l, int t) {
        mScrollView.scrollTo(l, t);
    }

    /**
     * Lists each time range as start~end in a MyDialog-styled Dialog. Touches outside the dialog
     * do not close it; only the cancel text dismisses it.
     */
    public void showDialog(List<DaohuJsonInfo.PlaceWithTeachersListBean.PlaceTimesBean> data) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.activity_dialog_daohu, null);
        //初始化控件
        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_daohu_title);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_dialog_daohu_view);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_dialog_daohu_cancel);
        final Dialog mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);

        // A layout manager is added only when the inflated layout has not already provided one.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<DaohuJsonInfo.PlaceWithTeachersListBean.PlaceTimesBean>(getActivity(), data, R.layout.item_daohu_spinner) {
            @Override
            public void convert(BaseRecycleHolder holder, DaohuJsonInfo.PlaceWithTeachersListBean.PlaceTimesBean data, int position) {
                holder.setText(R.id.tv_spinner, data.getStartT() + "~" + data.getEndT());
            }
        };
        recyclerView.setAdapter(adapter);
        title.setText("注：岗位时间同时为导护师到岗打卡时间");
        cancel.setText("我知道了");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
