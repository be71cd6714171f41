/*
 * Shows one day's patrol sign-in records for the logged-in user: a head picture, a name, the
 * chosen date, the line of patrol times and one row per sign record. initBaseView builds the list
 * and its row binding. initBaseData then sets the head image and the date picker, and calls
 * getData with the date from DateUtil.getDate(). getData sends the date text as signDate; its
 * callback stores the result in mCheckedBean, and initData copies that into the header views and
 * into mList, which the adapter reads. Picking another date rewrites the date text and repeats the
 * same request.
 */
package com.android.activity.daohu;

import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.daohu.model.DaohuAdminCheckedBean;
import com.android.activity.daohu.model.DaohuAdminCheckedInfo;
import com.android.activity.daohu.req.DaohuAdminCheckedReq;
import com.android.app.EbmApplication;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.ImageTools;
import com.android.util.Tools;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.view.RecyclerViewWithEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.daohu_teacher_checked_fragment)
public class DaohuAdminCheckedFragment extends BaseFragment {

    private ImageView mTeacherHead;
    private TextView mTeacherName, mDate, mDaohuDate;
    private RecyclerViewWithEmpty mRecyclerView;
    /**
     * Backing list shared with mAdapter; initData only clears and refills it in place, so the
     * adapter always reads this same object.
     */
    private List<DaohuAdminCheckedBean.GuidePatrolSignRecordListBean> mList = new ArrayList<>();
    private BaseRecyclerAdapter<DaohuAdminCheckedBean.GuidePatrolSignRecordListBean> mAdapter;
    /**
     * Last server result; it stays null until the first response arrives, and while it is null
     * initData returns without touching the views.
     */
    private DaohuAdminCheckedBean mCheckedBean;

    public static DaohuAdminCheckedFragment newInstance() {
        return new DaohuAdminCheckedFragment();
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        mTeacherHead = (ImageView) getView(R.id.img_teacher_checked_head);
        mTeacherName = (TextView) getView(R.id.tv_teacher_checked_name);
        mDate = (TextView) getView(R.id.tv_teacher_checked_date);
        mDaohuDate = (TextView) getView(R.id.tv_teacher_checked_daohu_date);
        mRecyclerView = (RecyclerViewWithEmpty) getView(R.id.view_teacher_checked_recycler);
        mRecyclerView.setEmptyView(getView(R.id.empty_view));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseRecyclerAdapter<DaohuAdminCheckedBean.GuidePatrolSignRecordListBean>(getActivity(),
                mList, R.layout.item_daohu_teacher_checked) {
            @Override
            public void convert(BaseRecycleHolder holder, DaohuAdminCheckedBean.GuidePatrolSignRecordListBean bean, int position) {
                // Rows are recycled, so each bind first hides all three views, blanks the texts
                // and resets both colours to black; without this, a reused row would keep the red
                // colour or the status of an earlier record. The location view stays hidden for
                // every status.
                TextView time = (TextView) holder.itemView.findViewById(R.id.tv_item_teacher_checked_time),
                        status = (TextView) holder.itemView.findViewById(R.id.tv_item_teacher_checked_status),
                        location = (TextView) holder.itemView.findViewById(R.id.tv_item_teacher_checked_location);
                time.setVisibility(View.INVISIBLE);
                status.setVisibility(View.INVISIBLE);
                location.setVisibility(View.INVISIBLE);
                time.setText("");
                status.setText("");
                time.setTextColor(Color.BLACK);
                status.setTextColor(Color.BLACK);
                // Status 0 or 4 shows only the status name, in red, in the time slot, with no job
                // time.
                if (bean.getSignStatus() == 0 || bean.getSignStatus() == 4) {
                    time.setVisibility(View.VISIBLE);
                    time.setTextColor(Color.RED);
                    time.setText(bean.getSignStatusName());
                }
                // Status 1, 2 or 3 shows the job time and the status name; only 1 keeps black
                // text, so status 2 shows its name in red. Any other status value leaves the row
                // blank.
                if (bean.getSignStatus() == 1 || bean.getSignStatus() == 2 || bean.getSignStatus() == 3) {
                    time.setVisibility(View.VISIBLE);
                    status.setVisibility(View.VISIBLE);
                    time.setText(bean.getJobTime());
                    status.setText(bean.getSignStatusName());
                    if (bean.getSignStatus() != 1) {
                        status.setTextColor(Color.RED);
                    }
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // With no Common.MYURI, the head picture is loaded from the login info's photo address,
        // and the default icon is shown for an empty address or a failed load. Otherwise the
        // bitmap from Common.MYURI is passed with 200 to ImageTools.getRoundedCornerBitmap.
        if (Common.MYURI == null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_head_icon)
                    .showImageOnFail(R.drawable.default_head_icon).build();
            ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(EbmApplication.getInstance().getLoginInfo().getUserPhoto()), mTeacherHead, options);
        } else {
            mTeacherHead.setImageBitmap(ImageTools
                    .getRoundedCornerBitmap(Common.MYURI, 200));
        }
        // Hidden until initData receives a non-empty patrol time list.
        mDaohuDate.setVisibility(View.GONE);
        mDate.setText(DateUtil.getDate());
        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePick date = new DatePick(getActivity(),
                        new DatePick.OnDateTimeSelect() {
                            @Override
                            public void OnDateTimeSelect(String time) {
                                // The picker returns the date in the pattern yyyy年MM月dd日, and it
                                // is rewritten as yyyy-MM-dd, the form getData reads back from
                                // this view as signDate.
                                mDate.setText(DateUtil
                                        .changeDateFormat(time,
                                                "yyyy年MM月dd日",
                                                "yyyy-MM-dd"));
                                getData();
                            }
                        });
                date.setTimeEnable(false);
                date.show(mRecyclerView);
                // The picker opens at the shown date when there is one, otherwise at the current
                // time.
                if (!TextUtils.isEmpty(mDate.getText().toString()))
                    date.setDateTime(mDate.getText().toString(), "yyyy-MM-dd");
                else
                    date.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
            }
        });
        getData();
    }

    /**
     * Called only from the getData callback; it copies mCheckedBean into the header and the list.
     */
    private void initData() {
        if (mCheckedBean == null) {
            return;
        }
        mTeacherName.setText(mCheckedBean.getTeaName());
        // An empty or null time list hides the patrol time line of the date shown before.
        if (mCheckedBean.getGuidePatrolSignTimeList() != null
                && mCheckedBean.getGuidePatrolSignTimeList().size() != 0) {
            StringBuilder time = new StringBuilder();
            // Builds a single line of the label followed by each time, with three spaces after
            // every entry.
            time.append("导护时间：");
            for (String guide : mCheckedBean.getGuidePatrolSignTimeList()) {
                time.append(guide);
                time.append("   ");
            }
            mDaohuDate.setVisibility(View.VISIBLE);
            mDaohuDate.setText(time.toString());
        } else {
            mDaohuDate.setVisibility(View.GONE);
        }
        // The old rows are cleared first, so a day with an empty or null record list shows the
        // empty view.
        mList.clear();
        if (mCheckedBean.getGuidePatrolSignRecordList() != null
                && mCheckedBean.getGuidePatrolSignRecordList().size() != 0) {
            mList.addAll(mCheckedBean.getGuidePatrolSignRecordList());
        }
        // Notifies only after both the clear and the refill, so the adapter never sees the list
        // half updated.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 获取数据
     */
    public void getData() {
        // The request reads the date straight from mDate, so mDate must already hold a yyyy-MM-dd
        // date before any call.
        DaohuAdminCheckedReq req = new DaohuAdminCheckedReq();
        req.signDate = mDate.getText().toString();
        DoNetWork data = new DoNetWork(getActivity(), mHttpConfig, DaohuAdminCheckedInfo.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object ob) {
                // isSuccess is not read; a null result or a wrong type throws here, is caught and
                // printed, and the views keep what they showed before.
                try {
                    DaohuAdminCheckedInfo info = (DaohuAdminCheckedInfo) ob;
                    mCheckedBean = info.getResult();
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        data.request();
    }

}
