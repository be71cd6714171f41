/*
 * Shows one teacher's sign-in records for a chosen date: the avatar, the name, that day's guide
 * times and a list of sign-in entries. initBaseView builds the list and defines how each row is
 * filled, and initBaseData sets the avatar and date, wires the date picker and calls getData.
 * getData sends the text of mDate as signDate. Its callback stores the result in mCheckedBean and
 * calls initData, which refreshes the header and the rows. mList is the list given to the adapter
 * and is refilled on each response.
 */
package com.android.activity.daohu;

import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.daohu.model.DaohuTeacherCheckedBean;
import com.android.activity.daohu.model.DaohuTeacherCheckedBean.GuideSignRecordListBean;
import com.android.activity.daohu.model.DaohuTeacherCheckedInfo;
import com.android.activity.daohu.req.DaohuTeacherCheckedReq;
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
public class DaohuTeacherCheckedFragment extends BaseFragment {

    private ImageView mTeacherHead;
    private TextView mTeacherName;
    private TextView mDate;
    private TextView mDaohuDate;
    /**
     * Refilled in place by initData, because the adapter was built around this same list object.
     */
    private List<GuideSignRecordListBean> mList = new ArrayList<GuideSignRecordListBean>();
    private BaseRecyclerAdapter<GuideSignRecordListBean> mAdapter;
    private RecyclerViewWithEmpty mRecyclerView;
    /**
     * Latest server result; it is null until the first response arrives.
     */
    private DaohuTeacherCheckedBean mCheckedBean;

    public static DaohuTeacherCheckedFragment newInstance(){
        return new DaohuTeacherCheckedFragment();
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        mTeacherHead = (ImageView) getView(R.id.img_teacher_checked_head);
        mTeacherName = (TextView) getView(R.id.tv_teacher_checked_name);
        mDate = (TextView) getView(R.id.tv_teacher_checked_date);
        mDaohuDate = (TextView) getView(R.id.tv_teacher_checked_daohu_date);
        mRecyclerView = (RecyclerViewWithEmpty) getView(R.id.view_teacher_checked_recycler);
        // The empty view appears when mList has no rows, as happens after a response with no
        // records.
        mRecyclerView.setEmptyView(this.getView(R.id.empty_view));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseRecyclerAdapter<GuideSignRecordListBean>(getActivity(), mList, R.layout.item_daohu_teacher_checked) {
            @Override
            public void convert(BaseRecycleHolder holder, GuideSignRecordListBean checkedBean, int position) {
                TextView time = (TextView) holder.itemView.findViewById(R.id.tv_item_teacher_checked_time);
                TextView status = (TextView)  holder.itemView.findViewById(R.id.tv_item_teacher_checked_status);
                TextView location = (TextView)  holder.itemView.findViewById(R.id.tv_item_teacher_checked_location);
                // Row views are reused, so visibility, text and color are reset first; otherwise a
                // previous row's red text or shown fields would carry over.
                time.setVisibility(View.INVISIBLE);
                status.setVisibility(View.INVISIBLE);
                location.setVisibility(View.INVISIBLE);
                time.setText("");
                status.setText("");
                time.setTextColor(Color.BLACK);
                status.setTextColor(Color.BLACK);
                location.setText(checkedBean.getAddressName());
                // Status 0 or 4 shows only the status name, in red, in the time slot. A status
                // outside 0–4 leaves all three fields hidden.
                if (checkedBean.getSignInStatus()==0||checkedBean.getSignInStatus()==4) {
                    time.setVisibility(View.VISIBLE);
                    time.setTextColor(Color.RED);
                    time.setText(checkedBean.getSignInStatusName());
                }
                // Status 1, 2 or 3 shows the job time, status name and address. Only status 1
                // keeps the status text black.
                if(checkedBean.getSignInStatus()==1||checkedBean.getSignInStatus()==2||checkedBean.getSignInStatus()==3) {
                    time.setVisibility(View.VISIBLE);
                    status.setVisibility(View.VISIBLE);
                    location.setVisibility(View.VISIBLE);
                    time.setText(checkedBean.getJobTime());
                    status.setText(checkedBean.getSignInStatusName());
                    location.setText(checkedBean.getAddressName());
                    if(checkedBean.getSignInStatus()!=1) {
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
        // When Common.MYURI is null, the logged-in user's photo is loaded by address, with the
        // default head icon for an empty address or a failed load. Otherwise Common.MYURI is drawn
        // with rounded corners of radius 200.
        if (Common.MYURI == null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_head_icon) // resource or drawable
                    .showImageOnFail(R.drawable.default_head_icon) // resource or drawable
                    .build();
            ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(EbmApplication.getInstance().getLoginInfo().getUserPhoto())  ,mTeacherHead, options);
        }else {
            mTeacherHead.setImageBitmap(ImageTools.getRoundedCornerBitmap(Common.MYURI, 200.0F));
        }
        // Hidden until initData finds guide times for the chosen date.
        mDaohuDate.setVisibility(View.GONE);
        // Starts at DateUtil's current date; this text is what getData sends as signDate.
        mDate.setText(DateUtil.getDate());
        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePick datePick = new DatePick(getActivity(), new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String timeStr) {
                        // The picked string is converted between the two date patterns before
                        // display, and the records are then reloaded for that date.
                        mDate.setText(DateUtil.changeDateFormat(timeStr,"yyyy年MM月dd日","yyyy-MM-dd"));
                        getData();
                    }
                });
                datePick.setTimeEnable(false);
                datePick.show(mRecyclerView);
                // The picker is shown first, then preset from the current text parsed as
                // yyyy-MM-dd; if the text is empty, it is preset to the current time.
                if (!TextUtils.isEmpty(mDate.getText().toString())) {
                    datePick.setDateTime(mDate.getText().toString(), "yyyy-MM-dd");
                }else {
                    datePick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                }
            }
        });
        getData();
    }

    /**
     * Does nothing when the response had no result. When the record list is null or empty, the old
     * rows are cleared and the empty view shows; an empty time list hides the guide-time line.
     */
    private void initData(){
        if (null != mCheckedBean) {
            mTeacherName.setText(mCheckedBean.getTeaName());
            // For example, times ["07:30", "16:30"] give "导护时间：07:30   16:30   ", where each time
            // is followed by three spaces.
            if (mCheckedBean.getGuideSignTimeList()!=null&&mCheckedBean.getGuideSignTimeList().size()!=0) {
                StringBuilder daohuDate = new StringBuilder();
                daohuDate.append("导护时间：");
                for (String daohu : mCheckedBean.getGuideSignTimeList()) {
                    daohuDate.append(daohu);
                    daohuDate.append("   ");
                }
                mDaohuDate.setVisibility(View.VISIBLE);
                mDaohuDate.setText(daohuDate.toString());
            }else {
                mDaohuDate.setVisibility(View.GONE);
            }
            // The list is cleared before adding, so rows from the previous date disappear even
            // when the new list is null or empty.
            mList.clear();
            if (mCheckedBean.getGuideSignRecordList()!=null&&mCheckedBean.getGuideSignRecordList().size()!=0) {
                mList.addAll(mCheckedBean.getGuideSignRecordList());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void getData(){
        DaohuTeacherCheckedReq req = new DaohuTeacherCheckedReq();
        req.signDate = mDate.getText().toString();
        // The callback ignores the success flag and casts the object directly. A null or
        // wrong-typed object throws inside the try; the exception is printed and the screen keeps
        // its previous contents.
        new DoNetWork(getActivity(), mHttpConfig, DaohuTeacherCheckedInfo.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean flag, Object object) {
                try {
                    DaohuTeacherCheckedInfo info = (DaohuTeacherCheckedInfo)object;
                    mCheckedBean = info.getResult();
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).request();
    }
}
