/*
 * Shows one class honor record parsed from the "result" JSON extra: its content, time, uploader,
 * agency, level and type, plus a horizontal picture strip for file-upload records and a student
 * strip for personal awards. The header button opens ClassHonorAddActivity with the same JSON.
 * When any activity started from here returns RESULT_OK, or delHonor succeeds,
 * needNotifyUpdateDate is set and doFinish closes this page with RESULT_OK so that the caller can
 * refresh. initPopupwindow builds a delete and edit menu, and showPop displays it.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.model.ClassHonor;
import com.android.http.request.DelClassHonorReq;
import com.android.util.Tools;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.glide.GlideCircleTransform;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

@ContentViewInject(ContentViewId = R.layout.activity_class_honor_info)
public class ClassHonorInfoActivity extends BaseActivity {

    /**
     * Request code for both editor launches; onActivityResult does not check it.
     */
    private static final int REQUEST_EDIT_HONOR = 1;

    private EduBar mEduBar;
    private ClassHonor.HonorDataBean mHonorData;
    private PopupWindow pw;

    private TextView mTvAgency;
    private RecyclerView mRecyclerMan;
    private RecyclerView mRecyclerPic;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvMan;
    private TextView mTvType;
    private TextView mTvLevel;

    private BaseRecyclerAdapter<ClassHonor.HonorDataBean.StusBean> mManAdapter;
    private BaseRecyclerAdapter<String> mPicAdapter;

    /**
     * Set once the record has been edited or deleted; only then does doFinish return RESULT_OK.
     */
    private boolean needNotifyUpdateDate = false;
    @Override
    public void initBaseView() {
        super.initBaseView();

        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, this);
        mTvAgency = getView(R.id.tv_honor_info_agency);
        mRecyclerMan = getView(R.id.view_honor_info_recycler_man);
        mRecyclerPic = getView(R.id.view_honor_info_recycler_pic);
        mTvContent = getView(R.id.tv_honor_info_content);
        mTvTime = getView(R.id.tv_honor_info_time);
        mTvMan = getView(R.id.tv_honor_info_man);
        mTvType = getView(R.id.tv_honor_info_type);
        mTvLevel = getView(R.id.tv_honor_info_level);
    }

    @Override
    public void initBaseData() {
        // Without an intent the title, the fields and the edit listener are all left unset.
        if (getIntent() == null) {
            return;
        }

        String result = getIntent().getStringExtra("result");
        mHonorData = new Gson().fromJson(result, new TypeToken<ClassHonor.HonorDataBean>() {
        }.getType());

        mEduBar.setTitle(mHonorData.getTitle());
        mEduBar.setTitleColor(Color.parseColor("#363636"));
        mEduBar.setBackButtonRes(R.drawable.back_arrow_black);
        mEduBar.hideGrayLine();

        mTvContent.setText(mHonorData.getContent());

        // The creation time is shown when present; otherwise the last update time is shown.
        if (mHonorData.getCreateTime() != null) {
            mTvTime.setText(mHonorData.getCreateTime());
        } else {
            mTvTime.setText(mHonorData.getUpdateTime());
        }

        mTvMan.setText(mHonorData.getUploadUser());

        mTvAgency.setText(mHonorData.getAgency());

        mEduBar.mMassage.setText("编辑");

        mTvLevel.setText(mHonorData.getLevel());

        mTvType.setText(mHonorData.getType());

//        1.内容上传
//        2.文件上传
        if (mHonorData.getModel() == 2) { // 图片

            // Pictures appear only for a model 2 (file upload) record that has an image list; each
            // path is completed to a full address and loaded by Glide into a horizontal list.
            if (mHonorData.getImages() != null) {
                mRecyclerPic.setVisibility(View.VISIBLE);
                mPicAdapter = new BaseRecyclerAdapter<String>(
                        this,
                        mHonorData.getImages(),
                        R.layout.item_class_honor_pic) {
                    @Override
                    public void convert(BaseRecycleHolder holder, String item, int position) {
                        ImageView ivPic = (ImageView) holder.itemView.findViewById(R.id.img_item_honor_info_pic);

                        Glide.with(ClassHonorInfoActivity.this)
                                .load(Tools.getCommpleteAddress(item))
                                .into(ivPic);
                    }
                };

                mRecyclerPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                mRecyclerPic.setAdapter(mPicAdapter);
            } else {
                mRecyclerPic.setVisibility(View.GONE);
            }
        } else {
            mRecyclerPic.setVisibility(View.GONE);
        }

        // A null type counts as not personal, so the student strip is hidden.
        if (mHonorData.getType() != null && mHonorData.getType().contains("个人")) {

            mRecyclerMan.setVisibility(View.VISIBLE);

            if (mHonorData.getStus() != null) {
                // When stus is null the adapter is never built, and the list is given a null
                // adapter.
                mManAdapter = new BaseRecyclerAdapter<ClassHonor.HonorDataBean.StusBean>(this,
                        mHonorData.getStus(),
                        R.layout.item_class_honor_man) {

                    @Override
                    public void convert(BaseRecycleHolder holder, ClassHonor.HonorDataBean.StusBean item, int position) {
                        ImageView head = (ImageView) holder.itemView.findViewById(R.id.img_item_honor_info_man);


                        Tools.getCommpleteAddress(item.getHeadImage());

                        // Each head image is cropped to a circle, with the default head icon shown
                        // while it loads.
                        Glide.with(ClassHonorInfoActivity.this)
                                .load(Tools.getCommpleteAddress(item.getHeadImage()))
                                .transform(new GlideCircleTransform(ClassHonorInfoActivity.this))
                                .placeholder(R.drawable.default_head_icon)
                                .into(head);

                        holder.setText(R.id.tv_item_honor_name, item.getUserName());

                    }
                };
            }

            mRecyclerMan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerMan.setAdapter(mManAdapter);


        } else {
            mRecyclerMan.setVisibility(View.GONE);
        }


        setLisener();
    }

    private void setLisener() {
        // The header button, labelled as edit above, opens the editor for this record.
        mEduBar.mMassage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClassHonorInfoActivity.this, ClassHonorAddActivity.class);
                // Forwards the original JSON but no "modelType", so the editor defaults to -1,
                // which it treats as editing this record by id, keeping its model.
                intent.putExtra("result", getIntent().getStringExtra("result"));
                startActivityForResult(intent, REQUEST_EDIT_HONOR);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code that returns RESULT_OK is treated as a changed record and closes this
        // page at once, so stale data is not left on screen.
        switch (resultCode) {
            case RESULT_OK:
                needNotifyUpdateDate = true;
                doFinish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the delete and edit menu once. Each item first dismisses the menu; delete then calls
     * delHonor, and edit opens the editor with no extras.
     */
    private void initPopupwindow() {

        View pwView = LayoutInflater.from(this).inflate(R.layout.pw_class_honor_menu, null);
        //创建popWindow
        pw = new PopupWindow(pwView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_delete = (TextView) pwView.findViewById(R.id.tv_delete);
        TextView tv_edit = (TextView) pwView.findViewById(R.id.tv_edit);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
                delHonor();
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }

                Intent intent = new Intent(ClassHonorInfoActivity.this, ClassHonorAddActivity.class);
                startActivityForResult(intent, REQUEST_EDIT_HONOR);

            }
        });


        // Being focusable, with a background drawable and outside touches enabled, lets a touch
        // outside the menu dismiss it.
        pw.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        pw.setBackgroundDrawable(dw);
        pw.setOutsideTouchable(true);
    }

    private void showPop() {

        // The menu is built lazily on first show, and later calls reuse the same window.
        if (pw == null) {
            initPopupwindow();
        }

        pw.showAsDropDown(mEduBar.mMassage, 0, 0);
    }

    /**
     * Deletes the record by its id. On success it takes the same changed-record path, so the
     * caller receives RESULT_OK; on failure the page stays open.
     */
    private void delHonor(){
        DelClassHonorReq req = new DelClassHonorReq();
        req.id = mHonorData.getId();
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean isSuc, Object msg) {
                        if (isSuc) {
                            needNotifyUpdateDate = true;

                            doFinish();
                        }
                    }
                })
                .request("正在保存...");
    }

    @Override
    public void onBackPressed() {
        // doFinish sets the result first, so a change made earlier still reaches the caller when
        // the user backs out.
        doFinish();
        super.onBackPressed();
    }

    /**
     * Returns RESULT_OK with the original intent only after a change. Otherwise it finishes
     * without setting a result, and the caller sees RESULT_CANCELED.
     */
    private void doFinish() {

        if (needNotifyUpdateDate) {
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }
}
