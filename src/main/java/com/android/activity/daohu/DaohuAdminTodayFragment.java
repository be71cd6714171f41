/*
 * Shows the records for one date, filtered by the name typed into a search box. Each row has an
 * expandable list of its GuideSignRecordList entries and a level that can be changed from a bottom
 * popup. getData sends the date label's text and mCurrentTeaName to the server, refills mList and
 * redraws every row through mAdapter. Levels picked in the popup are kept only in mCurrentLevel,
 * keyed by row id, and take priority over the server's level when rows are drawn.
 * getLevelBeanByJson turns those picks into a JSON array, and clearLevel discards them.
 */
package com.android.activity.daohu;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.daohu.adpter.DaohuAdminTodayAdapter;
import com.android.activity.daohu.model.DaohuAdminTodayBean;
import com.android.activity.daohu.model.DaohuAdminTodayInfo;
import com.android.activity.daohu.model.DaohuAdminTodayLevelBean;
import com.android.activity.daohu.req.DaohuAdminTodayReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.PopupWindowUtil;
import com.velsavo.jujianglibs.util.recyclerView.SpaceItemDecoration;
import com.velsavo.jujianglibs.view.RecyclerViewWithEmpty;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.velsavo.jujianglibs.widget.UnScrollRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ContentViewInject(ContentViewId = R.layout.daohu_admin_today_fragment)
public class DaohuAdminTodayFragment extends BaseFragment {
    private TextView mDate;
    private RecyclerViewWithEmpty mRecyclerView;
    private List<DaohuAdminTodayBean> mList = new ArrayList<>();
    private BaseRecyclerAdapter<DaohuAdminTodayBean> mAdapter;
    private PopupWindowUtil mPopupWindow;
    private BaseRecyclerAdapter<DaohuAdminTodayBean.GuidePatrolLevelListBean> mPopupAdapter;
    /**
     * Adapter position of the single row whose records are fully shown, or -1 when every row shows
     * only its first record.
     */
    private int mCurrentIndex = -1;
    private EditText mSearch;
    /**
     * Sent as teaName on each request; only the search box's watcher changes it.
     */
    private String mCurrentTeaName = "";
    /**
     * key is the item id, value is the selected level bean
     */
    private Map<Integer, DaohuAdminTodayLevelBean> mCurrentLevel = new LinkedHashMap<>();

    public static DaohuAdminTodayFragment newInstance() {
        return new DaohuAdminTodayFragment();
    }

    /**
     * Binds the views, the search watcher, the date picker and the row adapter. The adapter is
     * built over mList itself, so getData only has to change mList's contents and notify.
     */
    @Override
    protected void initBaseView() {
        super.initBaseView();

        mDate = (TextView) getView(R.id.tv_admin_today_date);
        mSearch = (EditText) getView(R.id.edt_admin_today_search);
        mRecyclerView = (RecyclerViewWithEmpty) getView(R.id.view_admin_today_recycler);
        mRecyclerView.setEmptyView(getView(R.id.empty_view));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only texts shorter than five characters update the filter and refetch. For
                // example, "abcd" sends a request, but typing a fifth character leaves the filter
                // and the list as they were. Every qualifying keystroke, including deletions,
                // sends its own request.
                if (s.length() < 5) {
                    mCurrentTeaName = s.toString();
                    getData();
                }
            }
        });
        // The label doubles as the query value, because getData reads signDate back from its text.
        mDate.setText(DateUtil.getDate());
        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePick datePick = new DatePick(getActivity(), new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String year) {
                        // The picker returns yyyy年MM月dd日. Converting it to yyyy-MM-dd keeps the
                        // label in the pattern that setDateTime is given below when the picker is
                        // reopened.
                        String year1 = DateUtil.changeDateFormat(year, "yyyy年MM月dd日", "yyyy-MM-dd");
                        mDate.setText(year1);
                        getData();
                    }
                });
                datePick.setTimeEnable(false);
                datePick.show(mRecyclerView);
                // Reopens the picker at the date on the label. The current-time fallback only runs
                // if the label has become empty.
                if (!TextUtils.isEmpty(mDate.getText().toString())) {
                    datePick.setDateTime(mDate.getText().toString(), "yyyy-MM-dd");
                } else {
                    datePick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                }
            }
        });
        mAdapter = new BaseRecyclerAdapter<DaohuAdminTodayBean>(getActivity(), mList, R.layout.item_daohu_admin_today) {
            @Override
            public void convert(final BaseRecycleHolder holder, final DaohuAdminTodayBean data, final int position) {

                holder.setText(R.id.tv_item_admin_today_name, data.getTeaName());
                // A level picked in the popup for this row's id replaces the level that came from
                // the server.
                holder.setText(R.id.tv_item_admin_today_level, mCurrentLevel.get(data.getId()) != null ? mCurrentLevel.get(data.getId()).getLevel() : data.getLevel());
                UnScrollListView mListView = (UnScrollListView) holder.itemView.findViewById(R.id.view_item_admin_today_list);
                TextView level = (TextView) holder.itemView.findViewById(R.id.tv_item_admin_today_level);
                level.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup receives this row's own level options and id, so a pick is
                        // stored against this row only.
                        showPoPup(data.getId(), data.getGuidePatrolLevelList());
                    }
                });
                // Holders are recycled. The else branch clears the list, arrow and click handler
                // so that a row without records does not keep another row's records or toggle.
                if (data.getGuideSignRecordList() != null && data.getGuideSignRecordList().size() != 0) {

                    final ImageView imgMore = (ImageView) holder.itemView.findViewById(R.id.img_item_admin_today_list);
                    imgMore.setImageResource(R.drawable.icon_down_empty);
                    List<DaohuAdminTodayBean.GuideSignRecordListBean> list = new ArrayList<>();
                    // A collapsed row shows just its first record. The row at mCurrentIndex shows
                    // all of them and switches to the up arrow.
                    list.add(data.getGuideSignRecordList().get(0));
                    if (mCurrentIndex != -1 && mCurrentIndex == position) {
                        list.clear();
                        list.addAll(data.getGuideSignRecordList());
                        imgMore.setImageResource(R.drawable.icon_up_empty);
                    }
                    mListView.setAdapter(new DaohuAdminTodayAdapter(getActivity(), list));

                    imgMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This works as a single toggle. With nothing expanded, the tapped row
                            // expands. With any row expanded, a tap collapses that row, even when
                            // the tap is on a different row: tapping row 3 while row 1 is open
                            // only closes row 1.
                            if (mCurrentIndex == -1) {
                                mCurrentIndex = holder.getLayoutPosition();
                            } else {
                                mCurrentIndex = -1;
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    mListView.setAdapter(null);
                    ImageView imgMore = (ImageView) holder.itemView.findViewById(R.id.img_item_admin_today_list);
                    imgMore.setImageDrawable(null);
                    imgMore.setOnClickListener(null);
                }

            }
        };

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 2, getResources().getColor(R.color.line_color)));
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        getData();
    }

    /**
     * Builds the request from the label text and the current filter. The callback does not read
     * isSuccess; it casts msg and copies its result into mList. Exceptions from the cast or the
     * copy are printed, and notifyDataSetChanged is then not reached.
     */
    private void getData() {
        DaohuAdminTodayReq req = new DaohuAdminTodayReq();
        req.signDate = mDate.getText().toString();
        req.teaName = mCurrentTeaName;
        new DoNetWork(getActivity(), mHttpConfig, DaohuAdminTodayInfo.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object msg) {
                try {
                    DaohuAdminTodayInfo info = (DaohuAdminTodayInfo) msg;
                    // The list is cleared and refilled in place, not reassigned, because mAdapter
                    // keeps a reference to this same list object.
                    mList.clear();
                    mList.addAll(info.getResult());
                    mAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).request();
    }

    /**
     * Builds a fresh popup on each call, replacing mPopupWindow and mPopupAdapter. Picking an
     * option stores a DaohuAdminTodayLevelBean under id, replacing any earlier pick for that id.
     * It then closes the popup and redraws all rows so the new level appears.
     */
    private void showPoPup(final int id, final List<DaohuAdminTodayBean.GuidePatrolLevelListBean> mDatas) {
        mPopupWindow = new PopupWindowUtil(getActivity(), R.layout.popup_admin_today) {
            @Override
            public void init(View view, final PopupWindow window) {
                UnScrollRecyclerView recyclerView = (UnScrollRecyclerView) view.findViewById(R.id.view_popup_admin_today);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mPopupAdapter = new BaseRecyclerAdapter<DaohuAdminTodayBean.GuidePatrolLevelListBean>(getActivity(), mDatas, R.layout.item_popup_admin_today) {
                    @Override
                    public void convert(BaseRecycleHolder holder, final DaohuAdminTodayBean.GuidePatrolLevelListBean data, final int position) {
                        TextView remark = (TextView) holder.itemView.findViewById(R.id.tv_item_popup_admin_today_remark);
                        TextView radioButton = (TextView) holder.itemView.findViewById(R.id.rb_item_popup_admin_today_check);
                        remark.setText(data.getLevelName() + ": " + data.getLevelRemark());
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DaohuAdminTodayLevelBean bean = new DaohuAdminTodayLevelBean(id, data.getLevelName(),data.getLevelRemark());
                                mCurrentLevel.put(id, bean);
                                mPopupWindow.disMissPop();
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        // The remark text does exactly what the radio control does, so tapping
                        // anywhere on an option selects it.
                        remark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DaohuAdminTodayLevelBean bean = new DaohuAdminTodayLevelBean(id, data.getLevelName(),data.getLevelRemark());
                                mCurrentLevel.put(id, bean);
                                mPopupWindow.disMissPop();
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
                recyclerView.setAdapter(mPopupAdapter);
            }

            @Override
            public void setLocation(PopupWindow popupWindow) {

                // Shown at the bottom of the window, at full width and wrapped height, as set by
                // the two overrides below.
                popupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public int setHeight(View view) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int setWidth(View view) {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
        };

        mPopupWindow.createPopupWindow(true, true);
    }

    /**
     * Values come out in the LinkedHashMap's insertion order, with one entry per row id that was
     * picked. Re-picking a row keeps that row's original position. With no picks, the result is an
     * empty JSON array.
     */
    public String getLevelBeanByJson() {
        List<DaohuAdminTodayLevelBean> list = new ArrayList<>();
        for (Map.Entry<Integer, DaohuAdminTodayLevelBean> entry : mCurrentLevel.entrySet()) {
            list.add(entry.getValue());
        }
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * The rows are not redrawn here. They keep showing the picked levels until the next
     * notifyDataSetChanged, for example after getData.
     */
    public void clearLevel(){
        mCurrentLevel.clear();
    }

}
