/*
 * Shows six fixed place tiles in a two-column grid, and only the first tile does anything. Tapping
 * it loads the class and gateway list once from the network, keeps the class names, and opens a
 * wheel picker that slides up from the bottom. Confirming a class saves its gateway and a
 * user-derived UUID in shared preferences and then starts PlaceDeviceControlActivity. setAdapter
 * runs from onActivityCreated and needs recyclerView from initViews and activity and lists from
 * initData to be set already.
 */
package com.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.lamp.ChoosePlaceActivity;
import com.android.activity.lamp.PlaceDeviceControlActivity;
import com.android.app.EbmApplication;
import com.android.bean.DeviceWayWithTeacherInfo;
import com.android.bean.lamp.DeviceWayWithTeacherBean;
import com.android.bean.lamp.PlaceBean;
import com.android.http.request.GetWayWithTeacherReq;
import com.android.util.LogUtil;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.PopupWindowUtil;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.view.SimpleWheelView;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 选择场所
 */

public class ChoosePlaceFragment extends BaseFragment {

    // 场所列表
    private List<PlaceBean> lists = new ArrayList<>();

    /**
     * 行政班
     */
    private List<DeviceWayWithTeacherInfo> mWayTeacherList = new ArrayList<>();
    /**
     * Holds the class names in the same order as mWayTeacherList, so a picker index also picks the
     * matching gateway entry. A non-empty list means the request has already succeeded and can be
     * skipped.
     */
    private List<String> mStringWayTeacherList = new ArrayList<>();

    /**
     * http配置
     */
    public HttpConfig mHttpConfig;
    /**
     * The grid that shows the tiles, and also the anchor view for the picker popup.
     */
    private RecyclerView recyclerView;
    /**
     * The host activity, cast in initData; the item layout takes its container height from it.
     */
    private ChoosePlaceActivity activity;
    private BaseRecyclerAdapter<PlaceBean> adapter;

    @Override
    public int getViewResId() {
        return R.layout.fragment_choose_place;
    }


    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_choose_place);
        // Two columns split the six tiles into three rows, which matches the one-third row height
        // set in convert.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // 设置http的日志回调
        mHttpConfig = new HttpConfig().buildLog(new HttpLog() {
            @Override
            public void log(String tag, String msg) {
                LogUtil.log(tag, msg);
            }

            @Override
            public void error(String tag, String msg) {
                LogUtil.error(tag, msg);
            }

            @Override
            public void error(String tag, String msg, Throwable e) {
                LogUtil.error(tag, msg, e);
            }
        });
    }

    @Override
    public void initData() {
        // The cast only works if the fragment is hosted by ChoosePlaceActivity.
        activity = (ChoosePlaceActivity) getActivity();

        // Tile order matters: the click handler only enables index 0, which is the first bean
        // added here.
        PlaceBean bean = new PlaceBean();
        bean.setName("教室");
        bean.setResId(R.drawable.js);
        PlaceBean bean1 = new PlaceBean();
        bean1.setName("教学楼");
        bean1.setResId(R.drawable.jxl);
        PlaceBean bean2 = new PlaceBean();
        bean2.setName("办公楼");
        bean2.setResId(R.drawable.bgl);
        PlaceBean bean3 = new PlaceBean();
        bean3.setName("走廊");
        bean3.setResId(R.drawable.zl);
        PlaceBean bean4 = new PlaceBean();
        bean4.setName("行政楼");
        bean4.setResId(R.drawable.xzl);
        PlaceBean bean5 = new PlaceBean();
        bean5.setName("图书馆");
        bean5.setResId(R.drawable.tsg);
        // The add order sets each tile's grid position and so its position in the click handler.
        lists.add(bean);
        lists.add(bean1);
        lists.add(bean2);
        lists.add(bean3);
        lists.add(bean4);
        lists.add(bean5);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here, not in initViews, so that lists, activity and recyclerView
        // all exist by the time it runs.
        setAdapter();
    }

    public void setAdapter() {
        adapter = new BaseRecyclerAdapter<PlaceBean>(getActivity(), lists, R.layout.item_place) {

            @Override
            public void convert(BaseRecycleHolder holder, PlaceBean placeBean, int position) {
                RelativeLayout container = holder.itemView.findViewById(R.id.rl_container);
                // The cast assumes the tile's root container sits inside a LinearLayout in
                // item_place.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
                // Each tile is one third of the container height. For example, a 900 px container
                // gives 300 px tiles, so three rows of two fill it exactly.
                layoutParams.height = activity.getContainerH() / 3;
                Log.d("tag", layoutParams.height + "");
                container.setLayoutParams(layoutParams);
                TextView title = holder.itemView.findViewById(R.id.tv_item_place);
                title.setText(placeBean.getName());
                ImageView tu = holder.itemView.findViewById(R.id.iv_item_place);
                // The icon is set as the view background, taken from the drawable id stored on the
                // bean.
                tu.setBackgroundResource(placeBean.getResId());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Every tile but the first only shows a toast.
                if (position != 0) {
                    ToastUtils.showShortMes(activity, "功能持续开放中");
                } else {
                    // When names are cached, the picker opens at once. Otherwise the user is told
                    // to wait and the request is sent.
                    if (mStringWayTeacherList.size() != 0) {
                        showPopup(mStringWayTeacherList);
                    } else {
                        ToastUtils.showLongMesCenter(getActivity(), "请稍后...");
                        getGatewayTeacherReq();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取班级的网关信息
     */
    private void getGatewayTeacherReq() {
        GetWayWithTeacherReq way = new GetWayWithTeacherReq();
        // DoNetWork parses the reply into DeviceWayWithTeacherBean and passes it to onResult along
        // with a success flag.
        DoNetWork doNetWork = new DoNetWork(getActivity(), mHttpConfig,
                DeviceWayWithTeacherBean.class, way, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object object) {
                try {
                    if (success) {
                        DeviceWayWithTeacherBean info = (DeviceWayWithTeacherBean) object;
                        // Replaces the stored gateway list with the new result, so picker indices
                        // point into this latest list.
                        mWayTeacherList = info.getResult();
                        if (mWayTeacherList != null && mWayTeacherList.size() != 0) {
                            // Clearing before refilling keeps the names in step with
                            // mWayTeacherList and stops duplicates from an earlier load.
                            mStringWayTeacherList.clear();
                            for (DeviceWayWithTeacherInfo info1 : mWayTeacherList) {
                                mStringWayTeacherList.add(info1.getClassName());
                            }
                            // The picker opens straight from the callback, so the first tap still
                            // ends in the picker once the data arrives.
                            showPopup(mStringWayTeacherList);
                        } else {

                            // A successful reply with a null or empty result shows its own message
                            // and caches nothing, so the next tap asks again.
                            ToastUtils.showLongMes(getActivity(), "您暂时没有班级可控制请联系管理员");
                        }
                    } else {
                        ToastUtils.showLongMes(getActivity(), "网络开了会小差，请稍后重试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongMes(getActivity(), "网络开了会小差，请稍后重试！");
                }
            }
        });
        doNetWork.request();
    }

    /**
     * 行政班
     *
     * @param strings 班级名称列表
     */
    private void showPopup(List<String> strings) {
        new PopupWindowUtil(getActivity(), R.layout.popup_picker_class) {
            @Override
            public void init(View customView, final PopupWindow popupWindow) {
                // The confirm, cancel and picker views come from popup_picker_class.
                TextView confirm = customView.findViewById(R.id.view_light_class_confirm);
                TextView cancel = customView.findViewById(R.id.view_light_class_cancel);
                final SimpleWheelView picker = customView.findViewById(R.id.view_light_class_picker);
                // The wheel shows the names in list order, so the selected index lines up with
                // mWayTeacherList.
                picker.setItems(strings);
                //设置对话框确定按钮
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed first, so it is not left over the screen once the
                        // next activity opens.
                        popupWindow.dismiss();
                        // Saves the chosen class's gateway under "gwk" and a UUID built from the
                        // logged-in user id under "uuid". Both are written before the control
                        // activity starts, so it can read them.
                        SharedPreUtil.setStringShared("gwk",
                                mWayTeacherList.get(picker.getSeletedIndex()).getDeviceGateway(), getActivity());
                        SharedPreUtil.setStringShared("uuid",
                                StringUtil.getUUid(EbmApplication.getInstance()
                                        .getLoginInfo().getUserId()), getActivity());
                        startActivity(new Intent(getActivity(), PlaceDeviceControlActivity.class));
                    }
                });
                //设置对话框取消按钮
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the popup, leaving the cached names for the next tap.
                        popupWindow.dismiss();
                    }
                });
            }

            @Override
            public void setLocation(PopupWindow popupWindow) {
                // recyclerView only supplies the window; the popup is placed at the bottom of the
                // screen with no offset.
                popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public int setHeight(View view) {
                // The height wraps the picker layout.
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int setWidth(View view) {
                // The popup spans the full width of the screen.
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }.createPopupWindow(true, false);
    }
}
