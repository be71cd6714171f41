package com.android.activity.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.activity.WebViewActivity;
import com.android.activity.appoin.AppoinManageActivity;
import com.android.activity.attendance.AttendanceFragActivity;
import com.android.activity.attendance.ClassesStudentSchoolAccessActivity;
import com.android.activity.attendance.NewGradeAttendanceActivity;
import com.android.activity.attendance.NewSchoolAttendanceActivity;
import com.android.activity.attendance.TeacherAttendanceActivity;
import com.android.activity.banpai.BanpaiAttendanceActivity;
import com.android.activity.classcall.ClassCallActivity;
import com.android.activity.classlist.ClassListActivity;
import com.android.activity.classlist.GradeListActivity;
import com.android.activity.classmanage.ClassManageActivity;
import com.android.activity.classshow.ClassShowActivity;
import com.android.activity.course.NewCourseManageActivity;
import com.android.activity.faxian.FaxianNewSchoolActivity;
import com.android.activity.faxian.FaxianNewsEduActivity;
import com.android.activity.homeworkmanage.EvaluationWorkActivity;
import com.android.activity.homeworkmanage.HomeWorkRecordActivity;
import com.android.activity.im.ImConstantListActivity;
import com.android.activity.im.ImHelper;
import com.android.activity.im.ImMainActivity;
import com.android.activity.lamp.ChoosePlaceActivity;
import com.android.activity.meeting.MeetingActivity;
import com.android.activity.message.MessageCenterActivity;
import com.android.activity.message.model.NewMessageInfo;
import com.android.activity.newnotice.NewNoticeManageActivity;
import com.android.activity.newnotice.classnotice.bean.NoreadNoticeNumBean;
import com.android.activity.oa.askforleave.student.LeaveApproveStudentActivity;
import com.android.activity.oa.dutycheck.DutyCheckHomePageActivity;
import com.android.activity.outsideschooperformance.OutsideSchoolActivity;
import com.android.activity.preparelessons.PrepareLessonsAcitivity;
import com.android.activity.score.importscore.ScoreHomePageActivity;
import com.android.activity.statistics.ApplicationStatisticsActivity;
import com.android.app.EbmApplication;
import com.android.bean.RollImageBean;
import com.android.bean.newbean.MessageBean;
import com.android.capture.TeacherCaptureActivity;
import com.android.constant.PackType;
import com.android.http.reply.GetNoreadNoticeNumReq;
import com.android.http.reply.NewMessageReq;
import com.android.http.reply.RollImageReq;
import com.android.http.reply.SendAdCheckReq;
import com.android.model.login.ClassListInfo;
import com.android.model.login.GradeMasterInfo;
import com.android.model.login.School;
import com.android.util.DialogUtils;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.velsavo.jujianglibs.model.ImageInfo;
import com.velsavo.jujianglibs.util.AdGallery;
import com.velsavo.jujianglibs.util.AdGalleryHelper;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.DragGridView;
import com.velsavo.jujianglibs.widget.adapters.DragAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtils;

/**
 * 首页
 */
@SuppressWarnings("deprecation")
@ContentViewInject(ContentViewId = R.layout.home_activity)
public class HomeFragment extends BaseTabHostFragment {

    private static final String TAG = "HomeFragment";

    private ArrayList<ClassListInfo> classInfoList = new ArrayList<ClassListInfo>(); // 班级列表
    private School school;
    private RelativeLayout releatImage;

    // 首页
    private RelativeLayout adContainer;
    private AdGallery adGallery; // 广告栏
    private AdGalleryHelper adGalleryHelper;
    private ArrayList<ImageInfo> mAdpictureList; // 广告图片列表

    private DragGridView gridView;
    private RelativeLayout mMessageView;

    private EduBar titleBar;
    private ScrollView mScrollView;

    private MyReceiver receiver; // 广播接收者对象

    private RelativeLayout classCall, classShow, rlreleseNotice; // 课堂点名，课堂表现，布置作业

    /**
     * Must stay the same length and order as iconName built in initBaseView, because initBaseData
     * pairs them by index.
     */
    private int[] icon = { // 图标
            R.drawable.home_chat_icon, //
            R.drawable.home_txl_icon, //
            R.drawable.home_noticemanage_icon, //
            R.drawable.home_prepare_lessons_icon,
            R.drawable.home_homeworkmanage_icon, // 作业管理
            R.drawable.btn_attendance, //
            R.drawable.home_attendance_icon,//
            R.drawable.home_attendance_access_icon,//
            R.drawable.zndg,//
            R.drawable.home_leavemanage_icon, // 请假管理
            R.drawable.home_appoint_manage,// 预约
            R.drawable.home_classinfo_icon,// 班级信息
            R.drawable.home_familyshow_icon, // 校外表现
            R.drawable.home_resultmanage_icon, // 成绩管理
            R.drawable.home_application_statis, // 应用统计
            R.drawable.home_rewardmanage_icon, // 奖惩管理
            R.drawable.home_growup_icon, // 成长档案
            R.drawable.home_syllabus_icon, // 课表信息
            R.drawable.home_duty_icon,
            R.drawable.icon_home_banpai_attendance, // 班牌考勤
            R.drawable.ic_class, // 班级文化
            R.drawable.home_meeting_arrangement // 会议安排
    };

    private String[] iconName = null;

    /* 菜单名称顺序 */
    private List<String> menuList = new ArrayList<String>();

    private final String MENU_TEXT = "item_text";
    private final String MENU_IMAGE = "item_image";
    private DragAdapter mDragAdapter;

    private int mImMsgCount = 0;

    @Override
    protected void initBaseView() {
        super.initBaseView();
        titleBar = new EduBar(EduBar.HEADER_STYLE_HOME_WITH_CODE, getActivity(), getView(R.id.header_layout));
        titleBar.setTitle("爱进步");
        if (app.getLoginInfo() != null) {
            classInfoList = app.getLoginInfo().getClasses();
        }
        // Entries are matched elsewhere by their display text. Menu identity, removal and click
        // routing all depend on these strings.
        iconName = new String[] { //
        getResources().getString(R.string.home_contact), // 联系人
                getResources().getString(R.string.home_contact_list), // 通讯录
                getResources().getString(R.string.home_notice_manage), // 通知管理
                getResources().getString(R.string.home_prepare_lesson),// 课前预习
                getResources().getString(R.string.home_homework_manage), // 作业管理
                getResources().getString(R.string.home_teacher_attendance), // 考勤打卡
                getResources().getString(R.string.home_attendance_statis_classroom),// 考勤统计
                getResources().getString(R
                        .string.home_attendance_records_access_menu),// 出入校记录
                getResources().getString(R.string.home_attendance_lamp), // 考勤灯(碰一碰)
                getResources().getString(R.string.home_leave_manage), // 请假管理
                getResources().getString(R.string.home_appointment_manage), // 预约管理
                getResources().getString(R.string.home_class_info), // 班级信息
                getResources().getString(R.string.home_family_performance),// 校外表现
                getResources().getString(R.string.home_result_manage), // 成绩管理
                getResources().getString(R.string.home_application_statis), // 应用统计
                getResources().getString(R.string.home_reward_manage), // 奖惩管理
                getResources().getString(R.string.home_growup_performance), // 成长档案
                getResources().getString(R.string.home_syllabus_info), // 课表信息
                getResources().getString(R.string.home_duty_check), // 值日巡检
                getResources().getString(R.string.home_banpai_attendance), // 班牌考勤
                getResources().getString(R.string.home_class_culture), // 班级文化
                getResources().getString(R.string.home_meeting_manage) // 会议安排
        };

        if (app.getLoginInfo() != null) {
            school = app.getLoginInfo().getSchool();
        }
        // 首页的组件初始化
        adContainer = (RelativeLayout) getView(R.id.ad_container);
        releatImage = (RelativeLayout) getView(R.id.releatImage);
        mMessageView = (RelativeLayout) getView(R.id.header_message_view);
        gridView = (DragGridView) getView(R.id.gv_home);
        classCall = (RelativeLayout) getView(R.id.rl_one);
        classShow = (RelativeLayout) getView(R.id.rl_two);
        rlreleseNotice = (RelativeLayout) getView(R.id.rl_three);
        mScrollView = (ScrollView) getView(R.id.sv_home);
        titleBar.updateMessageNum(0);

        classCall.setOnClickListener(new ClassCallOnclick()); // 点名
        classShow.setOnClickListener(new ClassShowOnclick()); // 课堂表现
        rlreleseNotice.setOnClickListener(new ReleaseNoticeOnclick()); // 布置作业
        // The grid does not scroll by itself and sits inside mScrollView, so its height is set
        // from its children below.
        gridView.setScrollEnable(false);
        gridView.setScrollView(mScrollView);
        getRollImage(); // 获取轮播图

        // 监听广播
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter(
                "com.velsavo.android.jpush");
        // Registered against the host activity. onDestroy unregisters the same receiver, so the
        // two must stay paired.
        getActivity().registerReceiver(receiver, filter);

        doRecord();
        setListener();
        disableAutoScrollToBottom();
    }

    /**
     * 解决切回首页，滚动位置出现在底部的问题
     */
    private void disableAutoScrollToBottom() {
        // Letting the ScrollView take focus before its children stops a child, such as the grid,
        // from grabbing focus on return and scrolling the page to the bottom.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches move focus back to the ScrollView. Returning false leaves the event
                // unconsumed, so scrolling still works.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // 数据
        List<HashMap<String, Object>> iconList = new ArrayList<HashMap<String, Object>>();
        // icon and iconName are parallel arrays. Index i of each must describe the same menu, and
        // iconName must be filled by initBaseView before this loop, or it throws.
        for (int i = 0; i < icon.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(MENU_IMAGE, icon[i]);
            map.put(MENU_TEXT, iconName[i]);
            iconList.add(map);
        }

        // Without 1000, the header message view is hidden, but the grid is unaffected.
        if (check.contrastAuth(1000) == false) {
            mMessageView.setVisibility(View.GONE);
        }

        // 通知管理
        if (check.contrastAuth(400) == false) {
            // Items are removed by display text, so the argument must equal the text stored under
            // MENU_TEXT for that entry, or the item stays visible.
            int index = getListIndex(iconList, "通知管理");
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 班牌考勤
        int index = getListIndex(iconList, getResources().getString(R.string.home_banpai_attendance));
        if (index != -1) {
            iconList.remove(index);
        }

        // 作业管理：相关权限都没有就移除
        if (check.contrastAuth(500) == false
                && check.contrastAuth(503) == false) {
            index = getListIndex(iconList, "作业管理");
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 班级文化
        if (check.contrastAuth(803) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_class_culture));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 班级信息
        if (check.contrastAuth(802) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_class_info));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 成绩管理
        if (check.contrastAuth(1400) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_result_manage));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 考勤统计
        if (check.contrastAuthAnyone(604, 602, 603) == false) {
            index = getListIndex(iconList, getResources()
                    .getString(R.string.home_attendance_statis_classroom));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 出入校记录（年级组长单独判断）
        if (app.isGradeMaster() == false
                && check.contrastAuth(605) == false) {
            index = getListIndex(iconList, getResources()
                    .getString(R.string.home_attendance_records_access_menu));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 成长档案
        index = getListIndex(iconList, getResources().getString(R.string.home_growup_performance));
        if (index != -1) {
            iconList.remove(index);
        }

        // 课表信息
        if (check.contrastAuth(900) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_syllabus_info));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 奖惩管理
        index = getListIndex(iconList, getResources().getString(R.string.home_reward_manage));
        if (index != -1) {
            iconList.remove(index);
        }

        // 请假管理
        if (check.contrastAuth(2000) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_leave_manage));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 校外表现
        if (check.contrastAuth(2100) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_family_performance));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 校园动态
        if (check.contrastAuth(701) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_school));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 教育资讯
        if (check.contrastAuth(701) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_edu));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 通讯录
        if (check.contrastAuth(1500) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_contacts));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 预约管理
        if (check.contrastAuth(1800) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_appointment_manage));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 应用统计
        if (check.contrastAuth(1700) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_application_statis));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 课前预习
        if (check.contrastAuth(2200) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_prepare_lesson));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 值日巡检
        if (check.contrastAuth(1904) == false) {
            index = getListIndex(iconList, getResources().getString(R.string.home_duty_check));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 考勤灯(碰一碰)
        if (!(check.contrastAuth(2020) || app.isDebug() == true)) {
            index = getListIndex(iconList, getResources().getString(R.string.home_attendance_lamp));
            // 没有考勤灯权限且非调试时不显示
            if (index != -1) {
                iconList.remove(index);
            }
        }

        // 会议安排
        if (PackType.packType != 1) {
            index = getListIndex(iconList, getResources().getString(R.string.home_meeting_manage));
            if (index != -1) {
                iconList.remove(index);
            }
        }

        Gson gson = new Gson();
        // getMenuList also fills menuList, which the drag listener below depends on.
        mDragAdapter = new DragAdapter(getActivity(), getMenuList(iconList));

        gridView.setAdapter(mDragAdapter);
        // The grid height is computed from its children with argument 3, because the grid itself
        // does not scroll.
        Tools.setGridViewHeightBasedOnChildren(gridView, 3);

        gridView.setOnChangeListener(new DragGridView.OnChanageListener() {

            @Override
            public void onChange(int from, int to) {
                // The dragged item is bubbled from 'from' to 'to' by adjacent swaps, and the items
                // in between shift one step. For example, with [A,B,C,D], from=1 and to=3, the
                // list ends as [A,C,D,B].
                String temp = menuList.get(from);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(menuList, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(menuList, i, i - 1);
                    }
                }
                // After the swaps, position 'to' already holds temp, so this write only confirms
                // the moved item's place.
                menuList.set(to, temp);
                // 保存信息
                SharedPreUtil.setStringShared(app.getLoginInfo().getUserId(),
                        gson.toJson(menuList), app); // 存储
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // 检验是否关联
                if (school == null) {
                    DialogUtils.getInstance()
                               .AssociateMsgDialog(getActivity(), 1);
                } else if (school.getIsActive() == 2) { // 学校是否开通
                    DialogUtils.getInstance()
                               .AssociateMsgDialog(getActivity(), 2);
                } else if (app.getLoginInfo().getSchool().getSchoolCalendar() == null && !app
                        .isHeadmaster()) {
                    DialogUtils.getInstance()
                               .AssociateMsgDialog(getActivity(), 3); // 开学日期
                } else {
                    // Routing is by the visible text of the clicked item, so every branch compares
                    // against the same string resource used when building the grid.
                    String item = (String) ((HashMap<String, Object>) parent
                            .getItemAtPosition(position)).get(MENU_TEXT);
                    if (item.equals(getResources()
                            .getString(R.string.home_notice_manage))) {
                        ZhuGeUtil.recordUserEvent("通知管理");
                        startActivity(new Intent(getActivity(),
                                NewNoticeManageActivity.class));
                    } else if (item.equals(getResources()
                            .getString(R.string.home_homework_manage))) {
                        // 作业管理
                        ZhuGeUtil.recordUserEvent("作业管理");
                        startActivity(new Intent(getActivity(),
                                HomeWorkRecordActivity.class));
                    } else if (item
                            .equals(getResources()
                                    .getString(R.string.home_teacher_attendance))) {
                        // 考勤打卡(老师)
                        ZhuGeUtil.recordUserEvent("考勤打卡");
                        startActivity(new Intent(getActivity(),
                                TeacherAttendanceActivity.class));

                    } else if (item.equals(getResources()
                            .getString(R.string.home_result_manage))) {
                        // 成绩管理
                        ZhuGeUtil.recordUserEvent("成绩管理");
                        Intent intent = new Intent();
                        intent.setClass(app, ScoreHomePageActivity.class);
                        intent.putExtra("title", getString(R.string.home_course_result));
                        intent.putExtra("type", 2);
                        startActivity(intent);

                    } else if (item
                            .equals(getResources()
                                    .getString(R.string.home_attendance_records_access_menu))) { // 出入校记录
                        ZhuGeUtil.recordUserEvent("出入校记录");
                        // Headmaster or administrative users get the school-wide view first. Grade
                        // masters are checked next, and class masters last.
                        if (app.isHeadmaster() == true || app.isAdministrative() == true) {// 校长或者校办
                            Intent intent = new Intent();
                            intent.setClass(app, NewSchoolAttendanceActivity.class);
                            startActivity(intent);
                        } else if (app.isGradeMaster() == true) { // 年级组长
                            ArrayList<GradeMasterInfo> gradeMasters = app.getLoginInfo()
                                    .getGradeMasters();
                            if (gradeMasters != null) {
                                String role_gradeMaster = getString(R.string.login_role_gradeMaster);
                                // One activity is started for every grade entry whose name
                                // contains the grade-master role text, so several matches open
                                // several screens.
                                for (GradeMasterInfo gradeInfo : gradeMasters) {
                                    if (gradeInfo.getName().contains(role_gradeMaster)) {
                                        Intent intent_ = new Intent(getActivity(),
                                                NewGradeAttendanceActivity.class);
                                        intent_.putExtra("time", "");
                                        intent_.putExtra("gradeId", gradeInfo.getGardeNo() + "");
                                        startActivity(intent_);
                                    }
                                }
                            }
                        } else if (app.isClassMaster() == true) { // 班主任
                            ArrayList<ClassListInfo> classMasters = app.getLoginInfo().getClasses();
                            if (classMasters != null) {
                                for (ClassListInfo classInfo : classMasters) {
                                    // Only classes where the user is leader (getLeader() == 1)
                                    // open a screen, one per such class.
                                    if (classInfo.getRole().getLeader() == 1) { // 班主任
                                        Intent intent_ = new Intent(getActivity(),
                                                ClassesStudentSchoolAccessActivity.class);
                                        intent_.putExtra("time", "");
                                        intent_.putExtra("classId", classInfo.getId() + "");
                                        startActivity(intent_);
                                    }
                                }
                            }
                        }
                    } else if (item.equals(getResources().getString(R.string.home_attendance_lamp))) {// 考勤灯
                        startActivity(new Intent(getActivity(), ChoosePlaceActivity.class));
                    } else if (item.equals(getResources()
                            .getString(R.string.home_attendance_statis_classroom))) {
                        // 考勤统计
                        ZhuGeUtil.recordUserEvent("考勤统计");
                        Intent intent = new Intent();
                        intent.setClass(app, AttendanceFragActivity.class);
                        intent.putExtra("action", "attendance");
                        intent.putExtra("permission_teacher",
                                check.contrastAuth(602));
                        startActivity(intent);
                    } else if (item.equals(getResources()
                            .getString(R.string.home_growup_performance))) {
                        // 成长档案：不做处理
                    } else if (item.equals(getResources()
                            .getString(R.string.home_class_culture))) {
                        ZhuGeUtil.recordUserEvent("班级文化");
                        if (EbmApplication.getInstance().isHeadmaster()) {
                            startActivity(new Intent(getActivity(), GradeListActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), ClassListActivity.class));
                        }
                    } else if (item.equals(getResources()
                            .getString(R.string.home_class_info))) {
                        // 班级信息
                        ZhuGeUtil.recordUserEvent("班级信息");
                        startActivity(new Intent(getActivity(),
                                ClassManageActivity.class));
                    } else if (item.equals(getResources()
                            .getString(R.string.home_contact))) {
                        // 联系人
                        ZhuGeUtil.recordUserEvent("沟通");
                        MobclickAgentUtils.onEvent("kUMEvent_IM_Entrance_IM");
                        startActivity(new Intent(getActivity(),
                                ImMainActivity.class));
                    } else if (item.equals(getResources().getString(R.string.home_syllabus_info))) {
                        // 课表信息
                        ZhuGeUtil.recordUserEvent("课程表1");
                        startActivity(new Intent(getActivity(),
                                NewCourseManageActivity.class));
                    } else if (item.equals(getResources()
                            .getString(R.string.home_reward_manage))) {// 奖惩管理：不做处理
                    } else if (item.equals(getResources()
                            .getString(R.string.home_leave_manage))) {// 请假管理
                        ZhuGeUtil.recordUserEvent("请假管理");
                        startActivity(new Intent(getActivity(),
                                LeaveApproveStudentActivity.class));
                    } else if (item.equals(getResources()
                            .getString(R.string.home_family_performance))) {// 校外表现
                        ZhuGeUtil.recordUserEvent("校外表现");
                        // A null or empty class list shows a toast instead of opening the screen.
                        if (app.getLoginInfo().getClasses() == null || app.getLoginInfo()
                                .getClasses().size() == 0) {
                            Tools.showToast("您还没有分配班级或任教科目", getActivity());
                        } else {
                            startActivity(new Intent(getActivity(), OutsideSchoolActivity.class));
                        }
                    } else if (item
                            .equals(getResources().getString(R.string.home_school))) {// 校园动态
                        ZhuGeUtil.recordUserEvent("校园动态");
                        startActivity(new Intent(getActivity(), FaxianNewSchoolActivity.class));
                    } else if (item.equals(getResources().getString(R.string.home_edu))) {// 教育资讯
                        ZhuGeUtil.recordUserEvent("教育资讯");
                        startActivity(new Intent(getActivity(), FaxianNewsEduActivity.class));
                    } else if (item.equals(getResources()
                            .getString(R.string.home_appoin))) {// 预约
                        ZhuGeUtil.recordUserEvent("预约管理");
                        startActivity(new Intent(getActivity(), AppoinManageActivity.class));
                    } else if (item.equals(getResources()
                            .getString(R.string.home_application_statis))) { // 应用统计
                        ZhuGeUtil.recordUserEvent("应用统计");
                        startActivity(new Intent(getActivity(),
                                ApplicationStatisticsActivity.class));
                    } else if (item.equals(getResources()
                            .getString(R.string.home_appointment_manage))) { // 预约管理
                        ZhuGeUtil.recordUserEvent("预约管理");
                        startActivity(new Intent(getActivity(),
                                AppoinManageActivity.class));
                    } else if (getResources().getString(R.string.home_contacts)
                            .equals(item)) { // 通讯录
                        startActivity(new Intent(getActivity(), ImConstantListActivity.class));
                    } else if (getResources()
                            .getString(R.string.home_prepare_lesson).equals(item)) { // 课前预习
                        ZhuGeUtil.recordUserEvent("课前导学");
                        startActivity(new Intent(getActivity(), PrepareLessonsAcitivity.class));
                    } else if (getResources().getString(R.string.home_duty_check).equals(item)) { // 值日巡检
                        ZhuGeUtil.recordUserEvent("值日巡检1");
                        startActivity(new Intent(getActivity(), //
                                DutyCheckHomePageActivity.class));
                    } else if (getResources()
                            .getString(R.string.home_banpai_attendance)
                            .equals(item)) {
                        ZhuGeUtil.recordUserEvent("班牌考勤");
                        startActivity(new Intent(getActivity(), BanpaiAttendanceActivity.class));
                    } else if (getResources().getString(R.string.home_meeting_manage).equals(item)) {
                        ZhuGeUtil.recordUserEvent("会议安排");
                        startActivity(
                                MeetingActivity.getIntents(getActivity(), null)
                        );
                    }
                }
            }
        });

        // 环信上面的消息监听
        ImHelper.getInstance().setMessageUpdateListener(new ImHelper.OnMessageUpdateListener() {
            @Override
            public void updateMessage() {
                updateImUnReadCount();
                updateImLoggedStatus();
            }
        });

        // 聊天登陆状态的监听
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                updateImLoggedStatus();
            }

            @Override
            public void onDisconnected(int error) {
                updateImLoggedStatus();
            }
        });

    }

    private void setListener() {
        titleBar.mMessageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                // 点击进入消息中心次数
                ZhuGeUtil.recordUserEvent("消息中心1");
            }
        });

        titleBar.mScaleCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TeacherCaptureActivity.class);
                startActivity(intent);
                ZhuGeUtil.recordUserEvent("扫一扫"); // 扫一扫
            }
        });
    }

    /**
     * 启动并立即停止一次录音，异常时忽略
     */
    private void doRecord() {
        try {
            MediaUtil mediaUtil = new MediaUtil(new RecordCallback() {

                @Override
                public void onVolumeChanger(int level) {
                }

                @Override
                public void onTimeChange(int time) {
                }

                @Override
                public void onRecordEnd(String fileName) {
                }

                @Override
                public void onError(String error) {
                }
            });
            mediaUtil.setShowToast(false);
            mediaUtil.start(getActivity());
            // Stops right after starting, so no recording is kept running.
            mediaUtil.stopRecord();
        } catch (Exception ignore) {
        }
    }

    private List<HashMap<String, Object>> getMenuList(
            List<HashMap<String, Object>> menuObjectList) {
        // 读取之前保存的菜单顺序
        Gson gson = new Gson();
        List<String> list = null;
        try {
            // A missing or unparsable saved value leaves list as null, and the default order from
            // icon/iconName is used.
            list = gson.fromJson(SharedPreUtil.getStringShared(app.getLoginInfo().getUserId(), app), new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
        }
        // The saved order is applied only to items still present in menuObjectList, so items
        // removed by permission checks drop out. For example, with saved [X,A,B] and visible
        // [A,B,C], the list becomes [A,B] and then C is appended, giving [A,B,C].
        if (list != null) { // 按之前设定好的顺序显示图标列表
            for (String i : list) {
                for (HashMap<String, Object> map : menuObjectList) {
                    if (i.equals(map.get(MENU_TEXT))) {
                        // menuList is a field that is appended to, not rebuilt, so it holds the
                        // current grid order that onChange mutates and persists.
                        menuList.add(i);
                        break;
                    }
                }
            }

            //找到上一次选择后新增的
            List<String> newFunctions = new ArrayList<String>();
            // A visible item whose text is absent from the saved list counts as new and is
            // appended after the saved order, in its default relative order.
            for (HashMap<String, Object> map : menuObjectList) {
                String text = (String) map.get(MENU_TEXT);
                boolean added = true;
                for (String i : list) {
                    if (i.equals(text)) {
                        added = false;
                        break;
                    }
                }
                if (added) {
                    newFunctions.add(text);
                }
            }

            // 把新增的加到菜单中
            if (newFunctions.size() != 0) {
                menuList.addAll(newFunctions);
            }

            // 按菜单重新排列图标列表
            List<HashMap<String, Object>> listTempSort = new ArrayList<HashMap<String, Object>>();
            // The returned maps follow menuList exactly, so grid positions match menuList indices.
            // The drag handler relies on this.
            for (String i : menuList) {
                for (HashMap<String, Object> map : menuObjectList) {
                    if (i.equals(map.get(MENU_TEXT))) {
                        listTempSort.add(map);
                        break;
                    }
                }
            }
            return listTempSort;
        } else { // 按原有的顺序显示图标列表
            for (HashMap<String, Object> map : menuObjectList) {
                menuList.add((String) map.get(MENU_TEXT));
            }
            return menuObjectList;
        }
    }

    /**
     * 首页获取轮播图
     */
    private void getRollImage() {
        RollImageReq not = new RollImageReq();
        SignGetter.setSign(not);
        DoNetWork net = new DoNetWork(getActivity(), mHttpConfig,
                RollImageBean.class, not, new DoNetWork.MsgCallback() {

            @Override @SuppressWarnings("rawtypes")
            public void onResult(boolean success, Object msgBean) {
                if (success) {
                    RollImageBean upload = (RollImageBean) msgBean;
                    mAdpictureList = upload.getResult();
                    // The gallery is added only when the list is non-empty. A successful reply
                    // with no images leaves adContainer untouched.
                    if (mAdpictureList.size() != 0) {
                        adGalleryHelper = new AdGalleryHelper(getActivity(), mAdpictureList, 3000L,
                                true);
                        // 添加Gallery(轮播图片的)
                        adContainer.addView(adGalleryHelper.getLayout());
                        adGallery = adGalleryHelper.getAdGallery();
                        adGallery
                                .setAdOnItemClickListener(new AdGallery.OnAdItemClickListener() {
                                    @Override
                                    public void setItemClick(final int position) {
                                        try {
                                            final ImageInfo imageInfo = mAdpictureList
                                                    .get(position);
                                            // Only images with a non-empty URL react to clicks.
                                            // The others do nothing.
                                            if (imageInfo.getUrl() != null && !TextUtils
                                                    .isEmpty(imageInfo.getUrl())) {
                                                // 点击一次调用一次接口
                                                SendAdCheckReq sendAdCheckReq = new SendAdCheckReq();
                                                sendAdCheckReq.imgId = imageInfo.getId();
                                                sendAdCheckReq.setSchoolId(app.getLoginInfo()
                                                                              .getSchool().getId());
                                                sendAdCheckReq.setUserId(app.getLoginInfo()
                                                                            .getUserId());
                                                DoNetWork doNetWork = new DoNetWork(
                                                        getActivity(), mHttpConfig, null,
                                                        sendAdCheckReq, new DoNetWork
                                                        .MsgCallback() {
                                                    @Override
                                                    public void onResult(boolean success,
                                                                         Object msgBean) {
                                                    }
                                                });
                                                // The click report is sent without waiting for its
                                                // result, and the web page opens at once.
                                                doNetWork.request(false);
                                                // 如果广告有链接，才能跳转
                                                Intent intent = new Intent();
                                                intent.putExtra(
                                                        "url",
                                                        StringUtil.toJsonSpeCharacter(imageInfo
                                                                .getUrl()));
                                                intent.putExtra("title", imageInfo.getTitle());
                                                intent.putExtra("imgUrl", imageInfo.getCover());
                                                intent.setClass(getActivity(),
                                                        WebViewActivity.class);
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }
            }
        });
        net.setDialogEnable(false);
        net.request();
    }

    /**
     * 关联校验通过后跳转到指定页面，否则弹出提示
     * 
     * @param activity
     */
    @SuppressWarnings("rawtypes")
    private void showAssociateDialog(final Activity activity) {
        // Same gating order as the grid click: no school, then an inactive school, then a missing
        // calendar for non-headmasters.
        if (school == null) {
            DialogUtils.getInstance().AssociateMsgDialog(getActivity(), 1);
        } else if (school.getIsActive() == 2) {
            DialogUtils.getInstance().AssociateMsgDialog(getActivity(), 2);
        } else if (app.getLoginInfo().getSchool().getSchoolCalendar() == null && !app
                .isHeadmaster()) {
            DialogUtils.getInstance().AssociateMsgDialog(getActivity(), 3); // 开学日期
        } else {
            Intent intent = new Intent();
            intent.setClass(app, activity.getClass());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes both badges on every resume. Failures are logged so resume still completes.
        try { // 更新消息数目
            loadMessageNum();
            updateImUnReadCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Must match the registerReceiver call in initBaseView, or the activity leaks the
        // receiver.
        getActivity().unregisterReceiver(receiver); // 取消广播接收者
        super.onDestroy();
    }

    /**
     * 获取最新消息数目
     */
    private void loadMessageNum() {
        NewMessageReq msg = new NewMessageReq();
        SignGetter.setSign(msg);

        DoNetWork doNetWork = new DoNetWork(getActivity(), mHttpConfig,
                MessageBean.class, msg, new DoNetWork.MsgCallback() {
            @Override @SuppressWarnings({"rawtypes" })
            public void onResult(boolean success, Object msgBean) {
                if (success) {
                    int msgCount = 0;
                    List<NewMessageInfo> messageInfos = new ArrayList<NewMessageInfo>();
                    messageInfos = ((MessageBean) msgBean).getResult();
                    // The badge is the sum of getNoRead over all returned message groups.
                    for (int i = 0; i < messageInfos.size(); i++) {
                        msgCount += messageInfos.get(i).getNoRead();
                    }
                    titleBar.updateMessageNum(msgCount);
                }
            }
        });
        doNetWork.setDialogEnable(false);
        doNetWork.request();
    }

    /**
     * 获取名称与所要找的菜单名称相等的最后一个下标，没有则返回-1
     * 
     * @param menuObjectList
     * @param menuName
     * @return
     */
    private int getListIndex(List<HashMap<String, Object>> menuObjectList, String menuName) {
        // The last match wins when several entries share the same name. Each call returns one
        // index, so each removal below drops only one entry.
        int index = -1;
        for (int i = 0; i < menuObjectList.size(); i++) {
            HashMap<String, Object> map = menuObjectList.get(i);
            if (menuName.equals(map.get(MENU_TEXT))) {
                index = i;
            }
        }
        return index;
    }

    /**
     * 获取未读通知数目
     */
    private void classNoticeMessageNum() {
        GetNoreadNoticeNumReq noticeReq = new GetNoreadNoticeNumReq();
        SignGetter.setSign(noticeReq);
        DoNetWork doNetWork = new DoNetWork(getActivity(), mHttpConfig,
                NoreadNoticeNumBean.class, noticeReq,
                new DoNetWork.MsgCallback() {
                    @Override
                    @SuppressWarnings({"rawtypes"})
                    public void onResult(boolean success,
                            Object msgBean) {
                        if (success) {
                            int msgCount = ((NoreadNoticeNumBean)
                                    msgBean)
                                    .getResult().getNoredNum();
                            // Runs in a network callback and expects mDragAdapter to be set
                            // already by initBaseData.
                            mDragAdapter.setNotifyNum(msgCount);
                            mDragAdapter.notifyDataSetChanged(); // 数据发生变化要刷新adapter
                        }
                    }
                });
        doNetWork.setDialogEnable(false);
        doNetWork.request();
    }

    @Override
    public void fetchData() {
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i(TAG, "收到更新广播");
            // Each broadcast on the jpush action triggers a fresh message count request.
            loadMessageNum();
        }
    }

    class ClassShowOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without any class, a toast is shown and no activity is opened.
            if (classInfoList.size() <= 0) {
                Tools.showToast("您还未分配班级", app);
            } else {
                ZhuGeUtil.recordUserEvent("课堂表现"); // 课堂表现
                showAssociateDialog(new ClassShowActivity());
            }
        }
    }

    // 课堂点名
    class ClassCallOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ZhuGeUtil.recordUserEvent("课堂点名");
            showAssociateDialog(new ClassCallActivity());
        }
    }

    class ReleaseNoticeOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ZhuGeUtil.recordUserEvent("布置作业1");
            if (school == null) {
                DialogUtils.getInstance().AssociateMsgDialog(getActivity(), 1);
            } else if (school.getIsActive() == 2) {
                DialogUtils.getInstance().AssociateMsgDialog(getActivity(), 2);
            } else if (app.getLoginInfo().getSchool()
                    .getSchoolCalendar() == null && !app
                    .isHeadmaster()) {
                DialogUtils.getInstance().AssociateMsgDialog(getActivity(), 3); // 开学日期
            } else {
                // The class check runs only after the school checks pass, so a user without a
                // school sees the association dialog first.
                if (classInfoList.size() <= 0) {
                    Tools.showToast("班级为空，不能布置作业", app);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),
                            EvaluationWorkActivity.class);
                    intent.putExtra("from_home", true);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 更新工作台的消息数
     */
    private void updateImUnReadCount() {
        try {
            // This is reset before every recount, so the badge shows the current total and not a
            // running sum.
            mImMsgCount = 0;
            Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager()
                                                                  .getAllConversations(); // (获取所有会话)
            if (conversationMap != null) {
                for (Map.Entry<String, EMConversation> stringEMConversationEntry : conversationMap
                        .entrySet()) {
                    String key = stringEMConversationEntry.getKey();
                    EMConversation value = stringEMConversationEntry.getValue();
                    // Only conversations with a non-empty key and a non-empty user name are
                    // counted, so entries without an owner never inflate the badge.
                    if (value != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value
                            .getUserName())) {
                        mImMsgCount += value.getUnreadMsgCount(); // 未读消息数加总
                    }
                }
            }
            if (mDragAdapter != null) {
                // A detached fragment has no activity, so the badge update is skipped rather than
                // posted.
                if (getActivity() != null) {
                    // The IM callbacks that reach this method may run off the main thread, so the
                    // adapter is only touched inside runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDragAdapter.setImMsgNum(mImMsgCount);
                        }
                    });
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 聊天登陆状态更新
     */
    private void updateImLoggedStatus() {
        // IM counts as logged in only when the client is connected and ImHelper also reports a
        // login.
        app.isImLoggedIn = (EMClient.getInstance().isConnected())
                && (ImHelper.getInstance().isLoggedIn());
        if (mDragAdapter != null) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is refreshed so items can redraw against the new
                        // app.isImLoggedIn value.
                        mDragAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void updateMsgCount() {
        // Re-running onResume before the activity is created would touch views that are not set up
        // yet, so it is guarded.
        if(isActivityCreated){
            onResume();
        }
    }
}
