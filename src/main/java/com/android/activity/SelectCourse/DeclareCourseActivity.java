/*
 * Runs a form for declaring an elective course, or editing an existing declaration when the
 * starting intent carries a non-zero "id". Picker screens launched from onClick return their
 * choices through onActivityResult, and those choices are written both into the labels and into
 * the shared declareCourseBean. The plan list is fetched at start and turned into a bottom popup,
 * and picking a plan sets planId, which the category, domain and audience pickers require first.
 * commitCourse validates the fields in a fixed order, serialises declareCourseBean with Gson and
 * sends it, closing the screen on success. A broadcast receiver registered in initBaseView and
 * unregistered in onDestroy can append extra teacher names to the teacher label.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.CoursePlanAdapter;
import com.android.activity.SelectCourse.model.CourseAddressBean;
import com.android.activity.SelectCourse.model.CourseCatoryInfoBean;
import com.android.activity.SelectCourse.model.CourseObjectBean;
import com.android.activity.SelectCourse.model.CoursePlanBean;
import com.android.activity.SelectCourse.model.DeclareCourseBean;
import com.android.activity.SelectCourse.model.DeclareCourseDetailBean;
import com.android.activity.SelectCourse.model.DeclareCourseDetailInfoBean;
import com.android.activity.mine.MineDocumentActivity;
import com.android.http.reply.CommitCourseReq;
import com.android.http.reply.GetDeclareDetailByReq;
import com.android.http.reply.getCoursePlanListReq;
import com.android.util.Tools;
import com.android.widget.BottomListViewPopupWindow;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.imagesoundpick.AttachmentAdapter;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImageSoundPick;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen whose layout is bound through the annotation; it also acts as the click listener for
 * every picker label and for the two quit-choice icons.
 */
@ContentViewInject(ContentViewId = R.layout.activity_declare_course)
public class DeclareCourseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request payload built up across the whole screen: the detail load, the picker results and
     * commitCourse each fill parts of it, and it is sent as JSON on commit.
     */
    private DeclareCourseBean       declareCourseBean;

    private EditText                etCourseIntroduce; //课程简介

    private EditText                etCourseNum; //课程人数

    private EditText                etCourseName; //课程名称

    private TextView                tvCoursePlan; //课程计划

    private TextView                tvCourseCategory; //课程类别

    private TextView                tvCourseTerritory; //课程领域

    private TextView                tvCourseObject; //适用对象

    private TextView                tvCourseTeacher; //任课教师

    private TextView                tvCourseAddress; //任课教室

    private ImageSoundPick          mImageSoundPick; //附件图片

    private TextView                tvStudyNum; //学分

    private TextView                tvStudyTime; //学时

    private RelativeLayout          rlQuit;
    private ImageView               ivNo; //不退
    private ImageView               ivYes; //退

    /**
     * Request codes for the picker screens, matched in onActivityResult to decide how each
     * returned extra is read and stored.
     */
    private final int               COURSE_OBJECT      = 100;      //适用对象
    private final int               COURSE_CATEGORY    = 200;    //课程类别
    private final int               COURSE_TERRITORY   = 300;   //课程领域
    private final int               COURSE_TEACHER     = 500;   //任课教师
    private final int               COURSE_ADDRESS     = 600;   //任课教室

    /**
     * Zero means no plan chosen yet; it is set by the plan popup or the detail load, and
     * commitCourse and most pickers refuse to go on while it is 0.
     */
    private int                     planId;                     //课程选定计划的ID
    /**
     * Kept separately from the label so the domain picker can receive it as "tName"; the category
     * itself is not stored on declareCourseBean here.
     */
    private String                  categoryName; //课程类别的名称
    private EduBar                  bar;
    private MyBroadcastReceiver     receiver;
    /**
     * Scratch buffer, rebuilt on every domain result to form the joined display string.
     */
    private StringBuffer            sb;
    /**
     * Non-zero only when editing; it triggers the detail load, is copied into the payload and
     * makes a successful commit return RESULT_OK.
     */
    private int                     id;                         //根据这个id查询详情
    /**
     * Stays null until the plan list comes back non-empty, which is how onClick tells that no plan
     * can be chosen yet.
     */
    private BottomListViewPopupWindow popupWindow;
    /**
     * Value of a plan's extra field that makes the quit-choice row visible.
     */
    private static final String     CAN_QUIT = "1";             //能退课
    /**
     * 0 means not chosen, 1 is set by the yes icon and 2 by the no icon; when the quit row is
     * visible, commitCourse rejects 0.
     */
    private int                     isStudentBack = 0;          //是否退课
    private Activity mActivity;

    @Override
    public void initBaseView() {
        mActivity = this;
        // The title bar's complete button is the submit button; its click is wired to commitCourse
        // in initBaseData.
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("申报选修课");
        bar.mComplete.setText("确定");
        declareCourseBean = new DeclareCourseBean();
        // The receiver must be registered here because onDestroy unregisters it unconditionally.
        IntentFilter filter = new IntentFilter("TEACHER");
        receiver = new MyBroadcastReceiver();
        registerReceiver(receiver, filter);

        etCourseIntroduce = (EditText) getView(R.id.et_course_introduce);
        etCourseNum = (EditText) getView(R.id.et_course_num);
        etCourseName = (EditText) getView(R.id.et_course_name);
        tvCoursePlan = (TextView) getView(R.id.tv_course_plan);
        tvCourseCategory = (TextView) getView(R.id.tv_course_category);
        tvCourseTerritory = (TextView) getView(R.id.tv_course_territory);
        tvCourseObject = (TextView) getView(R.id.tv_course_object);
        tvCourseTeacher = (TextView) getView(R.id.tv_course_teacher);
        tvCourseAddress = (TextView) getView(R.id.tv_course_address);
        mImageSoundPick = (ImageSoundPick) getView(R.id.image_pick);
        tvStudyNum = (TextView) getView(R.id.tv_study_num);
        tvStudyTime = (TextView) getView(R.id.tv_study_time);
        rlQuit = (RelativeLayout) getView(R.id.rl_quit_course);
        ivNo = (ImageView) getView(R.id.iv_no);
        ivYes = (ImageView) getView(R.id.iv_yes);
        // Pre-fills the teacher with the logged-in user's name, so a new declaration has a teacher
        // even if the picker is never opened.
        tvCourseTeacher.setText(app.getLoginInfo().getUserName());
        // Defaults to 0 when the extra is absent, which selects create mode.
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    public void initBaseData() {
        tvCoursePlan.setOnClickListener(this);
        tvCourseCategory.setOnClickListener(this);
        tvCourseTerritory.setOnClickListener(this);
        tvCourseObject.setOnClickListener(this);
        tvCourseTeacher.setOnClickListener(this);
        tvCourseAddress.setOnClickListener(this);
        ivYes.setOnClickListener(this);
        ivNo.setOnClickListener(this);
        // Attachments use the homework upload module, and initImageSound must run after these
        // settings so the picker starts configured.
        mImageSoundPick.setFavoriteEnable(false, false);
        mImageSoundPick.setModule(FileUploadUtil.FileUploadModule.HOMEWORK);
        mImageSoundPick.initImageSound(this);
        bar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitCourse();
            }
        });
        mImageSoundPick.setOnFavoritePickListener(new AttachmentAdapter.OnFavoritePickListener() {

            @Override
            public void onFavoritePick() {
                // The favourite picker opens only while the attachment widget still has room; its
                // result comes back through onActivityResult, which forwards every result to the
                // widget.
                if (mImageSoundPick.getFavoriteLimitCount() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), MineDocumentActivity.class);
                    intent.putExtra("count_limit", mImageSoundPick.getFavoriteLimitCount());
                    intent.putExtra("used_file_count", 3);
                    startActivityForResult(intent, 1070);
                } else {
                    Tools.showToast("附件数量已达上限", getApplicationContext());
                }

            }

            @Override
            public void onFavoriteDelete() {
            }
        });

        // The plan list is requested in both create and edit mode, because the plan popup is
        // needed to change the plan either way.
        getPlanList();

        if (id != 0) {
            //查询详情
            getDecById();
        }
    }

    /**
     * Loads an existing declaration and copies it into the labels, planId, categoryName and the
     * hidden payload fields that only pickers would otherwise set (domain display, subject, domain
     * id, audience, place).
     */
    private void getDecById() {
        GetDeclareDetailByReq req = new GetDeclareDetailByReq();
        req.id = id;
        new DoNetWork(mActivity, mHttpConfig, DeclareCourseDetailBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object resultObj) {
                if (success) {
                    DeclareCourseDetailBean detailBean = (DeclareCourseDetailBean) resultObj;
                    DeclareCourseDetailInfoBean result = detailBean.getResult();
                    etCourseName.setText(result.getName());
                    categoryName = result.getTypeName();
                    tvCourseCategory.setText(categoryName);
                    tvCoursePlan.setText(result.getEnclIcons());
                    planId = result.getPlanId();
                    tvCourseTerritory.setText(result.getFieldName());
                    tvStudyNum.setText(result.getLearnPoint() + "");
                    tvStudyTime.setText(result.getLearnHours() + "");
                    tvCourseObject.setText(result.getApply());
                    tvCourseTeacher.setText(result.getTearName());
                    tvCourseAddress.setText(result.getRoomName());
                    etCourseNum.setText(result.getpNum() + "");
                    etCourseIntroduce.setText(result.getIntr());
                    declareCourseBean.setHrsctShow(result.getHrsctShow());
                    declareCourseBean.setSubject(result.getSubject());
                    declareCourseBean.setHrsctId(result.getHrsctId());
                    declareCourseBean.setApply(result.getApply());
                    declareCourseBean.setPlace(result.getPlace());
                    // The quit row follows the saved plan's flag, but the earlier yes or no choice
                    // is not restored, so isStudentBack stays 0 and a visible row needs a fresh
                    // tap before commit.
                    if (result.getPlanStuRm() == 1) {
                        rlQuit.setVisibility(View.VISIBLE);
                    } else {
                        rlQuit.setVisibility(View.GONE);
                    }
                }
            }

        }).request("加载中~");
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast; values already
     * copied into declareCourseBean stay there and are overwritten on the next attempt.
     */
    private void commitCourse() {
        if (id != 0) {
            declareCourseBean.setId(id + "");
        }
        if (etCourseName.getText().toString().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "课程名称不能为空~");
            return;
        }
        declareCourseBean.setName(etCourseName.getText().toString());

        if (planId == 0) {
            ToastUtils.showShortMes(mActivity, "课程计划不能为空~");
            return;
        }
        declareCourseBean.setPlanId(planId);

        // The domain id is set only by the domain picker or the detail load, so this check
        // actually tests whether a domain was chosen.
        if (declareCourseBean.getHrsctId() == 0) {
            ToastUtils.showShortMes(mActivity, "课程领域不能为空~");
            return;
        }

        if (etCourseNum.getText().toString().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "课程人数不能为空~");
            return;
        }
        // The text is parsed as an integer here; the field's layout is expected to allow digits
        // only.
        declareCourseBean.setpNum(Integer.valueOf(etCourseNum.getText().toString()));

        // The quit choice is required only while the row is visible; otherwise isStudentBack,
        // still 0, is sent as it is.
        if (rlQuit.getVisibility() == View.VISIBLE && isStudentBack == 0) {
            ToastUtils.showShortMes(mActivity, "请选择是否支持学生退选~");
            return;
        }
        declareCourseBean.setStuRm(isStudentBack);

        if (etCourseIntroduce.getText().toString().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "课程简介不能为空~");
            return;
        }
        declareCourseBean.setIntr(etCourseIntroduce.getText().toString());

        // These three payload fields have no text box of their own; they come from the audience
        // and domain pickers or the detail load.
        if (declareCourseBean.getApply() == null || declareCourseBean.getApply().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "适用对象不能为空~");
            return;
        }
        if (declareCourseBean.getHrsctShow() == null || declareCourseBean.getHrsctShow().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "领域不能为空~");
            return;
        }
        if (declareCourseBean.getSubject() == null || declareCourseBean.getSubject().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "类别不能为空~");
            return;
        }
        if (tvCoursePlan.getText().toString().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "课程计划不能为空~");
            return;
        }
        declareCourseBean.setEnclIcons(tvCoursePlan.getText().toString());
        if (tvCourseTeacher.getText().toString().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "任课教师不能为空~");
            return;
        }
        // The teacher label may hold a comma-joined list from the teacher picker or the broadcast
        // receiver, and it is sent as that string.
        declareCourseBean.setTears(tvCourseTeacher.getText().toString());
        if (tvCourseAddress.getText().toString().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "任课教室不能为空~");
            return;
        }
        // A fixed status value of 3 is sent with every declaration, whether new or edited.
        declareCourseBean.setStatus(3);

        declareCourseBean.setRoomName(tvCourseAddress.getText().toString());
        Gson gson = new Gson();
        // The whole bean is serialised by Gson and sent as a single JSON string field of the
        // request.
        String s = gson.toJson(declareCourseBean);
        CommitCourseReq req = new CommitCourseReq();
        req.json = s;
        new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object resultObj) {
                if (success) {
                    // Only edit mode sets RESULT_OK, so the caller can refresh its list; create
                    // mode just finishes.
                    if (id != 0) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        ToastUtils.showShortMes(mActivity, "修改成功");
                    } else {
                        ToastUtils.showShortMes(mActivity, "申报成功");
                    }
                    finish();
                }
            }

        }).request("正在提交,请稍后~");
    }

    /**
     * A failed request or an empty result leaves popupWindow null, so tapping the plan label shows
     * the "not open yet" toast.
     */
    private void getPlanList() {
        getCoursePlanListReq req = new getCoursePlanListReq();
        new DoNetWork(mActivity, mHttpConfig, CoursePlanBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object resultObj) {
                if (success) {
                    CoursePlanBean bean = (CoursePlanBean) resultObj;
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        List<CoursePlanBean.CoursePlanInfoBean> planInfoBeanList = bean.getResult();
                        initCoursePlan(planInfoBeanList);
                    }

                }
            }

        }).request();
    }

    /**
     * Back first closes an open plan popup; otherwise it stops attachment playback and finishes
     * the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                mImageSoundPick.stop();
                finish();
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        // Stops any attachment playback when the screen leaves the foreground.
        mImageSoundPick.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Temporary attachment files are removed before the receiver registered in initBaseView is
        // released.
        mImageSoundPick.delTmpFile();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The attachment widget sees every result first, including cancelled ones, so its own
        // request codes need no case in the switch below.
        mImageSoundPick.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case COURSE_OBJECT:
                // The audience id is what gets sent, stored as a string; its name is only shown.
                CourseObjectBean.CourseObjectInfoBean objInfoBean = (CourseObjectBean.CourseObjectInfoBean) data
                        .getSerializableExtra("obj");
                tvCourseObject.setText(objInfoBean.getName());
                declareCourseBean.setApply(String.valueOf(objInfoBean.getId()));
                break;
            case COURSE_CATEGORY:
                categoryName = data.getStringExtra("category");
                tvCourseCategory.setText(categoryName);
                break;
            case COURSE_TERRITORY:
                // Besides the label, this sets credit and hours and fills domain id, display
                // string and subject; for example, type name A, field name B, credit 2 and hours
                // 32 give the display "A-B-2-32".
                CourseCatoryInfoBean catoryInfoBean = (CourseCatoryInfoBean) data.getSerializableExtra("territory");
                tvCourseTerritory.setText(catoryInfoBean.getFName());
                tvStudyNum.setText("" + catoryInfoBean.getCredit());
                tvStudyTime.setText("" + catoryInfoBean.getHours());
                declareCourseBean.setHrsctId(catoryInfoBean.getFId());
                sb = new StringBuffer();
                sb.append(catoryInfoBean.getTName());
                sb.append("-");
                sb.append(catoryInfoBean.getFName());
                sb.append("-");
                sb.append(catoryInfoBean.getCredit() + "");
                sb.append("-");
                sb.append(catoryInfoBean.getHours() + "");
                declareCourseBean.setHrsctShow(sb.toString());
                declareCourseBean.setSubject(catoryInfoBean.getId() + "");
                break;
            case COURSE_TEACHER:
                // Names are joined with commas and the trailing comma is cut off; ["X","Y"] gives
                // "X,Y,", shown as "X,Y". If the string starts with a comma, as for ["","Y"]
                // giving ",Y,", the first character is also dropped, which leaves "Y".
                ArrayList<String> teacherList = (ArrayList<String>) data.getSerializableExtra("teacher");
                if (teacherList != null && !teacherList.isEmpty()) {
                    StringBuffer s = new StringBuffer();
                    for (String t : teacherList) {
                        s.append(t);
                        s.append(",");
                    }
                    if (s.toString().indexOf(",") == 0) {
                        tvCourseTeacher.setText(s.toString().substring(1, s.toString().length() - 1));
                    } else {
                        tvCourseTeacher.setText(s.toString().substring(0, s.toString().length() - 1));
                    }

                }
                break;
            case COURSE_ADDRESS:
                CourseAddressBean.CourseAddressInfoBean address = (CourseAddressBean.CourseAddressInfoBean) data
                        .getSerializableExtra("address");
                tvCourseAddress.setText(address.getDname());
                // The room's code is stored as the place in the payload, while its display name
                // goes into the label and becomes roomName at commit.
                declareCourseBean.setPlace(address.getCode());
            default:
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds the plan popup once per plan-list load; picking an item sets the label and planId,
     * closes the popup and shows or hides the quit row based on the plan's extra.
     */
    private void initCoursePlan(final List<CoursePlanBean.CoursePlanInfoBean> planInfoBeanList) {
        popupWindow = new BottomListViewPopupWindow(mActivity, "");
        CoursePlanAdapter planAdapter = new CoursePlanAdapter(mActivity, planInfoBeanList);
        popupWindow.listview.setAdapter(planAdapter);
        popupWindow.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The item is read back from the list and type-checked, so a click on any other
                // kind of row is ignored.
                Object selectedObject = popupWindow.listview.getItemAtPosition(pos);
                if (selectedObject instanceof CoursePlanBean.CoursePlanInfoBean) {
                    CoursePlanBean.CoursePlanInfoBean selectedPlan = (CoursePlanBean.CoursePlanInfoBean) selectedObject;
                    tvCoursePlan.setText(selectedPlan.getName());
                    planId = selectedPlan.getId();
                    popupWindow.dismiss();
                    if (CAN_QUIT.equals(selectedPlan.getExtra())) {
                        rlQuit.setVisibility(View.VISIBLE);
                    } else {
                        rlQuit.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The popup exists only after a non-empty plan list arrives.
            case R.id.tv_course_plan:
                if (popupWindow != null) {
                    popupWindow.show(mActivity);
                } else {
                    ToastUtils.showShortMes(mActivity, "暂未开启选课");
                }

                break;
            case R.id.tv_course_category:
                if (planId == 0) {
                    ToastUtils.showShortMes(mActivity, "请先选择课程计划");
                    return;
                }
                intent = new Intent(mActivity, CourseCategoryActivity.class);
                intent.putExtra("id", planId);
                startActivityForResult(intent, COURSE_CATEGORY);
                break;
            case R.id.tv_course_territory:
                if (planId == 0) {
                    ToastUtils.showShortMes(mActivity, "请先选择课程计划");
                    return;
                }
                // The domain picker needs both the plan and the category, because it receives
                // planId and categoryName.
                if (tvCourseCategory.getText().toString().isEmpty()) {
                    ToastUtils.showShortMes(mActivity, "请先选择课程类别");
                    return;
                }
                intent = new Intent(mActivity, CourseTerritoryActivity.class);
                intent.putExtra("id", planId);
                intent.putExtra("tName", categoryName);
                startActivityForResult(intent, COURSE_TERRITORY);
                break;
            case R.id.tv_course_object:
                if (planId == 0) {
                    ToastUtils.showShortMes(mActivity, "请先选择课程计划");
                    return;
                }
                Intent objectIntent = new Intent(mActivity, CourseObjectActivity.class);
                objectIntent.putExtra("id", planId);
                startActivityForResult(objectIntent, COURSE_OBJECT);
                break;
            case R.id.tv_course_teacher:
                intent = new Intent(mActivity, CourseTeacherActivity.class);
                // The current label, possibly a comma-joined list, is passed so the teacher picker
                // can start from it.
                intent.putExtra("teacherName", tvCourseTeacher.getText().toString());
                startActivityForResult(intent, COURSE_TEACHER);
                break;
            case R.id.tv_course_address:
                startActivityForResult(new Intent(mActivity, CourseAddressActivity.class), COURSE_ADDRESS);
                break;
            case R.id.iv_yes:
                // The two icons act as a radio pair: each tap checks one, unchecks the other and
                // records 1 or 2 in isStudentBack.
                ivNo.setImageResource(R.drawable.book_unchecked);
                ivYes.setImageResource(R.drawable.book_checked);
                isStudentBack = 1;
                break;
            case R.id.iv_no:
                ivYes.setImageResource(R.drawable.book_unchecked);
                ivNo.setImageResource(R.drawable.book_checked);
                isStudentBack = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Handles the "TEACHER" broadcast by appending ", name" to the teacher label; with an empty
     * label the result begins with a comma, as in ",X".
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String teache = intent.getStringExtra("teacher");
            String s1 = tvCourseTeacher.getText().toString();
            tvCourseTeacher.setText(s1 + "," + teache);
        }
    }

}
