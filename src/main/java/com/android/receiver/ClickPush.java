/*
 * Turns a tapped push notification into the matching screen. onReceive reads the "data" extra that
 * JpushReceiver.pushNotify puts on the tap intent and parses it as a JPushBean. It then parses
 * that bean's business string as a JPushContent and picks an activity by its type, passing the
 * business id where the target needs one. When no type matches, or any step throws, launcherApp
 * either opens the message center over the running app or cold-starts the app through the splash
 * screen. Every start uses FLAG_ACTIVITY_NEW_TASK because a receiver's context has no task of its
 * own.
 */
package com.android.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.activity.attendance.AttendanceFragActivity;
import com.android.activity.attendance.ClassesStudentSchoolAccessActivity;
import com.android.activity.attendance.NewGradeAttendanceActivity;
import com.android.activity.attendance.NewSchoolAttendanceActivity;
import com.android.activity.classcall.ClassCallActivity;
import com.android.activity.meeting.MeetingActivity;
import com.android.activity.message.MessageCenterActivity;
import com.android.activity.newnotice.classnotice.CollectedNoticeActivity;
import com.android.activity.oa.devicemaintain.DeviceMaintainActivity;
import com.android.splash.SplashActivity;
import com.velsavo.jujianglibs.bean.JPushBean;
import com.velsavo.jujianglibs.bean.JPushContent;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.common.util.LogUtils;

public class ClickPush extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i("ClickPush", "收到通知");
        // Stays true unless one of the known types matches, so unknown types fall through to
        // launcherApp below.
        boolean isLaunch = true;
        try {
            Gson gson = new Gson();
            // Gson returns null for a null string, so a tap intent without a "data" extra leaves
            // jPushBean null. The call on the next line then throws, and the catch below still
            // opens the app.
            JPushBean jPushBean = gson.fromJson(intent.getStringExtra("data"), JPushBean.class);
            JPushContent jPushContent = gson.fromJson(jPushBean.getBusiness(), JPushContent.class);
            Log.e("type: ", jPushContent.getType());
            // Comparing with the literal on the left means a null type simply matches nothing
            // instead of throwing.
            if ("notice".equals(jPushContent.getType())) {//班级公告
                isLaunch = false;
                // The analytics event is recorded here, in the next branch and before launcherApp,
                // but not in the attendance, repair or meeting branches.
                MobclickAgentUtils.onEvent("kUMEvent_Receiver_Jpush");
                Intent intentOne = new Intent(context, CollectedNoticeActivity.class);
                intentOne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentOne);
            } else if ("defalut".equals(jPushContent.getType())) {//班级电话
                isLaunch = false;
                MobclickAgentUtils.onEvent("kUMEvent_Receiver_Jpush");
                Intent intentOne = new Intent(context, ClassCallActivity.class);
                intentOne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentOne);
            } else if ("school_inout".equals(jPushContent.getType())) {//进出校
                isLaunch = false;
                Intent intentOne = new Intent(context, AttendanceFragActivity.class);
                intentOne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // AttendanceFragActivity is told which view to show through the "action" extra,
                // here "access".
                intentOne.putExtra("action", "access");
                context.startActivity(intentOne);
            } else if ("grade_inout".equals(jPushContent.getType())) {//年级出入校
                isLaunch = false;
                Intent intentOne = new Intent(context, NewGradeAttendanceActivity.class);
                intentOne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The business id is forwarded as the grade id here, and as the class id in the
                // class branch below.
                intentOne.putExtra("gradeId", jPushContent.getBusinessId());
                context.startActivity(intentOne);
            } else if ("class_inout".equals(jPushContent.getType())) {//班级出入校
                isLaunch = false;
                Intent intentOne = new Intent(context, ClassesStudentSchoolAccessActivity.class);
                intentOne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentOne.putExtra("classId", jPushContent.getBusinessId());
                context.startActivity(intentOne);
            } else if ("attendance".equals(jPushContent.getType())) {//出勤
                isLaunch = false;
                Intent intentOne = new Intent(context, NewSchoolAttendanceActivity.class);
                intentOne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentOne);
            } else if ("repair".equals(jPushContent.getType())) {//设备维修提醒
                isLaunch = false;
                Intent intentOne = new Intent(context, DeviceMaintainActivity.class);
                intentOne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentOne);
            } else if ("meeting".equals(jPushContent.getType())) {//会议
                isLaunch = false;
                Intent intentOne = new Intent(context, MeetingActivity.class);
                intentOne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentOne);
            }
            if (isLaunch) {
                MobclickAgentUtils.onEvent("kUMEvent_Receiver_Jpush");
                launcherApp(context);
            }
        } catch (Exception e) {
            Log.e("jpushErr: ", e.toString());
            e.printStackTrace();
            // Any parse or launch failure still opens the app, so a tap never does nothing.
            launcherApp(context);
        }
    }

    /**
     * Looks only at the top task. If its top activity belongs to this app, it opens
     * MessageCenterActivity unless that is already on top; otherwise it starts SplashActivity the
     * way the launcher does.
     */
    private void launcherApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task. On newer Android versions only the caller's own tasks are
        // returned.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ComponentName cn = null;
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            cn = runningTaskInfos.get(0).topActivity;
        }

        // Uses contains, so any package whose name includes this app's package name counts as the
        // app being in front.
        if (cn != null && cn.getPackageName().contains(context.getPackageName())) {
            // Avoids stacking a second message center on top of the one already shown.
            if (!MessageCenterActivity.class.getName().equals(cn.getClassName())) {
                Intent intent = new Intent(context, MessageCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, SplashActivity.class);
            // The MAIN action, LAUNCHER category and RESET_TASK_IF_NEEDED mirror what the
            // home-screen icon sends. This lets Android bring an existing app task forward rather
            // than piling a splash screen onto it.
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }
}
