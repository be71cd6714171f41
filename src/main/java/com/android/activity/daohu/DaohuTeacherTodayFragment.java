/*
 * Shows a guard-duty teacher's check items for the date in mDate and posts what the teacher types
 * back to the server. getData (action 1) fills mReadData with read-only items (id -1) and with
 * editable items whose id is their index in mEditList. The item bind code records typed text in
 * mEditMap under that id. The send button copies mEditMap into mEditList, serializes the list with
 * Gson and posts it. After the first successful post, getEditData (action 2) reloads the day as
 * grouped records and the button switches to 编辑, which unlocks those records for one more post;
 * after that post the activity finishes.
 */
package com.android.activity.daohu;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.daohu.model.DaohuTeacherTodayEditBean;
import com.android.activity.daohu.model.DaohuTeacherTodayEditInfo;
import com.android.activity.daohu.model.DaohuTeacherTodayInfo;
import com.android.activity.daohu.model.DaohuTeacherTodayListInfo;
import com.android.activity.daohu.model.DaohuTeacherTodayNewBean;
import com.android.activity.daohu.model.DaohuTeacherTodayNewInfo;
import com.android.activity.daohu.req.DaohuTeacherTodayNewReq;
import com.android.activity.daohu.req.DaohuTeacherTodayPostReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.util.recyclerView.SpaceItemDecoration;
import com.velsavo.jujianglibs.view.RecyclerViewWithEmpty;
import com.velsavo.jujianglibs.widget.UnScrollRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DaohuTeacherTodayFragment extends BaseFragment {

    private View mRootView;
    private UnScrollRecyclerView mReadRecyclerView; // 只读列表
    private RecyclerViewWithEmpty mEditRecyclerView; // 编辑列表
    private BaseRecyclerAdapter<DaohuTeacherTodayInfo> mReadAdapter;
    private BaseRecyclerAdapter<DaohuTeacherTodayListInfo> mEditAdapter;
    /**
     * Rows of the top list. After getData it holds the read-only items followed by the editable
     * ones; after getEditData it holds only the read-only items.
     */
    private List<DaohuTeacherTodayInfo> mReadData = new ArrayList<>();
    /**
     * One entry per record group from getEditData, each carrying the group's creation time and its
     * own item list.
     */
    private List<DaohuTeacherTodayListInfo> mEditData = new ArrayList<>();
    /**
     * Server beans for the editable items, flattened across groups in server order. This is the
     * list that is serialized and posted, so every editable item's id must equal its index here.
     */
    private List<DaohuTeacherTodayNewBean.CheckItemEditableListBean> mEditList = new ArrayList<>();
    /**
     * Keys are item ids (mEditList indices) and values are the latest text typed; a second edit of
     * the same item overwrites the first. Cleared whenever mEditList is rebuilt.
     */
    private Map<Integer, String> mEditMap = new LinkedHashMap<>(); // 记录正在编辑的内容
    private TextView mDate, mAddress;
    private Button mSend;
    /**
     * Starts false so the first press posts. It becomes true after the first successful post, when
     * the button reads 编辑 and a press unlocks the records instead of posting.
     */
    private boolean isEdit = false; // 按钮是否处于"编辑"状态
    /**
     * Set only in getData from the date text, so a post made after getEditData reuses the date of
     * the last getData call.
     */
    private String mGuideDate; // 导护日期(提交时使用)

    /**
     * Stays 1 until the first successful post, then becomes 2; a successful post while it is above
     * 1 finishes the activity.
     */
    private int postCount = 1;

    public static DaohuTeacherTodayFragment newInstance() {
        return new DaohuTeacherTodayFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls so initView and initData run only
        // once. On later calls it is first detached from its old parent, because a view cannot be
        // added to a new parent while it still has one.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.daohu_teacher_today_fragment, container, false);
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
        mReadRecyclerView = mRootView.findViewById(R.id.view_teacher_today_read_recycler);
        mEditRecyclerView = mRootView.findViewById(R.id.view_teacher_today_edit_recycler);
        mReadRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEditRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEditRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 2, getResources().getColor(R.color.line_color)));
        mDate = mRootView.findViewById(R.id.tv_teacher_today_date);
        mAddress = mRootView.findViewById(R.id.tv_teacher_today_address);
        mSend = mRootView.findViewById(R.id.btn_teacher_today_send);
        mAddress.setVisibility(View.GONE);
        mDate.setText(DateUtil.getDate());
        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePick datePick = new DatePick(getActivity(), new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String time) {
                        // The picked time is reformatted with DateUtil.changeDateFormat before
                        // display. The displayed text is what getData sends as searchDate, so the
                        // reload must come after setText.
                        mDate.setText(DateUtil.changeDateFormat(time, "yyyy" + "年" + "MM" + "月" + "dd" + "日", "yyyy-MM-dd"));
                        getData();
                    }
                });
                datePick.setTimeEnable(false);
                datePick.show(mReadRecyclerView);
                // Seeds the picker with the shown date, parsed as yyyy-MM-dd, or with the current
                // time when the text is empty.
                if (!TextUtils.isEmpty(mDate.getText().toString()))
                    datePick.setDateTime(mDate.getText().toString(), "yyyy-MM-dd");
                else
                    datePick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
            }
        });
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit branch: every grouped item that is locked and has a real id (not -1)
                // becomes editable, so the next bind shows EditTexts. The button then reads 提交 and
                // the next press posts. Read-only items keep id -1 and never unlock.
                if (isEdit) {
                    for (DaohuTeacherTodayListInfo listInfo : mEditData) {
                        List<DaohuTeacherTodayInfo> list = listInfo.getDaohuList();
                        for (DaohuTeacherTodayInfo info : list) {
                            if (!info.isDaohuEdit() && info.getDaohuId() != -1) {
                                info.setDaohuEdit(true);
                            }
                        }
                    }
                    mEditAdapter.notifyDataSetChanged();
                    mSend.setText("提交");
                    isEdit = false;
                } else {
                    // Only items the user typed into are in mEditMap; each gets its new text and
                    // the current mGuideDate. Untouched beans in mEditList keep their loaded
                    // values, and the whole list is sent, not just the edited entries.
                    for (Map.Entry<Integer, String> entry : mEditMap.entrySet()) {
                        mEditList.get(entry.getKey()).setCheckItemContent(entry.getValue());
                        mEditList.get(entry.getKey()).setGuideDate(mGuideDate);
                    }
                    Gson gson = new Gson();
                    postData(gson.toJson(mEditList));
                }
            }
        });
    }

    private void initData() {
        // The top list and each group's inner list both bind through setAdapterData, so typing in
        // either writes into the same mEditMap.
        mReadAdapter = new BaseRecyclerAdapter<DaohuTeacherTodayInfo>(getActivity(), mReadData, R.layout.item_daohu_teacher_today) {
            @Override
            public void convert(BaseRecycleHolder helper, DaohuTeacherTodayInfo item, int position) {
                setAdapterData(helper, item);
            }
        };
        // Each group row gets a fresh inner adapter on every bind, built over that group's own
        // item list. The edit branch of the send button changes those items in place and notifies
        // mEditAdapter, which rebinds the rows and with them the inner lists.
        mEditAdapter = new BaseRecyclerAdapter<DaohuTeacherTodayListInfo>(getActivity(), mEditData, R.layout.item_daohu_records) {
            @Override
            public void convert(BaseRecycleHolder helper, DaohuTeacherTodayListInfo item, int position) {
                UnScrollRecyclerView readRecyclerView = helper.itemView.findViewById(R.id.view_daohu_records_recycler);
                TextView dateTv = helper.itemView.findViewById(R.id.tv_daohu_records_date);
                dateTv.setText(item.getDaohuTime());
                readRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                readRecyclerView.setAdapter(new BaseRecyclerAdapter<DaohuTeacherTodayInfo>(getActivity(), item.getDaohuList(), R.layout.item_daohu_teacher_today) {
                    @Override
                    public void convert(BaseRecycleHolder helper, DaohuTeacherTodayInfo item, int position) {
                        setAdapterData(helper, item);
                    }
                });
            }
        };
        mReadRecyclerView.setAdapter(mReadAdapter);
        mEditRecyclerView.setAdapter(mEditAdapter);
        getData();
    }

    /**
     * Shows an EditText for editable items and a plain TextView otherwise. The two branches are
     * exclusive, so a recycled row always ends with exactly one of the two visible.
     */
    private void setAdapterData(BaseRecycleHolder helper, final DaohuTeacherTodayInfo item) {
        helper.setText(R.id.tv_item_teacher_today_name, item.getDaohuName());
        EditText contentEt = helper.itemView.findViewById(R.id.edt_item_teacher_today_content);
        TextView contentTv = helper.itemView.findViewById(R.id.tv_item_teacher_today_content);
        if (item.isDaohuEdit()) {
            contentEt.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.GONE);
            // Rows are recycled, so a watcher left from an earlier bind would write this row's
            // text under another item's id. It is taken from the tag and removed before any text
            // is set.
            if (contentEt.getTag() instanceof TextWatcher) {
                contentEt.removeTextChangedListener((TextWatcher) contentEt.getTag());
            }
            contentEt.setText("");
            contentEt.setText(item.getDaohuContent());
            // The watcher from the previous bind is removed above and the new one is kept in the
            // view's tag. Each watcher records the text under its own item's id.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher is added after the text is set, so only typing records an item;
                    // an untouched item is posted with its loaded content.
                    mEditMap.put(item.getDaohuId(), s.toString());
                }
            };
            contentEt.addTextChangedListener(watcher);
            contentEt.setTag(watcher);
        }
        // Locked rows show the content in the TextView and hide the EditText, so no watcher is
        // attached for them.
        if (!item.isDaohuEdit()) {
            contentEt.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_teacher_today_content, item.getDaohuContent());
        }
    }

    /**
     * Loads the day for the shown date with action 1 and stores that same text as mGuideDate for
     * the next post.
     */
    private void getData() {
        DaohuTeacherTodayNewReq req = new DaohuTeacherTodayNewReq();
        req.searchDate = mDate.getText().toString();
        mGuideDate = mDate.getText().toString();
        req.action = 1;
        new DoNetWork(getActivity(), mHttpConfig, DaohuTeacherTodayNewInfo.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSubView, Object result) {
                // The screen updates only when isSubView is true. Any exception thrown while
                // applying the result is printed and swallowed.
                if (isSubView) {
                    try {
                        DaohuTeacherTodayNewInfo info = (DaohuTeacherTodayNewInfo) result;
                        DaohuTeacherTodayNewBean bean = info.getResult();
                        mAddress.setVisibility(View.VISIBLE);
                        mAddress.setText("导护地点：" + bean.getAddressName());
                        setReadData(bean);
                        // In this mode both read-only and editable items live in the top list, so
                        // the grouped list is hidden.
                        mEditRecyclerView.setVisibility(View.GONE);
                        mReadAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).request();
    }

    /**
     * Reloads the same date with action 2, which returns the editable items grouped by record; it
     * is called only after the first successful post. mGuideDate is not touched here.
     */
    private void getEditData() {
        DaohuTeacherTodayNewReq req = new DaohuTeacherTodayNewReq();
        req.searchDate = mDate.getText().toString();
        req.action = 2;
        new DoNetWork(getActivity(), mHttpConfig, DaohuTeacherTodayEditInfo.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSubView, Object result) {
                if (isSubView) {
                    try {
                        DaohuTeacherTodayEditInfo info = (DaohuTeacherTodayEditInfo) result;
                        DaohuTeacherTodayEditBean item = info.getResult();
                        setEditData(item);
                        // Both lists are shown: the top one now holds only the read-only items,
                        // and the lower one holds the grouped records.
                        mReadRecyclerView.setVisibility(View.VISIBLE);
                        mEditRecyclerView.setVisibility(View.VISIBLE);
                        mReadAdapter.notifyDataSetChanged();
                        mEditAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).request();
    }

    /**
     * Rebuilds mReadData: read-only items get id -1 and stay locked, while editable item i gets id
     * i and is open for typing. For example, 2 read-only and 3 editable beans give ids -1, -1, 0,
     * 1, 2.
     */
    private void setReadData(DaohuTeacherTodayNewBean bean) {
        mReadData.clear();
        if (bean.getCheckItemReadonlyList() != null) {
            for (DaohuTeacherTodayNewBean.CheckItemReadonlyListBean item : bean.getCheckItemReadonlyList()) {
                DaohuTeacherTodayInfo info = new DaohuTeacherTodayInfo();
                info.setDaohuId(-1);
                info.setDaohuEdit(false);
                info.setDaohuName(item.getCheckItemName());
                info.setDaohuContent(item.getCheckItemContent());
                mReadData.add(info);
            }
        }
        // Clearing mEditMap here drops text typed for the previous date, because its old ids would
        // otherwise index into the new list.
        if (bean.getCheckItemEditableList() != null) {
            mEditList.clear();
            mEditMap.clear();
            mEditList.addAll(bean.getCheckItemEditableList());
            for (int i = 0; i < mEditList.size(); i++) {
                DaohuTeacherTodayInfo info = new DaohuTeacherTodayInfo();
                info.setDaohuId(i);
                info.setDaohuEdit(true);
                info.setDaohuName(mEditList.get(i).getCheckItemName());
                info.setDaohuContent(mEditList.get(i).getCheckItemContent());
                mReadData.add(info);
            }
        }
    }

    /**
     * Like setReadData, but the editable items arrive in groups. mReadData keeps only the
     * read-only items, and every grouped item starts locked until 编辑 is pressed.
     */
    private void setEditData(DaohuTeacherTodayEditBean bean) {
        mReadData.clear();
        mEditData.clear();
        if (bean.getCheckItemReadonlyList() != null) {
            for (DaohuTeacherTodayNewBean.CheckItemReadonlyListBean item : bean.getCheckItemReadonlyList()) {
                DaohuTeacherTodayInfo info = new DaohuTeacherTodayInfo();
                info.setDaohuId(-1);
                info.setDaohuEdit(false);
                info.setDaohuName(item.getCheckItemName());
                info.setDaohuContent(item.getCheckItemContent());
                mReadData.add(info);
            }
        }
        if (bean.getCheckItemEditableGroupList() != null) {
            mEditList.clear();
            mEditMap.clear();
            if (bean.getCheckItemEditableGroupList() != null) {
                List<DaohuTeacherTodayEditBean.CheckItemEditableGroupListBean> groupBeans = bean.getCheckItemEditableGroupList();
                for (DaohuTeacherTodayEditBean.CheckItemEditableGroupListBean groupBean : groupBeans) {
                    if (groupBean.getCheckItemEditableList() != null) {
                        mEditList.addAll(groupBean.getCheckItemEditableList());
                    }
                }
                // 各组条目在 mEditList 中的起始下标
                int offset = 0;
                // Ids continue across groups so that they match the flattened mEditList. For
                // example, groups of 2 and 3 items get ids 0, 1 and 2, 3, 4, with offset going 0,
                // 2, 5. Both loops walk the groups in the same order for this to hold.
                for (int i = 0; i < groupBeans.size(); i++) {
                    DaohuTeacherTodayListInfo info = new DaohuTeacherTodayListInfo();
                    info.setDaohuTime(groupBeans.get(i).getCreateTime());
                    List<DaohuTeacherTodayInfo> list = new ArrayList<>();
                    List<DaohuTeacherTodayNewBean.CheckItemEditableListBean> bean1 = groupBeans.get(i).getCheckItemEditableList();
                    for (int j = 0; j < bean1.size(); j++) {
                        DaohuTeacherTodayInfo info1 = new DaohuTeacherTodayInfo();
                        info1.setDaohuId(offset + j);
                        info1.setDaohuEdit(false);
                        info1.setDaohuName(bean1.get(j).getCheckItemName());
                        info1.setDaohuContent(bean1.get(j).getCheckItemContent());
                        list.add(info1);
                    }
                    offset += bean1.size();
                    info.setDaohuList(list);
                    mEditData.add(info);
                }
            }
        }
    }

    /**
     * Sends the JSON as postJson and expects an empty result body.
     */
    private void postData(String unCodeJson) {
        DaohuTeacherTodayPostReq req = new DaohuTeacherTodayPostReq();
        req.postJson = unCodeJson;
        new DoNetWork(getActivity(), mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSubView, Object result) {
                if (isSubView) {
                    try {
                        ToastUtils.showShortMes(getActivity(), "提交成功！");
                        // On the first success (postCount 1) the day is reloaded as groups, the
                        // button switches to 编辑 and postCount goes to 2. Any later success closes
                        // the activity.
                        if (postCount > 1) {
                            getActivity().finish();
                        } else {
                            getEditData();
                            mSend.setText("编辑");
                            isEdit = true;
                            postCount++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).request();
    }
}
