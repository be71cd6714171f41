/*
 * Shows one salary slip, using the model that the list screen put under the "UserSalaryDetail"
 * cache key, and closes itself if there is none. The header uses the logged-in user's photo and
 * name. The slip's content string is JSON that Gson parses into a SalaryInfoVo. Each key/value
 * pair of each map in its detail list becomes one row in llDetail. When the intent's isRead is
 * "0", a status update is sent and its outcome is ignored.
 */
package com.android.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.message.model.SalaryInfoVo;
import com.android.activity.message.model.UserSalaryModel;
import com.android.http.reply.UpdateUserSalaryStatusReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DataCatch;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class UserSalaryMessageDetailActivity extends BaseActivity {
    private UserSalaryModel detailInfoModel;
    private ImageView ivHead;
    private TextView tvName, tvDrempart, tvAddTime, tvTitle;
    private LinearLayout llDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_usersalary_detail_activity);
        initView();
        loadData();
    }

    private void initView(){
        EduBar eduBar=new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
        eduBar.setTitle("工资条详情");
        detailInfoModel= (UserSalaryModel) DataCatch.getCatch("UserSalaryDetail");
        // The entry is removed straight after reading, so a later launch with no newly cached
        // model finishes at once.
        DataCatch.removeCatch("UserSalaryDetail");
        if (detailInfoModel==null){
            finish();
            // Returning early skips the view lookups and the status update. onCreate still calls
            // loadData, which is why loadData checks for null again.
            return;
        }
        ivHead=(ImageView)findViewById(R.id.iv_min_head);
        tvName= (TextView)findViewById(R.id.tv_message_usersalary_detail_name);
        tvDrempart=(TextView)findViewById(R.id.tv_message_usersalary_detail_drempart);
        tvAddTime=(TextView)findViewById(R.id.tv_message_usersalary_detail_time);
        tvTitle=(TextView)findViewById(R.id.tv_message_usersalary_detail_title);
        llDetail=(LinearLayout)findViewById(R.id.ll_message_usersalary_rows);
        // Only a slip that was unread ("0") when tapped in the list triggers the status update.
        if ("0".equals(getIntent().getStringExtra("isRead"))){
          updateStatus();
        }
    }

    /**
     * 展示数据
     */
    private void loadData(){
        if (detailInfoModel==null){
            return;
        }
        ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(app.getLoginInfo().getUserPhoto()), ivHead);
        tvName.setText(app.getLoginInfo().getUserName());
        tvAddTime.setText(detailInfoModel.getCreateTime());
        tvTitle.setText(detailInfoModel.getTitle());
        if (!TextUtils.isEmpty(detailInfoModel.getContent())){
            // The content string is parsed only when it is non-empty; otherwise the department and
            // detail rows stay blank.
            SalaryInfoVo infoVo=new Gson().fromJson(detailInfoModel.getContent(),SalaryInfoVo.class);
            if (infoVo!=null){
                tvDrempart.setText(infoVo.getDeptName());
                List<Map<String,Double>> mapList=infoVo.getDetail();
                // Rows are added map by map, key by key: a detail list of two maps with two keys
                // each gives four rows.
                for (Map<String ,Double> map:mapList){
                    for (String keyName:map.keySet()){
                        LayoutInflater inflater=getLayoutInflater();
                        // Each row is inflated with no parent and then appended. loadData runs
                        // once from onCreate, so llDetail is filled only once.
                        View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.message_usersalary_detail_item,null);
                        TextView tvKeyName=(TextView)view.findViewById(R.id.tv_message_usersalary_detail_item_name);
                        TextView tvKeyValue=(TextView)view.findViewById(R.id.tv_message_usersalary_detail_item_value);
                        tvKeyName.setText(keyName+"");
                        // The Double is turned into text with Double.toString, so a value of 3000
                        // shows as 3000.0.
                        tvKeyValue.setText(map.get(keyName)+"");
                        llDetail.addView(view);
                    }
                }
            }
        }
    }

    private void updateStatus(){
        UpdateUserSalaryStatusReq req=new UpdateUserSalaryStatusReq();
        req.id=detailInfoModel.getId();
        // The empty callback ignores success and failure alike; the list screen has already
        // flagged the message read locally.
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object object) {
            }
        }).request(true);
    }
}
