/*
 * Shows one duty inspection record and, for a record that has not yet been submitted, lets the
 * user publish or delete it. initBaseData picks the source. With an "id" extra, doRequest fetches
 * the record from the server; otherwise the record is parsed from the JSON "data" extra and the
 * bottom buttons are shown. Both paths end in setData, which labels the views for a duty-teacher
 * record (type "2") or a student record, then fills the image gallery and video preview.
 * Publishing sends the record as a one-element JSON list and returns result 10011 on success;
 * deleting returns 10010.
 */
package com.android.activity.oa.dutycheck;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.dutycheck.model.CheckRecord;
import com.android.activity.oa.dutycheck.model.CheckRecordDtail;
import com.android.app.EbmApplication;
import com.android.http.request.BaseRequest;
import com.android.http.request.DutyCheckComparisonDaiBanReq;
import com.android.http.request.DutyCheckComparisonReq;
import com.android.http.request.DutyCheckDetailReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.widget.gallery.JujiangGridGallery;
import com.google.gson.Gson;
import com.hyphenate.easeui.ui.EaseShowVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

@ContentViewInject(ContentViewId = R.layout.ac_duty_check_detail)
public class CheckDetailActivity extends BaseActivity {
    /**
     * Set only when the screen opens with an "id" extra; an empty value means the record arrived
     * as JSON instead.
     */
    private String recordId;
    /**
     * The one record shown and acted on: setData, publish and the delete button all use this
     * instance, so it must be set by initBaseData or doRequest first.
     */
    private CheckRecord checkRecord;
    private EduBar eduBar;
    private TextView tvClass, tvStudent, tvTeacher, tvTime, tvScore, tvType, tvContent, tvSuggest, tvDelete, tvPublish,
            tvNameLabel, tvClassLabel, tvScoreLabel;
    private ImageView ivVedio;
    private JujiangGridGallery gallery;
    private LinearLayout llBottomBtn, llName;
    private RelativeLayout rlVedio;
    @Override
    public void initBaseView() {
        super.initBaseView();
        eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        eduBar.setTitle("巡检详情");
        tvClass=(TextView)getView(R.id.tv_stu_classname);
        tvStudent=(TextView)getView(R.id.tv_stu_name);
        tvTeacher=(TextView)getView(R.id.tv_check_teacher);
        tvTime=(TextView)getView(R.id.tv_check_time);
        tvScore=(TextView)getView(R.id.tv_check_rank);
        tvType=(TextView)getView(R.id.tv_check_type);
        tvContent=(TextView)getView(R.id.tv_check_content);
        tvSuggest=(TextView)getView(R.id.tv_check_suggest);
        ivVedio=(ImageView)getView(R.id.iv_vedio);
        gallery=(JujiangGridGallery)getView(R.id.gv_duty_check_image);
        tvDelete=(TextView)getView(R.id.tv_del);
        tvPublish=(TextView)getView(R.id.tv_publish);
        llBottomBtn=(LinearLayout)getView(R.id.rl_bottom);
        llName=(LinearLayout)getView(R.id.ll_stu_name);
        tvNameLabel=(TextView)getView(R.id.tv_name_label);
        tvClassLabel=(TextView)getView(R.id.tv_class_label);
        tvScoreLabel=(TextView)getView(R.id.tv_score_label);
        rlVedio=(RelativeLayout)getView(R.id.rl_vedio);
        // Binds the gallery to this activity before setData adds any image to it.
        gallery.initGallery(this);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        setListener();
        recordId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(recordId)) {         //从提交未完成跳转过来
            String checkData = getIntent().getStringExtra("data");
            // Gson turns the draft JSON back into a CheckRecord. Only this path makes the
            // publish/delete bar visible.
            checkRecord = new Gson().fromJson(checkData, CheckRecord.class);
            llBottomBtn.setVisibility(View.VISIBLE);
            setData();
        } else {
            doRequest();
        }
    }

    private void setListener() {
        tvPublish.setOnClickListener(new View.OnClickListener() {             //发布
            @Override
            public void onClick(View v) {
                publish();

            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {       //删除
            @Override
            public void onClick(View v) {
                try {
                    // Removes this record object from the local database. On success the caller
                    // gets 10010 with the original intent; on any exception the screen stays open
                    // and shows a toast.
                    EbmApplication.getInstance().getDbManager().delete(checkRecord);
                    setResult(10010, getIntent());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showToast("删除失败", getApplicationContext());
                }
            }
        });
    }
    private void doRequest(){
        DutyCheckDetailReq request = new DutyCheckDetailReq();
        request.id = recordId;
        // The reply is parsed into CheckRecordDtail. When the request fails, this callback does
        // nothing more.
        new DoNetWork(this, mHttpConfig, CheckRecordDtail.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean issuccess, Object msg) {
                if (issuccess) {
                    try {
                        CheckRecordDtail recordDetail = (CheckRecordDtail) msg;
                        checkRecord = recordDetail.getResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // setData still runs if the cast or getResult failed. checkRecord is then
                    // null, so setData's catch shows the failure toast and closes the screen.
                    setData();
                }
            }
        }).request(getString(R.string.loading));
    }
    private void setData(){
        // The whole fill-in is wrapped, so any exception, a null record included, ends with a
        // toast and finish() instead of a half-filled screen.
        try {
        // Type "2" reuses the same views for a duty-teacher record: the place goes in the class
        // view, the teacher in the name view and the rate in the score view.
        if ("2".equals(checkRecord.getType())) {
            llName.setVisibility(View.VISIBLE);
            tvNameLabel.setText("值日老师：");
            tvClassLabel.setText("值日地点：");
            tvScoreLabel.setText("等        级：");
            tvClass.setText(checkRecord.getPlace());
            tvStudent.setText(checkRecord.getTeacherName());
            tvScore.setText(checkRecord.getRate());
        } else {
            tvNameLabel.setText("学生姓名：");
            tvClassLabel.setText("班        级：");
            tvScoreLabel.setText("打        分：");
            // The name row is hidden when the student name is empty, so a class-only record shows
            // no blank row.
            llName.setVisibility(TextUtils.isEmpty(checkRecord.getStudentName()) ? View.GONE : View.VISIBLE);
            tvClass.setText(checkRecord.getCla());
            tvStudent.setText(checkRecord.getStudentName());
            tvScore.setText(checkRecord.getScore());
        }
        tvContent.setText(checkRecord.getSituation());
        tvSuggest.setText(checkRecord.getSuggest());
        tvTeacher.setText(checkRecord.getSupervise());
        tvTime.setText(checkRecord.getCreatedate());
        tvType.setText(checkRecord.getCheckCategoryName());
        if (!TextUtils.isEmpty(checkRecord.getSituationUrl())) {
            gallery.setVisibility(View.VISIBLE);
            // Comma-separated addresses are completed one at a time, and empty results are
            // skipped. For example, "a.jpg,b.jpg" adds two images, while "a.jpg," adds one because
            // split drops trailing empty strings. A single address is added without the empty
            // check.
            if (checkRecord.getSituationUrl().contains(",")) {
                String[] url = checkRecord.getSituationUrl().split(",");
                for (String path : url) {
                    String path1 = Tools.getCommpleteAddress(path);
                    if (!TextUtils.isEmpty(path1)) {
                        gallery.addImage(path1);
                    }
                }
            } else {
                gallery.addImage(Tools.getCommpleteAddress(checkRecord.getSituationUrl()));
            }
        } else {
            gallery.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(checkRecord.getSituationVidesUrl())) {
            rlVedio.setVisibility(View.VISIBLE);
            // The thumbnail comes from the review URL, with the default play image as placeholder,
            // while a tap plays the full video URL.
            ImageLoaderUtil.displayImage(Tools.getCommpleteAddress(checkRecord.getSituationVidesReviewUrl()), ivVedio,
                    R.drawable.default_play_vedio);
            ivVedio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentVedio = new Intent(CheckDetailActivity.this, EaseShowVideoActivity.class);
                    intentVedio.putExtra("remotepath",
                            Tools.getCommpleteAddress(checkRecord.getSituationVidesUrl()));
                    startActivity(intentVedio);
                }
            });
        }else {
            rlVedio.setVisibility(View.GONE);
        }
        }catch (Exception e){
            e.printStackTrace();
            Tools.showToast("查看详情失败",getApplicationContext());
            finish();
        }
    }

    private void publish() {
        // Both request types send a JSON array, so the single record is wrapped in a list.
        List<CheckRecord> records = new ArrayList<CheckRecord>();
        if ("2".equals(checkRecord.getType())) {
            // This changes the held record in place; its type is put back once it is serialized,
            // so a retry after a failed publish is still sent as a cover check.
            checkRecord.setImages(null);
            checkRecord.setType(null);
            records.add(checkRecord);
            DutyCheckComparisonDaiBanReq daiBanReq = new DutyCheckComparisonDaiBanReq();
            daiBanReq.data = new Gson().toJson(records);
            checkRecord.setType("2");
            doPublish(daiBanReq);
        } else {
            // Clearing images before serializing leaves them out of the JSON. This branch leaves
            // the type null afterwards.
            checkRecord.setImages(null);
            checkRecord.setType(null);
            records.add(checkRecord);
            DutyCheckComparisonReq comparisonReq = new DutyCheckComparisonReq();
            comparisonReq.data = new Gson().toJson(records);
            doPublish(comparisonReq);
        }
    }

    private void doPublish(BaseRequest request) {
        // Only success is handled here; on failure the screen stays open and the record is kept.
        new DoNetWork(this, mHttpConfig, EmptyBean.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object msg) {
                if (isSuccess) {
                    try {
                        // Matches every stored CheckRecord with the same createdate, whichever
                        // path loaded this record. A failed delete is only logged, and the publish
                        // still counts as done.
                        EbmApplication.getInstance().getDbManager().delete(CheckRecord.class, WhereBuilder.b("createdate", "=", checkRecord.getCreatedate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Tools.showToast("发布成功！", getApplicationContext());
                    setResult(10011, getIntent());
                    finish();
                }
            }
        }).request("正在发布...");
    }
}
