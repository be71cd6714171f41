/*
 * Lets the user pick one in-school staff member and assign them to a repair request. initBaseView
 * reads the "id" and "position" arguments and finds the views. initBaseData wires the search box,
 * row clicks and the search bar, then getData loads the staff list. getData gives each entry its
 * pinyin initials, sorts the list and builds the adapter. Typing in the search box filters the
 * adapter and clears the pick. commit needs a picked row; it sends the assignment with isInSchool
 * "0", and on success returns the position to the activity's caller and finishes the activity.
 */
package com.android.activity.oa.devicemaintain.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.oa.devicemaintain.adapter.InSchoolMaintainerAdapter;
import com.android.activity.oa.devicemaintain.model.InSchoolManagerBean;
import com.android.activity.oa.devicemaintain.model.InSchoolManagerInfoBean;
import com.android.http.reply.ApplyRepairInSchoolTeacherReq;
import com.android.http.reply.SetApplyReparitManagerReq;
import com.android.org.pingyin.MaintainerPinyinComparator;
import com.android.pinyin.PinYinTools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.fragment_in_school_maintainer)
public class InSchoolMaintainerFragment extends BaseFragment {
    /**
     * Starts as an empty list and is replaced outright by the server list in getData.
     */
    private List<InSchoolManagerInfoBean> listData;
    private Activity mActivity;
    // 搜索查询模块
    private EditText mEtSearch;
    private ListView mLvContacts;
    private TextView mEmptyView;
    private InSchoolMaintainerAdapter mAdapter;
    /**
     * Repair request id taken from the arguments and sent as req.id by commit.
     */
    private String id;
    /**
     * Taken from the arguments and put back unchanged into the result intent after a successful
     * commit.
     */
    private int position;
    private EditText etContent;

    @Override
    protected void initBaseView() {
        mActivity = getActivity();
        listData = new ArrayList<>();
        // The fragment must be created with arguments; getArguments() returns null otherwise, and
        // this line then throws.
        id = getArguments().getString("id");
        position = getArguments().getInt("position");
        mEtSearch = (EditText) getView(R.id.et_oa_contacts_list_search);
        mLvContacts = (ListView) getView(R.id.lv_oa_contacts_list);
        mEmptyView = (TextView) getView(R.id.lv_oa_contacts_list_empty);
        // ListView shows this view while its adapter is null or empty, so it is also visible
        // before getData finishes.
        mLvContacts.setEmptyView(mEmptyView);
        etContent = (EditText) getView(R.id.et_content);
        // These two fields are declared further down, next to setSearcherBar.
        mRlSearch = (RelativeLayout) getView(R.id.rl_oa_contacts_list_search);
        mRlSearchTopView = (RelativeLayout) getView(R.id.rl_oa_contacts_list_search_top);
    }

    /**
     * Submits the assignment of the picked staff member to request id. The adapter's selected
     * index is a position in the rows shown now, so the user is read from the adapter rather than
     * from listData.
     */
    public void commit() {
        // The adapter is null until getData succeeds, and the selection is -1 right after any
        // search text change; both cases stop here with a prompt.
        if (mAdapter == null || mAdapter.getSelectPosition() < 0) {
            ToastUtils.showShortMes(mActivity, "请先选择要安排的人员");
            return;
        } else {
            SetApplyReparitManagerReq req = new SetApplyReparitManagerReq();
            req.id = id;
            // This fragment sends "0" here, while OutSchoolMaintainerFragment sends "1" for the
            // same request type.
            req.isInSchool = "0";
            // The requirement text is optional and is sent as typed, even when empty.
            req.requirement = etContent.getText().toString();
            // The selected index is a position in the rows shown, so it is looked up in the adapter.
            req.assistUserid = mAdapter.getItem(mAdapter.getSelectPosition()).getUserId();
            // mHttpConfig is not declared in this class; the request goes out with a loading
            // message, and the callback reports success and the parsed bean.
            new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
                @Override
                public void onResult(boolean success, Object data) {
                    // On failure nothing is done here, so the activity stays open and the pick is
                    // kept.
                    if (success) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                }
            }).request("请稍后~");
        }
    }

    @Override
    protected void initBaseData() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text typed before the list loads is ignored, and it is not applied to the
                // adapter that getData builds later.
                if (mAdapter != null) {
                    // A new search shows other rows, so the earlier pick no longer holds.
                    mAdapter.setSelectPosition(-1);
                    Filter filter = mAdapter.getFilter();
                    filter.filter(charSequence);
                    // Passes the same text so the adapter can mark the matching characters in the
                    // rows.
                    mAdapter.showKeyWordsColor(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mLvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the row that is already picked leaves it picked; nothing here clears a
                // pick except a search change.
                if (i != mAdapter.getSelectPosition()) {
                    mAdapter.setSelectPosition(i);
                }
            }
        });
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSearcherBar();
            }
        });
        getData();
    }

    // 通迅录搜索栏
    private void setSearcherBar() {
        mEtSearch.setVisibility(View.VISIBLE);
        mRlSearchTopView.setVisibility(View.GONE);
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        mEtSearch.findFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private RelativeLayout mRlSearch, mRlSearchTopView;

    /**
     * Loads all in-school staff. On success each entry gets pinyin initials from its teacher name,
     * the list is sorted in place with MaintainerPinyinComparator, and a fresh adapter is set on
     * the list view.
     */
    private void getData() {
        ApplyRepairInSchoolTeacherReq req = new ApplyRepairInSchoolTeacherReq();
        new DoNetWork(mActivity, mHttpConfig, InSchoolManagerBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                if (success) {
                    InSchoolManagerBean bean = (InSchoolManagerBean) data;
                    // A null result leaves mAdapter null, so searching does nothing and commit
                    // keeps refusing.
                    if (bean.getResult() != null) {
                        // listData is replaced by the server list, the list the adapter starts
                        // from.
                        listData = bean.getResult().getEduTeacherDepartList();
                        for (InSchoolManagerInfoBean infoBean : listData) {
                            //将传过来的数据集合中的对象全部转化为中文拼音
                            String simpleSpelling = PinYinTools.getSimpleChar(infoBean.getTeacherName());
                            infoBean.setSimpleSpelling(simpleSpelling);
                        }
                        // Sorting is done in place on listData, so the adapter below gets the list
                        // already in order.
                        Collections.sort(listData, new MaintainerPinyinComparator());
                        // A new adapter starts with no row picked.
                        mAdapter = new InSchoolMaintainerAdapter(mActivity, listData);
                        mLvContacts.setAdapter(mAdapter);
                    }
                }
            }
        }).request("正在加载中~");
    }
}
