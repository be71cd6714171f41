/*
 * Another repair request form, built on BaseActivity with its layout bound by the
 * ContentViewInject annotation. initBaseView looks up views and reads the add extra; initBaseData
 * installs listeners and calls getData. getData fetches the department list and uses it only to
 * build a bottom PopupWindow, kept in popu but not shown. A later tap on the department field
 * shows it, and picking a row stores the RepaireDepartmentBean in selectDepartment. The expected
 * date comes from a DatePick dialog. apply() validates and builds AddApplyReparireReq from login
 * info, the chosen department and the form. On success it either returns RESULT_OK to the caller
 * or opens the user's own repair list, then closes.
 */
package com.android.activity.oa.devicemaintain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.devicemaintain.adapter.ChooseDepartmentAdapter;
import com.android.activity.oa.devicemaintain.model.ApplyReparesInfoBean;
import com.android.activity.oa.devicemaintain.model.RepaireDepartmentBean;
import com.android.http.reply.AddApplyReparireReq;
import com.android.http.reply.GetRepairsInfoReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImageSoundPick;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_apply_repairs)
public class ApplyRepairsActivity extends BaseActivity implements View.OnClickListener {


    private Activity mActivity;
    private EduBar mEduBar;
    private ListView myListView;
    private TextView tvApplyUsername, tvApplyDepartment, tvApplyTime;
    private EditText   etApplyAddress, etContent;
    private ImageSoundPick mImageSoundPick;//语音、图片选择控件
    protected TextView tvTitle, tvConcel;
    protected static TextView tvSure, tvSuredelet;
    /**
     * True when the launching intent carries add=true; on success the screen then returns
     * RESULT_OK instead of starting MyApplyRepairsActivity.
     */
    private boolean add;
    /**
     * Built by showBotton once the department reply arrives; stays null until then, so taps on the
     * department field before that do nothing.
     */
    private PopupWindow popu;
    /**
     * Department picked in the popup; apply() sends its id and full name, while the field only
     * displays its short name.
     */
    private RepaireDepartmentBean selectDepartment;

    @Override
    public void initBaseView() {
        mActivity = this;
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
        mEduBar.setTitle("申请报修");
        mEduBar.mSend.setText("提交");
        tvApplyUsername = getView(R.id.tv_apply_username);
        tvApplyDepartment = getView(R.id.tv_apply_department);
        etApplyAddress = getView(R.id.et_apply_address);
        tvApplyTime = getView(R.id.tv_apply_time);

        etContent = getView(R.id.et_oa_devicemaintain_apply_content);
        mImageSoundPick = getView(R.id.device_image_sound_pick);
        add = getIntent().getBooleanExtra("add", false);
        mImageSoundPick.setModule(FileUploadUtil.FileUploadModule.DEVICE);
        mImageSoundPick.initImageSound(ApplyRepairsActivity.this);
        tvApplyUsername.setText(app.getLoginInfo().getUserName());


    }

    @Override
    public void initBaseData() {
        mEduBar.mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageSoundPick.stop();
                finish();
            }
        });

        mEduBar.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });

        tvApplyTime.setOnClickListener(this);
        tvApplyDepartment.setOnClickListener(this);
        // Fetched at setup so the popup can exist before the user taps the department field.
        getData();
    }

    /**
     * Checks run in order and the first failure shows a toast and returns: department text,
     * address, at least one of sound, description or image, picker upload state, then a chosen
     * department. Description and expected time are sent as they stand, possibly empty.
     */
    private void apply() {
        if (tvApplyDepartment.getText().toString().isEmpty()) {
            Tools.showToast("请先选择部门", getApplicationContext());
            return;
        }
        if (etApplyAddress.getText().toString().isEmpty()) {
            Tools.showToast("请先输入维修地点", getApplicationContext());
            return;
        }
        if (mImageSoundPick.getSoundPaths().size() == 0 && TextUtils.isEmpty(etContent.getText())
                && mImageSoundPick.getImagePaths().size() == 0) {
            Tools.showToast("请至少完成故障描述、图片、语音三项中的一项", getApplicationContext());
            return;
        }
        if (!mImageSoundPick.isUploadSuccess()) {
            Tools.showToast(R.string.file_unupload, getApplicationContext());
            return;
        }

        // Guards the id and name lookups below, which need a chosen RepaireDepartmentBean and not
        // just text in the field.
        if (selectDepartment == null) {
            Tools.showToast("请先选择部门", getApplicationContext());
            return;
        }
        List<FileInfo> fileInfos = mImageSoundPick.getFileInfos();
        AddApplyReparireReq addApplyReparireReq = new AddApplyReparireReq();
        addApplyReparireReq.repairMan = app.getLoginInfo().getUserName();
        addApplyReparireReq.repairPhone = app.getLoginInfo().getMobile();
        // Appending "" turns the id into a string; mtName and mtType both carry the department's
        // full name.
        addApplyReparireReq.mtId = selectDepartment.getId() + "";
        addApplyReparireReq.mtName = selectDepartment.getFullName();
        addApplyReparireReq.mtType = selectDepartment.getFullName();
        addApplyReparireReq.repairPlace = etApplyAddress.getText().toString();
        addApplyReparireReq.repairDesc =etContent.getText().toString() ;
        addApplyReparireReq.expectTime = tvApplyTime.getText().toString();
        // Attachments are sent as one JSON array string of the FileInfo list.
        addApplyReparireReq.attachsPath = new Gson().toJson(fileInfos);
        new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, addApplyReparireReq, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean result, Object obj) {
                if (result) {
                    if (add) {
                        setResult(RESULT_OK, new Intent());
                    } else {
                        Intent intent = new Intent(mActivity, MyApplyRepairsActivity.class);
                        intent.putExtra("type", "mine");
                        startActivity(intent);
                    }
                    // The success toast shows the message from the server's EmptyBean reply.
                    EmptyBean response = (EmptyBean) obj;
                    ToastUtils.showShortMes(mActivity, response.getMsg());
                    finish();
                }
            }
        }).request("正在提交,请稍后~");
    }

    private void getData() {
        GetRepairsInfoReq getRepairsInfoReq = new GetRepairsInfoReq();
        new DoNetWork(mActivity, mHttpConfig, ApplyReparesInfoBean.class, getRepairsInfoReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object obj) {
                if (result) {
                    ApplyReparesInfoBean applyReparesInfoBean = (ApplyReparesInfoBean) obj;
                    // A null result leaves popu null, so the department field stays inert.
                    if (applyReparesInfoBean.getResult() != null) {
                        showBotton(mActivity, "请选择维修部门", applyReparesInfoBean.getResult().getDepartmentListTotal());
                    }
                }
            }

        }).request("请稍后");

    }

    /**
     * Builds the department picker but does not show it: a list adapter over list, a title that is
     * hidden when empty, and a cancel label. The window is full width and wraps its content. Being
     * focusable, outside-touchable and having a background drawable lets a touch outside dismiss
     * it. The adapter uses activity as its context, while the layout is inflated from this.
     */
    protected void showBotton(Activity activity, String title, final List<RepaireDepartmentBean> list) {
        stopKeyboard();
        View view = LayoutInflater.from(this).inflate(R.layout.control_upward_popuwindow2, null);
        myListView = (ListView) view.findViewById(R.id.control_upward_list);
        final ChooseDepartmentAdapter adapter = new ChooseDepartmentAdapter(activity, list);
        myListView.setAdapter(adapter);
        tvConcel = (TextView) view.findViewById(R.id.tv_control_cancel);
        tvTitle = (TextView) view.findViewById(R.id.tv_control_title);

        tvTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        popu = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        popu.setBackgroundDrawable(new BitmapDrawable());
        popu.setAnimationStyle(R.style.popwin_anim_style);
        popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so tapping the third row
                // stores list.get(2).
                selectDepartment = list.get(position);
                tvApplyDepartment.setText(selectDepartment.getShortName());
                popu.dismiss();
            }
        });
        tvConcel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the picker first, so requests it started are handled by the widget.
        mImageSoundPick.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        mImageSoundPick.stop();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // The picker is stopped on pause, as it is on back and on the header back button.
        mImageSoundPick.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Temporary files the picker created are deleted before the activity is destroyed.
        mImageSoundPick.delTmpFile();

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply_department:
                // Ignored until getData has built the popup.
                if (popu != null) {
                    popu.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_apply_time:
                DatePick dateTimePick = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String time) {
                        Logger.e("time = " + time);
                        // The picked string is converted between the two date patterns given;
                        // setDateTime below reads the field back with the pattern yyyy-MM-dd, and
                        // apply() sends the field's text as expectTime.
                        tvApplyTime.setText(DateUtil.changeDateFormat(time,"yyyy年MM月dd日","yyyy-MM-dd"));
                    }
                });
                // Only the date is picked; the time and seconds parts are turned off.
                dateTimePick.setTimeEnable(false);
                dateTimePick.setSecondEnable(false);

                dateTimePick.show(tvApplyTime);
                // An empty field seeds the dialog with the current time; otherwise the field's own
                // date is passed with its pattern, so the dialog reopens on the earlier choice.
                if (TextUtils.isEmpty(tvApplyTime.getText().toString())) {
                    dateTimePick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                } else {
                    dateTimePick.setDateTime(tvApplyTime.getText().toString(), "yyyy-MM-dd");
                }
                break;


        }
    }
}
