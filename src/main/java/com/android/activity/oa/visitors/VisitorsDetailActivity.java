/*
 * Shows one visitor record in five text views. initBaseView builds the header and looks up the
 * views. initBaseData then requests the record by the id from the PARAM_ID extra and copies the
 * visitor's name, sex, phone, reason and visited teacher into those views.
 */
package com.android.activity.oa.visitors;

import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.visitors.model.VisitorsDetailBean;
import com.android.http.request.GetVisitorsDetailReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

@ContentViewInject(ContentViewId = R.layout.visitors_detail_ativity)
public class VisitorsDetailActivity extends BaseActivity {
    private EduBar mEduBar;
    private TextView mTvFromName, mTvFromSex, mTvFromMobile, mTvReason, mTvToName;
    /**
     * Intent key for the record id; VisitorsRecordActivity fills it from the tapped list row.
     */
    public static final String PARAM_ID = "id";

    @Override
    public void initBaseView() {
        super.initBaseView();
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle(getResources().getString(R.string.visitors_record));
        mTvFromName = (TextView) getView(R.id.tv_from_name);
        mTvFromSex = (TextView) getView(R.id.tv_sex);
        mTvFromMobile = (TextView) getView(R.id.tv_phone);
        mTvReason = (TextView) getView(R.id.tv_reason);
        mTvToName = (TextView) getView(R.id.tv_to_name);

    }

    @Override
    public void initBaseData() {
        // The request callback writes into the views found in initBaseView, so those lookups have
        // to be done before a reply can arrive.
        super.initBaseData();
        requestData();
    }

    private void requestData() {
        GetVisitorsDetailReq req = new GetVisitorsDetailReq();
        // May be null: the record list passes null when it cannot read the tapped row's id.
        req.id = getIntent().getStringExtra(PARAM_ID);
        new DoNetWork(this, mHttpConfig, VisitorsDetailBean.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean success, Object msgObj) {
                // A failed request leaves the screen blank with no message; a successful one whose
                // result cannot be cast or read lands in the catch and shows a failure toast.
                if (success) {
                    try {
                        VisitorsDetailBean bean = (VisitorsDetailBean) msgObj;
                        mTvFromName.setText(bean.getResult().getVisitName());
                        mTvFromSex.setText(bean.getResult().getVisitSex());
                        mTvFromMobile.setText(bean.getResult().getVisitPhone());
                        mTvReason.setText(bean.getResult().getVisitReason());
                        mTvToName.setText(bean.getResult().getVisitTeacherInfo());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Tools.showToast("获取详情失败",getApplicationContext());
                    }
                }
            }
        }).request(true);
    }

}
