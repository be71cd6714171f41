/*
 * Shows the students of one class for one lesson-prep id, filtered by one of four view or feedback
 * states, and lets the user send a reminder to chosen students. onCreate reads the values the
 * constructor stored in the arguments. onCreateView inflates once, then either requests the list
 * at once or, when lazy, leaves that to setUserVisibleHint. The result is appended to
 * mStudentInfos, which the adapter shares, and the adapter reports choice changes back through
 * onStuChooseChange, which updates the select-all icon and the notify button. The notify button
 * sends the adapter's chosen ids after a confirm dialog.
 */
package com.android.activity.preparelessons.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.preparelessons.adapter.PrepareStatusLookedAdapter;
import com.android.activity.preparelessons.bean.PrepareLessonsStudentInfoBean;
import com.android.activity.preparelessons.model.PrepareLessonsStudentInfo;
import com.android.fragments.AbFragment;
import com.android.http.reply.PrepareLessonsLookStatusReq;
import com.android.http.reply.PrepareLessonsNotifyReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 已查看、未查看、已反馈、未反馈
 */
public class PrepareLessonsStatusFragment extends AbFragment implements PrepareStatusLookedAdapter.OnStudentChooseListener {
    /**
     * Created in initView over mStudentInfos; it holds the per-student choice state that
     * select-all, notify and onStuChooseChange all read.
     */
    private PrepareStatusLookedAdapter mAdapter;
    private View mRootView;
    private ImageView mIvCheckAll;
    private ListView mListView;
    private RelativeLayout mRlBottomNotifyOpera;
    private RelativeLayout mRlCheckAll;
    private TextView mTvNotify;
    /**
     * Set only when a request comes back successful with a non-null result, so a failed or skipped
     * request is tried again the next time a lazy page becomes visible; once set,
     * setUserVisibleHint sends no further list request.
     */
    private boolean mRequestFinish = false;
    /*
    查询方式:1.已查看 2未查看 3已反馈 4未反馈
     */
    private String mLookStatus;
    private String mPrepareId;
    private String mClassId;
    // 为 true 时等页面对用户可见后再请求数据
    private boolean isLazyLoad = true;
    /**
     * The adapter gets this same list object, so results are added to it in place and followed by
     * notifyDataSetChanged instead of replacing the list.
     */
    private final List<PrepareLessonsStudentInfo> mStudentInfos = new ArrayList<>();

    /**
     * No-argument constructor for the system to use when it recreates the fragment; the values
     * then come back through the saved arguments.
     */
    public PrepareLessonsStatusFragment() {
    }

    /**
     * lookStatus must be "1" to "4"; any other value makes requestPrepareStudentsList show an
     * error toast and send nothing. The values are kept in the arguments, which the system hands
     * back when it recreates the fragment.
     */
    public PrepareLessonsStatusFragment(String classId, String prepareId, String lookStatus, boolean isLazy) {
        Bundle args = new Bundle();
        args.putString("prepareId", prepareId);
        args.putString("classId", classId);
        args.putString("lookStatus", lookStatus);
        args.putBoolean("isLazy", isLazy);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are reloaded from the arguments on every creation, so they match what the
        // four-argument constructor stored.
        mPrepareId = getArguments().getString("prepareId");
        mClassId = getArguments().getString("classId");
        mLookStatus = getArguments().getString("lookStatus");
        isLazyLoad = getArguments().getBoolean("isLazy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so setup and the first request run
        // once per fragment instance. A kept view still in its old parent is taken out of it; the
        // container has usually removed it already.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.prepare_lessons_look_status_frag, container, false);
            initView();
            initListener();

            // Eager pages load as soon as the view exists; lazy pages wait for setUserVisibleHint.
            if (!isLazyLoad) {
                requestPrepareStudentsList();
            }
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the view is attached, so a hint that arrives before
        // onCreateView sends nothing; a request goes out only for a lazy page that is shown and
        // has no successful load yet.
        if (isVisible() && isLazyLoad && isVisibleToUser && !mRequestFinish) {
            requestPrepareStudentsList();
        }
    }

    private void initView() {
        mListView = (ListView) mRootView.findViewById(R.id.lv_prepare_status);
        mRlBottomNotifyOpera = (RelativeLayout) mRootView.findViewById(R.id.rl_prepare_status_notify);
        mRlCheckAll = (RelativeLayout) mRootView.findViewById(R.id.rl_prepare_status_choose_all);
        mIvCheckAll = (ImageView) mRootView.findViewById(R.id.iv_prepare_status_choose_all);
        mTvNotify = (TextView) mRootView.findViewById(R.id.tv_prepare_status_notify);
        TextView empty = (TextView) mRootView.findViewById(R.id.tv_prepare_status_empty);

        mListView.setEmptyView(empty);
        // The adapter also gets the status string, alongside the shared student list.
        mAdapter = new PrepareStatusLookedAdapter(getActivity(), mStudentInfos, mLookStatus);
        mListView.setAdapter(mAdapter);
    }

    private void initListener() {
        mAdapter.setOnStudentChooseListener(this);
        mRlCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state mirrors isAllChoose through onStuChooseChange, so a
                // click flips it: when all are chosen it clears every choice, otherwise it chooses
                // all.
                mAdapter.setAllChoose(!mIvCheckAll.isSelected());
            }
        });

        mTvNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation only; the negative button just closes the dialog and nothing is
                // sent.
                new AlertDialog.Builder(getActivity()).setTitle("提醒查看").setMessage("确定要通知未查看的学生吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                notifyPrepareLesson(mPrepareId);
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
    }

    private void notifyPrepareLesson(String guidId) {
        PrepareLessonsNotifyReq req = new PrepareLessonsNotifyReq();
        req.guidId = guidId;
        // Sends only the students chosen in the adapter at the moment of the confirm click,
        // together with the prep id passed in.
        req.userids = mAdapter.getChooseStuIds();

        final BaseActivity activity = (BaseActivity) getActivity();
        new DoNetWork(activity, activity.mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean requestSuccess, Object result) {
                if (requestSuccess) {
                    Tools.showToast(R.string.succes, activity);
                    // On success every choice is cleared; on failure the selection is kept so the
                    // user can try again.
                    PrepareLessonsStatusFragment.this.mAdapter.setAllChoose(false);
                }
            }
        }).request("批量提醒查看");
    }

    private void requestPrepareStudentsList() {
        PrepareLessonsLookStatusReq request = new PrepareLessonsLookStatusReq();
        final BaseActivity activity = (BaseActivity) getActivity();
        request.guidId = mPrepareId;
        request.classId = mClassId;

        // Maps the status to the request: 1 and 2 set readStatus to "1" and "0", 3 and 4 set
        // feedbackStatus to "1" and "0". For example, status "4" sends feedbackStatus "0" and
        // leaves readStatus unset.
        if ("1".equals(mLookStatus)) {
            request.readStatus = "1";
        } else if ("2".equals(mLookStatus)) {
            request.readStatus = "0";
        } else if ("3".equals(mLookStatus)) {
            request.feedbackStatus = "1";
        } else if ("4".equals(mLookStatus)) {
            request.feedbackStatus = "0";
        } else {
            Tools.showToast(R.string.prepare_lessons_status_error, activity);
            return;
        }
        new DoNetWork(activity, activity.mHttpConfig, PrepareLessonsStudentInfoBean.class, request,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean requestSuccess, Object result) {
                        if (requestSuccess && result != null) {
                            // Marked finished before parsing, so a parse failure below still stops
                            // later lazy requests.
                            PrepareLessonsStatusFragment.this.mRequestFinish = true;
                            try {
                                PrepareLessonsStudentInfoBean bean = (PrepareLessonsStudentInfoBean) result;
                                // Appends to whatever the list already holds rather than replacing
                                // it.
                                PrepareLessonsStatusFragment.this.mStudentInfos.addAll(bean.getResult().getData());
                                PrepareLessonsStatusFragment.this.mAdapter.notifyDataSetChanged();

                                // An empty result hides the notify bar; a non-empty one shows it
                                // only for status "2", and the other statuses leave it as the
                                // layout set it.
                                if (PrepareLessonsStatusFragment.this.mAdapter.getCount() == 0) {
                                    PrepareLessonsStatusFragment.this.mRlBottomNotifyOpera.setVisibility(View.GONE);
                                } else if ("2".equals(PrepareLessonsStatusFragment.this.mLookStatus)) {
                                    PrepareLessonsStatusFragment.this.mRlBottomNotifyOpera.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).request(true);
    }

    @Override
    public void onStuChooseChange() {
        // Called by the adapter whenever a choice changes; notify stays enabled only while at
        // least one student is chosen.
        this.mIvCheckAll.setSelected(this.mAdapter.isAllChoose());
        this.mTvNotify.setEnabled(this.mAdapter.getChooseCount() > 0);
    }
}
