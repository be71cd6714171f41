/*
 * Sends named analytics events to MobclickAgent from static code and holds the event-name
 * constants that callers pass in. onEvent does nothing when Common.isDEBUG is true. Otherwise it
 * wraps the name in a Message and posts it with a delay to one shared Handler. That handler's
 * handleMessage casts the payload back to a String and reports it against the BaseApplication
 * instance. Any exception while reporting is printed and dropped, so a failed report never reaches
 * the caller.
 */
package com.velsavo.jujianglibs.util;

import android.os.Handler;
import android.os.Message;

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.app.BaseApplication;
import com.umeng.analytics.MobclickAgent;

public class MobclickAgentUtils {

    /**
     * Handler() with no Looper argument binds to the looper of the thread that initialises this
     * class, so reports run on that thread whichever thread called onEvent; if that thread has no
     * looper, class initialisation fails.
     */
    private final static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // onEvent only ever puts a String here, possibly null; any other payload would
                // throw ClassCastException, which the catch absorbs.
                String eventString = (String) msg.obj;
                    MobclickAgent.onEvent(BaseApplication.getInstance(), eventString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }

    };

    /**
     * The event is queued to the handler, which logs it once about 500 ms later.
     */
    public static void onEvent(String event) {
        // In debug builds nothing is queued at all.
        if (! Common.isDEBUG){
            Message msg = new Message();
            msg.obj = event;
            // Each call queues its own message, so three calls made 100 ms apart produce three
            // reports, each 500 ms after its own call.
            handler.sendMessageDelayed(msg, 500);
        }
    }

    /**
     * These constant values equal their names and serve as the event IDs passed to onEvent;
     * changing a value makes later reports arrive under a different ID.
     */
    public static final String kUMEvent_Receiver_Jpush = "kUMEvent_Receiver_Jpush";


    //address book
    public final static String kUMEvent_IM_Addressbook_Chose_SystemGroup = "kUMEvent_IM_Addressbook_Chose_SystemGroup";//通讯录上方常用群，公共群，ect
    public final static String kUMEvent_IM_Addressbook_Chose_CustomGroup_Class = "kUMEvent_IM_Addressbook_Chose_CustomGroup_Class";//班级学生群
    public final static String kUMEvent_IM_Addressbook_Chose_CustomGroup_Teacher = "kUMEvent_IM_Addressbook_Chose_CustomGroup_Teacher";//科室教师群
    //通讯录页打开搜索的次数
    public final static String kUMEvent_IM_SearchCount_Addressbook = "kUMEvent_IM_SearchCount_Addressbook";
    //会话列表搜索次数（常用群，公共群）搜索——再进入会话页面
    public final static String kUMEvent_IM_SearchCount_ConversationList = "kUMEvent_IM_SearchCount_ConversationList";
    //自定义群成员（教师群、学生群，个人信息查看）搜索次数
    public final static String kUMEvent_IM_SearchCount_CustomGroupMember_Class = "kUMEvent_IM_SearchCount_CustomGroupMember_Class";
    public final static String kUMEvent_IM_SearchCount_CustomGroupMember_Teacher = "kUMEvent_IM_SearchCount_CustomGroupMember_Teacher";
    //系统群（全校群、KP选择群成员）次数
    public final static String kUMEvent_IM_SearchCount_SystemGroupMember = "kUMEvent_IM_SearchCount_SystemGroupMember";

    //消息统计，发出和接收的文字消息、语音消息、图片消息、位置消息、视频消息的数量
    public final static String kUMEvent_IM_Statistics_MessageCount_ToOther_Text = "kUMEvent_IM_Statistics_MessageCount_ToOther_Text";
    public final static String kUMEvent_IM_Statistics_MessageCount_ToOther_Voice = "kUMEvent_IM_Statistics_MessageCount_ToOther_Voice";
    public final static String kUMEvent_IM_Statistics_MessageCount_ToOther_Photo = "kUMEvent_IM_Statistics_MessageCount_ToOther_Photo";
    public final static String kUMEvent_IM_Statistics_MessageCount_ToOther_Location = "kUMEvent_IM_Statistics_MessageCount_ToOther_Location";
    public final static String kUMEvent_IM_Statistics_MessageCount_ToOther_Video = "kUMEvent_IM_Statistics_MessageCount_ToOther_Video";
    public final static String kUMEvent_IM_Statistics_MessageCount_ToOther_All = "kUMEvent_IM_Statistics_MessageCount_ToOther_All";
    
    public final static String kUMEvent_IM_Statistics_MessageCount_ToMyself_Text = "kUMEvent_IM_Statistics_MessageCount_ToMyself_Text";
    public final static String kUMEvent_IM_Statistics_MessageCount_ToMyself_Voice = "kUMEvent_IM_Statistics_MessageCount_ToMyself_Voice";
    public final static String kUMEvent_IM_Statistics_MessageCount_ToMyself_Photo = "kUMEvent_IM_Statistics_MessageCount_ToMyself_Photo";
    public final static String kUMEvent_IM_Statistics_MessageCount_ToMyself_Location = "kUMEvent_IM_Statistics_MessageCount_ToMyself_Location";
    public final static String kUMEvent_IM_Statistics_MessageCount_ToMyself_Video = "kUMEvent_IM_Statistics_MessageCount_ToMyself_Video";
    public final static String kUMEvent_IM_Statistics_MessageCount_ToMyself_All = "kUMEvent_IM_Statistics_MessageCount_ToMyself_All";
    // 会话设置——单人：统计次数：点击置顶、免打扰、清空记录
    public final static String kUMEvent_IM_ConversationSetting_Sinle_SetTop = "kUMEvent_IM_ConversationSetting_Sinle_SetTop";
    public final static String kUMEvent_IM_ConversationSetting_Sinle_SetNoDisturb = "kUMEvent_IM_ConversationSetting_Sinle_SetNoDisturb";
    public final static String kUMEvent_IM_ConversationSetting_Sinle_ClearMessages = "kUMEvent_IM_ConversationSetting_Sinle_ClearMessages";
    // 会话设置——群聊：统计次数：点击置顶、免打扰、清空记录、修改群头像、修改群公告、查看群成员
    public final static String kUMEvent_IM_ConversationSetting_Group_SetTop = "kUMEvent_IM_ConversationSetting_Group_SetTop";
    public final static String kUMEvent_IM_ConversationSetting_Group_SetNoDisturb = "kUMEvent_IM_ConversationSetting_Group_SetNoDisturb";
    public final static String kUMEvent_IM_ConversationSetting_Group_ClearMessages = "kUMEvent_IM_ConversationSetting_Group_ClearMessages";
    public final static String kUMEvent_IM_ConversationSetting_Group_GroupPortraitChange = "kUMEvent_IM_ConversationSetting_Group_GroupPortraitChange";
    public final static String kUMEvent_IM_ConversationSetting_Group_GroupAnnouncementPublish = "kUMEvent_IM_ConversationSetting_Group_GroupAnnouncementPublish";
    public final static String kUMEvent_IM_ConversationSetting_Group_GroupMemberLook = "kUMEvent_IM_ConversationSetting_Group_GroupMemberLook";
    // 会话详情：进入会话详情的入口统计：本地的会话列表（含单聊和群聊）
    public final static String kUMEvent_IM_Entrance_ConversationSetting_Single = "kUMEvent_IM_Entrance_ConversationSetting_Single";
    public final static String kUMEvent_IM_Entrance_ConversationSetting_Group = "kUMEvent_IM_Entrance_ConversationSetting_Group";
    // 点击进入IM的入口统计（主界面和个人中心）
    public final static String kUMEvent_IM_Entrance_IM = "kUMEvent_IM_Entrance_IM";
    // 个人信息：点击进入查看个人信息页面的人数
    public final static String kUMEvent_IM_Entrance_PersonInformation = "kUMEvent_IM_Entrance_PersonInformation";

}
