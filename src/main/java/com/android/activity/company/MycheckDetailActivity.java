/*
 * Shows one attendance punch in detail. The type and id extras, as sent by the month list's detail
 * links, are copied into the request, which is then sent once. On success the name, date, time,
 * status, address and photo are filled from the result; on failure the views stay empty.
 */
package com.android.activity.company;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.company.bean.MycheckDetailBean;
import com.android.activity.company.http.MycheckDetailReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.tools.GlideTool;

//考勤详情
public class MycheckDetailActivity extends BaseActivity {
    private TextView companyMycheckDetailName;
    private TextView companyMycheckDetailTime;
    private TextView companyMycheckDetailChecktime;
    private TextView companyMycheckDetailStatus;
    private TextView companyMycheckDetailAddress;
    private ImageView companyMycheckDetailImg;

    private MycheckDetailReq req = new MycheckDetailReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycheck_detail);

        initView();

        String type = getIntent().getStringExtra("type");
        // A switch on a String throws NullPointerException when the type extra is absent; a value
        // other than am or pm leaves accessType and dateType at their defaults.
        switch (type){
            case "am":
                req.accessType = 1;
                req.dateType = 1;
                break;

            case "pm":
                req.accessType = 2;
                req.dateType = 2;
                break;
        }
        // An absent id extra yields 0.
        req.attendanceId = getIntent().getLongExtra("id",0);

        // request only after its parameters are filled in
        initData();
    }

    private void initView() {
        companyMycheckDetailName = (TextView) findViewById(R.id.company_mycheck_detail_name);
        companyMycheckDetailTime = (TextView) findViewById(R.id.company_mycheck_detail_time);
        companyMycheckDetailChecktime = (TextView) findViewById(R.id.company_mycheck_detail_checktime);
        companyMycheckDetailStatus = (TextView) findViewById(R.id.company_mycheck_detail_status);
        companyMycheckDetailAddress = (TextView) findViewById(R.id.company_mycheck_detail_address);
        companyMycheckDetailImg = (ImageView) findViewById(R.id.company_mycheck_detail_img);
    }

    private void initData() {
        new DoNetWork(this, mHttpConfig, MycheckDetailBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object object) {
                if(success){
                    MycheckDetailBean.MycheckDetailBeanResult bean = ((MycheckDetailBean) object).getResult();
                    companyMycheckDetailName.setText(bean.getUserName());
                    companyMycheckDetailTime.setText(bean.getDate());
                    companyMycheckDetailChecktime.setText(bean.getTime());
                    companyMycheckDetailStatus.setText(bean.getAttendanceStatusName());
                    companyMycheckDetailAddress.setText(bean.getAddress());

                    // The photo address comes from the remark field; paxy_pic_w is passed as the
                    // placeholder image.
                    GlideTool.setImg(MycheckDetailActivity.this,companyMycheckDetailImg,bean.getRemark(), R.drawable.paxy_pic_w);
                }
            }
        }).request(true);

    }
}
