/*
 * Builds a home work panel: a header with the user's name and avatar, and below it a vertical list
 * of six titled groups, each shown as a grid of feature entries. initBaseView binds the views and
 * header listeners and fills the name arrays. initBaseData then loads login info, fills
 * mPermissionChecked through checkPermission, and filters each group's paired name and icon arrays
 * through that map before handing the groups to the RecyclerView adapter. A tapped grid cell goes
 * to setGridViewOnItemClick, which picks an activity, toast or dialog by the cell's name string,
 * so the same strings must match across the name arrays, the permission keys and the dispatch
 * branches. initBaseData reads the arrays and views set in initBaseView, so it must run after it.
 */
package com.android.activity.home.fragment;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import com.android.Common;
import com.android.activity.appoin.AppoinManageActivity;
import com.android.activity.attendance.AttendanceFragActivity;
import com.android.activity.attendance.ClassesStudentSchoolAccessActivity;
import com.android.activity.attendance.NewGradeAttendanceActivity;
import com.android.activity.attendance.NewSchoolAttendanceActivity;
import com.android.activity.attendance.TeacherAttendanceActivity;
import com.android.activity.banpai.BanpaiAttendanceActivity;
import com.android.activity.banpai.BanpaiNoticeActivity;
import com.android.activity.classcall.ClassCallActivity;
import com.android.activity.classlist.ClassListActivity;
import com.android.activity.classlist.GradeListActivity;
import com.android.activity.classmanage.ClassManageActivity;
import com.android.activity.classshow.ClassShowActivity;
import com.android.activity.course.NewCourseManageActivity;
import com.android.activity.faxian.FaxianNewSchoolActivity;
import com.android.activity.faxian.FaxianNewsEduActivity;
import com.android.activity.home.NewMineActivity;
import com.android.activity.home.WorkStateAdapter;
import com.android.activity.homeworkmanage.HomeWorkRecordActivity;
import com.android.activity.homeworkmanage.MyShareHomeWorkListActivity;
import com.android.activity.im.ImConstantListActivity;
import com.android.activity.im.ImMainActivity;
import com.android.activity.lamp.ChoosePlaceActivity;
import com.android.activity.message.MessageCenterActivity;
import com.android.activity.mine.MineDocumentActivity;
import com.android.activity.mine.SettingActivity;
import com.android.activity.newnotice.NewNoticeManageActivity;
import com.android.activity.oa.askforleave.AskForLeaveApproveManageActivity;
import com.android.activity.oa.askforleave.AskForLeaveMineActivity;
import com.android.activity.oa.askforleave.student.LeaveApproveStudentActivity;
import com.android.activity.principal.ui.TeacherAttendanceListActivity;
import com.android.activity.oa.calendar.CalendarMainActivity;
import com.android.activity.oa.devicemaintain.DeviceMaintainActivity;
import com.android.activity.oa.dutycheck.DutyCheckHomePageActivity;
import com.android.activity.oa.schoolcalendar.MainActivity;
import com.android.activity.oa.visitors.VisitorsRecordActivity;
import com.android.activity.outsideschooperformance.OutsideSchoolActivity;
import com.android.activity.outsideschooperformance.ShareOutsideListActivity;
import com.android.activity.preparelessons.PrepareLessonsAcitivity;
import com.android.activity.score.importscore.ScoreHomePageActivity;
import com.android.activity.statistics.ApplicationStatisticsActivity;
import com.android.app.EbmApplication;
import com.android.model.login.ClassListInfo;
import com.android.model.login.GradeMasterInfo;
import com.android.model.login.School;
import com.android.util.DialogUtils;
import com.android.util.ImageTools;
import com.android.util.Tools;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.UnScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout comes from the ContentViewInject annotation, and every getView lookup in initBaseView
 * depends on ids in that layout.
 */
@ContentViewInject(ContentViewId = R.layout.fragment_home_state)
public class WorkStateFragment extends BaseTabHostFragment {

    private static final String TAG = "WorkStateFragment";

    private ImageView mImgHead;
    private RelativeLayout mLayoutHead;
    private RecyclerView mRecyclerView;

    private ImageView mImgMessage;
    private ImageView mImgSetup;
    private TextView mTvName;
    private TextView mTVRemark;

    /**
     * Outer adapter with one row per WorkStateBean group; it is built and attached in
     * initBaseData.
     */
    private BaseRecyclerAdapter<WorkStateBean> mAdapter;

    /**
     * Each icon array pairs by index with the name array of the same group, so iconMessage[i] is
     * drawn beside strMessage[i]. The filter loops count up to the icon array's length, so an icon
     * array longer than its name array would throw ArrayIndexOutOfBoundsException. Reordering one
     * array without the other would put the wrong icon on a cell.
     */
    private int[] iconMessage = {R.drawable.icon_home_state_tzgl,
            R.drawable.icon_home_state_chat, R.drawable.icon_home_state_txl, R.drawable.icon_home_state_bpgg};

    private int[] iconTeacher = {R.drawable.icon_home_state_kqdk, R.drawable.icon_home_state_jskq,
            R.drawable.icon_home_state_wdqj, R.drawable.icon_home_state_qjsp, R.drawable.home_duty_icon,
            R.drawable.icon_home_state_cjdr};

    private int[] iconStudent = {R.drawable.icon_home_state_qjkl, R.drawable.icon_home_state_ktdm,
            R.drawable.icon_home_state_kqtj, R.drawable.icon_home_state_crx, R.drawable.icon_home_state_bpkq};

    private int[] iconManager = {R.drawable.icon_home_state_kqdx, R.drawable.icon_home_state_ktbx,
            R.drawable.icon_home_state_kcb, R.drawable.icon_home_state_cjgl};

    private int[] iconJiaxiao = {R.drawable.icon_home_state_zyfx, R.drawable.icon_home_state_xwbx,
            R.drawable.icon_home_state_bxfx, R.drawable.icon_home_state_yygl};

    private int[] iconOffice = {R.drawable.icon_home_state_xl, R.drawable.icon_home_state_rcb, R.drawable.icon_home_state_sbbx,
            R.drawable.icon_home_state_yytj,R.drawable.icon_home_state_yytj, R.drawable.icon_home_state_yytj};


    /**
     * These stay null until initBaseView assigns them. Each string is a cell's label, its key in
     * mPermissionChecked and its branch in setGridViewOnItemClick, so renaming one entry means
     * renaming it in all three places.
     */
    private String[] strMessage = null;
    private String[] strTeacher = null;
    private String[] strStudent = null;
    private String[] strManager = null;
    private String[] strJiaxiao = null;
    private String[] strOffice = null;

    /**
     * Maps an item name to whether it may be shown; checkPermission fills it. A name with no key
     * here is treated as allowed.
     */
    private Map<String, Boolean> mPermissionChecked = new LinkedHashMap<>();
    /**
     * Taken from login info in initBaseData and read by showAssociateDialog, where null leads to
     * dialog type 1.
     */
    private School school;

    /**
     * One group on the panel: the title goes in the row header and the list feeds that row's grid
     * adapter.
     */
    private class WorkStateBean {

        private String title;
        private List<WorkStateItemBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<WorkStateItemBean> getList() {
            return list;
        }

        public void setList(List<WorkStateItemBean> list) {
            this.list = list;
        }
    }

    /**
     * One grid cell. The name is both the visible label and the value setGridViewOnItemClick
     * compares against; imgId is a drawable resource id.
     */
    public class WorkStateItemBean {
        private String name;
        private int imgId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }
    }

    /**
     * Groups in display order, top to bottom. initBaseData appends to this list and never clears
     * it, so each call adds six more groups.
     */
    private List<WorkStateBean> mWorkStateList = new ArrayList<>();

    @Override
    protected void initBaseView() {
        super.initBaseView();

        // The order of names in each array must follow the order of the matching icon array
        // declared above.
        strMessage = new String[]{"通知管理", "沟通", "通讯录", "班牌公告"};
        strTeacher = new String[]{"考勤打卡", "教师考勤", "我的请假", "请假审批", "值日巡检", "成绩导入"};
        strStudent = new String[]{"请假管理", "课堂点名", "考勤统计", "出入校记录", "班牌考勤"};
        strManager = new String[]{"课前导学", "课堂表现", "课程表", "成绩管理"};
        strJiaxiao = new String[]{"作业分享", "校外表现", "表现分享", "预约管理"};
        strOffice = new String[]{"校历", "日程表", "设备报修", "应用统计", "应用文件", "访客记录"};

        mImgHead = (ImageView) getView(R.id.img_home_state_head);
        mImgSetup = (ImageView) getView(R.id.img_home_state_setup);
        mImgMessage = (ImageView) getView(R.id.img_home_state_message);
        mTvName = (TextView) getView(R.id.tv_home_state_name);
        mTVRemark = (TextView) getView(R.id.tv_home_state_remark);
        mLayoutHead = (RelativeLayout) getView(R.id.layout_home_head);
        mRecyclerView = (RecyclerView) getView(R.id.view_home_state_recycler);

        // A vertical LinearLayoutManager stacks the groups, and each row holds its own grid of
        // cells.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Tapping anywhere in the header area opens NewMineActivity.
        mLayoutHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), NewMineActivity.class));
            }
        });
        // setListener dereferences mImgMessage and mImgSetup, so it has to come after the getView
        // calls above.
        setListener();
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();

        // Name and school are both read from the login info held by app; school is kept for the
        // later checks in showAssociateDialog.
        mTvName.setText(app.getLoginInfo().getUserName());
        school = app.getLoginInfo().getSchool();

        // With no Common.MYURI, the avatar is loaded from the login photo address, and the default
        // head icon is used for an empty address or a failed load. Otherwise a rounded bitmap is
        // made from MYURI with a radius of 200.
        if (Common.MYURI == null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_head_icon)
                    .showImageOnFail(R.drawable.default_head_icon).build();
            ImageLoader.getInstance().displayImage(
                    Tools.getCommpleteAddress(app.getLoginInfo().getUserPhoto()), mImgHead, options);
        } else {
            mImgHead.setImageBitmap(ImageTools.getRoundedCornerBitmap(Common.MYURI, 200));
        }

        // This must run before the filter loops; with an empty map every name would have no key
        // and every cell would be shown.
        checkPermission();

        // Example: if check.contrastAuth(3000) is false, "班牌公告" maps to false and is dropped, and
        // with the other codes granted listMessage holds three cells. "沟通" is always put as true,
        // so this group never ends up empty.
        List<WorkStateItemBean> listMessage = new ArrayList<>();
        for (int i = 0; i < iconMessage.length; i++) {
            // An entry is shown when its name has no key in mPermissionChecked or its key maps to
            // true; a permission checkPermission() found missing hides it.
            if (mPermissionChecked.get(strMessage[i]) == null || mPermissionChecked.get(strMessage[i])) {
                WorkStateItemBean itemBean = new WorkStateItemBean();
                itemBean.setImgId(iconMessage[i]);
                itemBean.setName(strMessage[i]);
                listMessage.add(itemBean);
            }
        }

        List<WorkStateItemBean> listTeacher = new ArrayList<>();
        for (int i = 0; i < iconTeacher.length; i++) {
            // Of the teacher names, only "值日巡检" has a key (code 1904); the other five have none
            // and are always shown.
            if (mPermissionChecked.get(strTeacher[i]) == null || mPermissionChecked.get(strTeacher[i])) {
                WorkStateItemBean itemBean = new WorkStateItemBean();
                itemBean.setImgId(iconTeacher[i]);
                itemBean.setName(strTeacher[i]);
                listTeacher.add(itemBean);
            }
        }

        List<WorkStateItemBean> listStudent = new ArrayList<>();
        for (int i = 0; i < iconStudent.length; i++) {
            // Here "课堂点名" has no key and always shows, while "请假管理", "考勤统计", "出入校记录" and "班牌考勤"
            // depend on their checks.
            if (mPermissionChecked.get(strStudent[i]) == null || mPermissionChecked.get(strStudent[i])) {
                WorkStateItemBean itemBean = new WorkStateItemBean();
                itemBean.setImgId(iconStudent[i]);
                itemBean.setName(strStudent[i]);
                listStudent.add(itemBean);
            }
        }

        List<WorkStateItemBean> listManager = new ArrayList<>();
        for (int i = 0; i < iconManager.length; i++) {
            // "课堂表现" has no key and always shows; "课前导学", "课程表" and "成绩管理" use codes 2200, 900 and
            // 1400.
            if (mPermissionChecked.get(strManager[i]) == null || mPermissionChecked.get(strManager[i])) {
                WorkStateItemBean itemBean = new WorkStateItemBean();
                itemBean.setImgId(iconManager[i]);
                itemBean.setName(strManager[i]);
                listManager.add(itemBean);
            }
        }

        List<WorkStateItemBean> listJiaxiao = new ArrayList<>();
        for (int i = 0; i < iconJiaxiao.length; i++) {
            // "作业分享" and "表现分享" have no key and always show; "校外表现" and "预约管理" use codes 2100 and
            // 1800.
            if (mPermissionChecked.get(strJiaxiao[i]) == null || mPermissionChecked.get(strJiaxiao[i])) {
                WorkStateItemBean itemBean = new WorkStateItemBean();
                itemBean.setImgId(iconJiaxiao[i]);
                itemBean.setName(strJiaxiao[i]);
                listJiaxiao.add(itemBean);
            }
        }

        List<WorkStateItemBean> listOffice = new ArrayList<>();
        for (int i = 0; i < iconOffice.length; i++) {
            // In this group only "应用统计" (code 1700) has a key, so the other five cells are always
            // shown. Each group keeps at least one unconditional cell, so no group's grid comes
            // out empty.
            if (mPermissionChecked.get(strOffice[i]) == null || mPermissionChecked.get(strOffice[i])) {
                WorkStateItemBean itemBean = new WorkStateItemBean();
                itemBean.setImgId(iconOffice[i]);
                itemBean.setName(strOffice[i]);
                listOffice.add(itemBean);
            }
        }


        // Each group pairs a fixed title with its filtered list. The order of the add calls below,
        // not the order built here, decides the on-screen order.
        WorkStateBean itemMessage = new WorkStateBean();
        itemMessage.setTitle("消息互动");
        itemMessage.setList(listMessage);

        WorkStateBean itemTeacher= new WorkStateBean();
        itemTeacher.setTitle("教师考勤");
        itemTeacher.setList(listTeacher);

        WorkStateBean itemStudent = new WorkStateBean();
        itemStudent.setTitle("学生考勤");
        itemStudent.setList(listStudent);

        WorkStateBean itemManager = new WorkStateBean();
        itemManager.setTitle("教学管理");
        itemManager.setList(listManager);

        WorkStateBean itemJiaxiao = new WorkStateBean();
        itemJiaxiao.setTitle("家校互动");
        itemJiaxiao.setList(listJiaxiao);

        WorkStateBean itemOffice = new WorkStateBean();
        itemOffice.setTitle("办公事务");
        itemOffice.setList(listOffice);

        mWorkStateList.add(itemMessage);
        mWorkStateList.add(itemTeacher);
        mWorkStateList.add(itemStudent);
        mWorkStateList.add(itemManager);
        mWorkStateList.add(itemJiaxiao);
        mWorkStateList.add(itemOffice);

        // convert runs every time a row is bound. RecyclerView reuses row views, so the grid
        // adapter and click listener are set afresh each time; otherwise a reused row would still
        // show or open the previous group's cells.
        mAdapter = new BaseRecyclerAdapter<WorkStateBean>(getActivity(), mWorkStateList, R.layout.item_work_state) {
            @Override
            public void convert(BaseRecycleHolder holder, final WorkStateBean workStateBean, int position) {
                holder.setText(R.id.tv_item_work_state_name, workStateBean.getTitle());

                UnScrollGridView mGridView = (UnScrollGridView) holder.itemView.findViewById(R.id.view_item_work_state_grid);

                // The grid adapter gets the same filtered list that the click handler indexes, so
                // grid position i and list index i refer to the same cell.
                mGridView.setAdapter(new WorkStateAdapter(getActivity(), workStateBean.getList()));
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // workStateBean is final and captured, so each grid's clicks resolve
                        // against that row's own group rather than the last row bound.
                        setGridViewOnItemClick(workStateBean.getList().get(i));
                    }
                });
            }
        };

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Fills mPermissionChecked with a boolean per feature name, mostly from check.contrastAuth
     * with a numeric code. A key only affects the grid if it exactly equals a name in the str
     * arrays; names never put here stay visible.
     */
    private void checkPermission() {
        // Keys are put in a fixed sequence and the LinkedHashMap keeps that order; a later put for
        // the same name would replace an earlier one.
        mPermissionChecked.put("通知管理", check.contrastAuth(400));

        // Both board entries use code 3000, so they are shown or hidden together.
        mPermissionChecked.put("班牌公告", check.contrastAuth(3000));
        mPermissionChecked.put("班牌考勤", check.contrastAuth(3000));

        // Granted when either code 500 or code 503 passes; the second call is skipped when the
        // first returns true.
        mPermissionChecked.put("作业管理", check.contrastAuth(500) || check.contrastAuth(503));

        // 权限班级文化
        mPermissionChecked.put("班级文化", check.contrastAuth(803));

        // 权限班级信息
        mPermissionChecked.put("班级信息", check.contrastAuth(802));

        // 成绩管理
        mPermissionChecked.put("成绩管理", check.contrastAuth(1400));

        // 考勤统计
        mPermissionChecked.put("考勤统计", check.contrastAuthAnyone(604, 602, 603));

        // 出入校
        mPermissionChecked.put("出入校记录", app.isGradeMaster() || check.contrastAuth(605));

        //成长表现 永远显示
        mPermissionChecked.put("成长表现", true);

        // 课程表
        mPermissionChecked.put("课程表", check.contrastAuth(900));
        // 请假管理
        mPermissionChecked.put("请假管理", check.contrastAuth(2000));
        // 校外表现
        mPermissionChecked.put("校外表现", check.contrastAuth(2100));
        // 校园动态
        mPermissionChecked.put("校园动态", check.contrastAuth(701));
        // 教育资讯
        mPermissionChecked.put("教育资讯", check.contrastAuth(701));
        // 通讯录
        mPermissionChecked.put("通讯录", check.contrastAuth(1500));

        // 预约管理
        mPermissionChecked.put("预约管理", check.contrastAuth(1800));

        // 应用统计
        mPermissionChecked.put("应用统计", check.contrastAuth(1700));

        // 导学
        mPermissionChecked.put("课前导学", check.contrastAuth(2200));

        // 沟通
        mPermissionChecked.put("沟通", true);

        // 值日巡检
        mPermissionChecked.put("值日巡检", check.contrastAuth(1904));

        // 灯管权限
        mPermissionChecked.put("智能灯光", check.contrastAuth(2020) || app.isDebug());
    }

    /**
     * Compares the cell name against each literal in turn and the first equal branch wins; a name
     * matching no branch does nothing. Most branches log a user event with ZhuGeUtil before
     * acting, but "成绩导入", "智能灯光", "访客记录", "通讯录" and "班牌公告" start their screens without logging.
     * Some event names differ from the cell name, such as "课程表1" and "值日巡检1".
     */
    private void setGridViewOnItemClick(WorkStateItemBean imgBean) {
        if ("通知管理".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("通知管理");
            startActivity(new Intent(getActivity(), NewNoticeManageActivity.class));
        } else if ("作业管理".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("作业管理");
            startActivity(new Intent(getActivity(), HomeWorkRecordActivity.class));
        } else if ("考勤打卡".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("考勤打卡");
            startActivity(new Intent(getActivity(), TeacherAttendanceActivity.class));
        } else if ("教师考勤".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("教师考勤");
            // The screen opens with the "title" extra set to "本日".
            startActivity(new Intent(getActivity(), TeacherAttendanceListActivity.class).putExtra("title", "本日"));
        } else if ("成绩管理".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("成绩管理");
            Intent intent = new Intent();
            // The Intent targets the activity through the application context; the extras separate
            // this entry from "成绩导入".
            intent.setClass(app, ScoreHomePageActivity.class);
            intent.putExtra("title", getString(R.string.home_course_result));
            // "成绩导入" starts the same ScoreHomePageActivity without any extras, so type 2 and the
            // title are what set this entry apart.
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if ("成绩导入".equals(imgBean.getName())) {
            startActivity(new Intent(getActivity(), ScoreHomePageActivity.class));
        } else if ("出入校记录".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("出入校记录");
            // Roles are checked in precedence order: headmaster or administrative staff first,
            // then grade master, then class master. A user with none of these roles gets only the
            // logged event.
            if(app.isHeadmaster() || app.isAdministrative()) {/* 是校长或者行政人员 */
                //应该进入全校列表
                Intent intent = new Intent();
                intent.setClass(app, NewSchoolAttendanceActivity.class);
                startActivity(intent);
            }
            else if(app.isGradeMaster()) { /* 是级长 */
                ArrayList<GradeMasterInfo> gradeMasters = app.getLoginInfo().getGradeMasters();
                // A null grade-master list ends the click quietly, with no message.
                if(gradeMasters == null) {
                    return;
                }
                String teacher = getString(R.string.login_role_gradeMaster);
                for(GradeMasterInfo g : gradeMasters) { //找到级长
                    // Matches entries whose name contains the grade-master role string. Every
                    // match starts its own activity, so two matching entries open two screens; the
                    // grade id is passed as a string and "time" as empty.
                    if(g.getName().contains(teacher)) {
                        Intent intent = new Intent(getActivity(), NewGradeAttendanceActivity.class);
                        intent.putExtra("time", "");
                        intent.putExtra("gradeId", g.getGardeNo() + "");
                        startActivity(intent);
                    }
                }

            }
            else if(app.isClassMaster()){ /* 是班主任 */
                ArrayList<ClassListInfo> classes = app.getLoginInfo().getClasses();
                // A null class list ends the click quietly, with no message.
                if(classes == null) {
                    return;
                }
                for(ClassListInfo c : classes) { //找到班主任班级
                    // A leader value of 1 marks a class this user leads. Each such class starts
                    // one activity with its id as a string.
                    if(c.getRole().getLeader() == 1) {
                        Intent intent = new Intent(getActivity(), ClassesStudentSchoolAccessActivity.class);
                        intent.putExtra("time", "");
                        intent.putExtra("classId", c.getId() + "");
                        startActivity(intent);
                    }
                }
            }
        }
        else if ("智能灯光".equals(imgBean.getName())) {
            startActivity(new Intent(getActivity(), ChoosePlaceActivity.class));
        } else if ("考勤统计".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("考勤统计");
            Intent i = new Intent();
            i.setClass(app, AttendanceFragActivity.class);
            i.putExtra("action", "attendance");
            // The permission_teacher flag is worked out at click time from code 602 alone,
            // separately from the 604/602/603 check that decides whether the cell is shown.
            i.putExtra("permission_teacher", check.contrastAuth(602));
            startActivity(i);
        } else if ("成长表现".equals(imgBean.getName())) {
            // 成长表现暂无跳转
        } else if ("班级文化".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("班级文化");
            if (EbmApplication.getInstance().isHeadmaster()) {
                startActivity(new Intent(getActivity(), GradeListActivity.class));
            } else {
                startActivity(new Intent(getActivity(), ClassListActivity.class));
            }
        } else if ("班级信息".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("班级信息");
            startActivity(new Intent(getActivity(), ClassManageActivity.class));
        } else if ("沟通".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("沟通");
            MobclickAgentUtils.onEvent("kUMEvent_IM_Entrance_IM");
            startActivity(new Intent(getActivity(), ImMainActivity.class));
        } else if ("课程表".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("课程表1");
            startActivity(new Intent(getActivity(), NewCourseManageActivity.class));
        } else if ("奖励管理".equals(imgBean.getName())) {
            // 奖励管理暂无跳转
        } else if ("请假管理".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("请假管理");
            startActivity(new Intent(getActivity(), LeaveApproveStudentActivity.class));
        } else if ("我的请假".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("我的请假");
            startActivity(new Intent(getActivity(), AskForLeaveMineActivity.class));
        } else if ("请假审批".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("请假审批");
            startActivity(new Intent(getActivity(), AskForLeaveApproveManageActivity.class));
        } else if ("校外表现".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("校外表现");
            // A null or empty class list shows a toast instead of opening the screen.
            if (app.getLoginInfo().getClasses() == null || app.getLoginInfo().getClasses().size() == 0) {
                Tools.showToast("您还没有分配班级或任教科目", getActivity());
            } else {
                startActivity(new Intent(getActivity(), OutsideSchoolActivity.class));
            }
        } else if ("校园动态".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("校园动态");
            startActivity(new Intent(getActivity(), FaxianNewSchoolActivity.class));
        } else if ("教育资讯".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("教育资讯");
            startActivity(new Intent(getActivity(), FaxianNewsEduActivity.class));
        } else if ("课堂点名".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("课堂点名");
            // Goes through showAssociateDialog, which may show a school dialog instead of the
            // screen.
            showAssociateDialog(new ClassCallActivity());
        } else if ("课堂表现".equals(imgBean.getName())) {
            // This branch logs its event only when classes exist, and the toast uses the
            // application context.
            if (app.getLoginInfo().getClasses() == null || app.getLoginInfo().getClasses().size() == 0) {
                Tools.showToast("您还未分配班级", app);
            } else {
                ZhuGeUtil.recordUserEvent("课堂表现");
                showAssociateDialog(new ClassShowActivity());
            }
        } else if ("预约管理".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("预约管理");
            startActivity(new Intent(getActivity(), AppoinManageActivity.class));
        } else if ("应用统计".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("应用统计");
            startActivity(new Intent(getActivity(), ApplicationStatisticsActivity.class));
        } else if ("预约管理".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("预约管理");
            startActivity(new Intent(getActivity(), AppoinManageActivity.class));
        } else if ("访客记录".equals(imgBean.getName())) {
            startActivity(new Intent(getActivity(), VisitorsRecordActivity.class));
        } else if ("通讯录".equals(imgBean.getName())) {
            startActivity(new Intent(getActivity(), ImConstantListActivity.class));
        } else if ("课前导学".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("课前导学");
            startActivity(new Intent(getActivity(), PrepareLessonsAcitivity.class));
        } else if ("值日巡检".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("值日巡检1");
            startActivity(new Intent(getActivity(), DutyCheckHomePageActivity.class));
        } else if ("班牌考勤".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("班牌考勤");
            startActivity(new Intent(getActivity(), BanpaiAttendanceActivity.class));
        } else if ("班牌公告".equals(imgBean.getName())) {
            startActivity(new Intent(getActivity(), BanpaiNoticeActivity.class));
        } else if ("作业分享".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("作业分享");
            showAssociateDialog(new MyShareHomeWorkListActivity());
        } else if ("表现分享".equals(imgBean.getName())) {
            // The check is the reverse of the "校外表现" branch: the screen opens only with a
            // non-null, non-empty class list.
            if (app.getLoginInfo().getClasses() != null &&
                    app.getLoginInfo().getClasses().size() != 0) {
                ZhuGeUtil.recordUserEvent("校外表现分享");
                Intent i;
                i = new Intent();
                i.setClass(app, ShareOutsideListActivity.class);
                startActivity(i);
            } else {
                Tools.showToast("您还没有分配班级或任教科目", app);
            }
        } else if ("校历".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("校历");
            startActivity(new Intent(getActivity(), MainActivity.class));
        } else if ("日程表".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("我的日程表");
            startActivity(new Intent(getActivity(), CalendarMainActivity.class));
        } else if ("设备报修".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("设备报修");
            startActivity(new Intent(getActivity(), DeviceMaintainActivity.class));
        } else if ("应用文件".equals(imgBean.getName())) {
            ZhuGeUtil.recordUserEvent("我的文档");
            // The class set in the constructor is replaced by the setClass call with Bmob's
            // application context, and used_file_count is passed as 1.
            Intent intent = new Intent(getActivity(), MineDocumentActivity.class);
            intent.setClass(Bmob.getApplicationContext(), MineDocumentActivity.class);
            intent.putExtra("used_file_count",1);
            startActivity(intent);
        }
    }

    /**
     * Wires the two header icons: the message icon opens the message centre and logs after
     * starting it, while the settings icon logs before starting.
     */
    private void setListener() {

        mImgMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i;
                i = new Intent();
                i.setClass(getActivity(), MessageCenterActivity.class);
                startActivity(i);
                ZhuGeUtil.recordUserEvent("消息中心1");
            }
        });
        mImgSetup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("设置");
                Intent i;
                i = new Intent();
                i.setClass(app, SettingActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * All four RecordCallback methods are empty, so nothing from the recording is used.
     */
    private void doRecord() {
        // 开始并立即停止一次录音，不显示提示，异常忽略
        try {
            MediaUtil mediaRecorder = new MediaUtil(new RecordCallback() {
                @Override
                public void onVolumeChanger(int index) {
                }

                @Override
                public void onTimeChange(int time) {
                }

                @Override
                public void onRecordEnd(String path) {
                }

                @Override
                public void onError(String result) {
                }
            });
            // Turning toasts off keeps the start and stop from showing anything, and any exception
            // from either call is swallowed by the empty catch.
            mediaRecorder.setShowToast(false);
            mediaRecorder.start(getActivity());
            mediaRecorder.stopRecord();
        } catch (Exception e) {
        }
    }

    /***
     * 需要时弹出关联校历的对话框，否则打开目标页面
     */
    private void showAssociateDialog(Activity target) {
        // Checks run in order and the first to match shows AssociateMsgDialog with that type and
        // returns: type 1 when school is null, type 2 when isActive is 2, and type 3 when the
        // login school has no school calendar and the user is not a headmaster.
        if (school == null) {
            DialogUtils.getInstance().AssociateMsgDialog(getActivity(), 1);
            return;
        } else if (school.getIsActive() == 2) {
            DialogUtils.getInstance().AssociateMsgDialog(getActivity(), 2);
            return;
        } else if (app.getLoginInfo().getSchool().getSchoolCalendar() == null
                && !app.isHeadmaster()) {
            DialogUtils.getInstance().AssociateMsgDialog(getActivity(), 3);
            return;
        }
        Intent i;
        i = new Intent();
        // target is used only for its class, which becomes the Intent's component.
        i.setClass(app, target.getClass());
        startActivity(i);
    }

    /**
     * Nothing is fetched here; the panel's content comes from login info read in initBaseData.
     */
    @Override
    public void fetchData() {
    }


    @Override
    public void updateMsgCount() {
        // Only once the base class marks the activity as created does this call onResume directly,
        // which here just runs the base onResume.
        if (isActivityCreated) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
