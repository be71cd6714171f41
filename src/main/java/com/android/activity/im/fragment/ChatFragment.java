/*
 * Extends the easeui chat screen and acts as its own helper. setUpView registers this fragment as
 * the listener and flags robot single chats. It then fetches member details from the server,
 * caches them as ImPerson rows in the local database, and refreshes the title and message list.
 * User actions start other activities with request codes: extend-menu taps, bubble long presses,
 * avatar taps and typing @ in a group. onActivityResult routes their results into sending videos
 * or files, copying, deleting or forwarding messages, inserting mentions, or closing the chat.
 * CustomChatRowProvider gives text messages flagged as voice or video calls their own row type and
 * view.
 */
package com.android.activity.im.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.android.activity.im.ImHelper;
import com.android.activity.im.ImMainActivity;
import com.android.activity.im.activity.AllGroupMemberActivity;
import com.android.activity.im.activity.ChatActivity;
import com.android.activity.im.activity.ChatDetailActivity;
import com.android.activity.im.activity.ContactsInfoActivity;
import com.android.activity.im.activity.ContextMenuActivity;
import com.android.activity.im.activity.ForwardMessageActivity;
import com.android.activity.im.activity.GroupChatDetailActivity;
import com.android.activity.im.activity.ImageGridActivity;
import com.android.activity.im.bean.GroupMemberListBean;
import com.android.activity.im.bean.MemberDetailBean;
import com.android.activity.im.bean.MemberDetailInfoBean;
import com.android.activity.im.bean.MembersInfoBean;
import com.android.activity.im.domain.EmojiconExampleGroupData;
import com.android.activity.im.domain.RobotUser;
import com.android.activity.im.widget.ChatRowVoiceCall;
import com.android.app.EbmApplication;
import com.android.http.reply.GetGroupMemberReg;
import com.android.http.reply.GetMemberDetailReg;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.PermissionUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.ImPerson;
import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.IMSharePUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

import org.xutils.DbManager;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper{

    //红包消息
    private static final int MESSAGE_TYPE_SEND_RED_PACKET = 6;
    private static final int MESSAGE_TYPE_SEND_RED_PACKET_ACK = 7;
    private static final int MESSAGE_TYPE_RECV_RED_PACKET = 5;
    private static final int MESSAGE_TYPE_RECV_RED_PACKET_ACK = 8;
    //语音消息
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    /**
     * The call row types 1 to 4 are what CustomChatRowProvider.getCustomChatRowType returns, and
     * they fall within the 8 row types it reports.
     */
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    //视频消息
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;

    //expend menu
    private static final int ITEM_VIDEO = 11;
    /**
     * Package-visible, unlike the other item ids, and matched in onExtendMenuItemClick to open the
     * map picker.
     */
    static final int ITEM_LOCATION = 4;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_RED_PACKET = 16;

    //reuqest code
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    /**
     * Request codes are matched only in onActivityResult; values 11 to 14 repeat the ITEM ids, but
     * the two sets are compared in different places and never against each other.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    /**
     * 如果有@人，添加@关键字
     */
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    private static final int REQUEST_CODE_SEND_RED_PACKET = 16;
    /**
     * Delegates unchanged to the base fragment's view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Decided once in setUpView and never reset; onSetMessageAttributes reads it to tag each
     * outgoing message.
     */
    private boolean isRobot;

    /**
     * The current user, this listener and the robot flag are set before super.setUpView, and the
     * title bar, emoji group and @ watcher are wired after it.
     */
    @Override
    protected void setUpView() {
        currentUser = ImHelper.getInstance().getCurrentUsernName();
        // 设置chatfragment监听
        setChatFragmentListener(this);

        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            Map<String, RobotUser> robotMap = ImHelper.getInstance().getRobotList();
            // The robot map may be null; a single chat counts as a robot chat only when its peer
            // id is a key in the map.
            if(robotMap != null && robotMap.containsKey(toChatUsername)){
                isRobot = true;
            }
        }
        super.setUpView();

        // Starts an asynchronous server fetch, so the title and names update later, on the UI
        // thread.
        updateUserInfos();

        // Routed through onBackPressed so the title-bar back button also reopens ImMainActivity.
        eduBar.mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // 增加表情
        inputMenu.getEmojiconMenu().addEmojiconGroup(EmojiconExampleGroupData.getData());
        // 群聊时输入@，进入群成员选择界面
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count is 1 only when exactly one character was inserted at start, so typing
                    // "@" opens the picker. Pasting "@abc" inserts four characters and does not;
                    // the choice returns under REQUEST_CODE_SELECT_AT_USER.
                    if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                        Intent intent = new Intent(getActivity(), AllGroupMemberActivity.class);
                        intent.putExtra("group_id", toChatUsername);
                        intent.putExtra("pick_user", true);
                        startActivityForResult(intent, REQUEST_CODE_SELECT_AT_USER);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling, so every back path ends on the IM main screen.
        startActivity(new Intent(getActivity(), ImMainActivity.class));
    }

    @Override
    protected void onBack() {
        // Keeps the base fragment's back callback on the same path as onBackPressed.
        onBackPressed();
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfos() {
        // Only group and single chats are refreshed; any other chat type fetches nothing.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            updateGroupUser();
        } else if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            updateSingleUser();
        }
    }

    /**
     * 更新单独用户信息(并且保存到本地)
     */
    private void updateSingleUser() {
        // The host must be a ChatActivity, because its mHttpConfig configures the request; any
        // other host fails this cast.
        ChatActivity mActivity = (ChatActivity) getActivity();
        GetMemberDetailReg mReg = new GetMemberDetailReg();
        // In a single chat the conversation id is the peer's imid, and the member-detail lookup
        // uses that imid.
        mReg.imid = toChatUsername;
        DoNetWork mRequest = new DoNetWork(mActivity, mActivity.mHttpConfig, MemberDetailBean.class, mReg, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, final Object data) {
                // A failed request is ignored, and the title and cached names stay as they were.
                if (isSuccess) {
                    // The database read and write run off the UI thread; onPostExecute then
                    // applies the name on the UI thread.
                    new AsyncTask<Void, Void, String>() {

                        @Override
                        protected String doInBackground(Void... params) {
                            ImPerson locPerson = null;
                            try {
                                MemberDetailBean mDetailBean = (MemberDetailBean) data;
                                if (mDetailBean != null) {
                                    MemberDetailInfoBean memberDetailInfoBean = mDetailBean.getResult();
                                    if (memberDetailInfoBean != null && !TextUtils.isEmpty(memberDetailInfoBean.getImid())) {
                                        DbManager dbManager = EbmApplication.getInstance().getDbManager();
                                        try {
                                            // Single-user rows use the bare imid as their id,
                                            // while group rows use "groupId@imid". A failed lookup
                                            // is logged and treated as not found.
                                            locPerson = dbManager.selector(ImPerson.class).where("id", "=", memberDetailInfoBean.getImid()).findFirst();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // A missing person gets a new record with both id and imid
                                        // set to the server's imid.
                                        if (locPerson == null) {
                                            locPerson = new ImPerson();
                                            locPerson.setId(memberDetailInfoBean.getImid());
                                            locPerson.setImid(memberDetailInfoBean.getImid());
                                        }
                                        // The avatar is overwritten on every fetch, for new and
                                        // existing records alike.
                                        locPerson.setOperImg(Tools.getCommpleteAddress(memberDetailInfoBean.getOperImg()));
                                        // A userType of "1" takes the plain user name. Otherwise
                                        // the name is built as, say, "Wang" plus students "Ann"
                                        // and "Bo" and relation "mother", giving
                                        // "Wang(Ann、Bo的mother)".
                                        if ("1".equals(memberDetailInfoBean.getUserType())) {
                                            // 老师
                                            locPerson.setNickName(memberDetailInfoBean.getUserName());
                                        } else {
                                            // 家长
                                            StringBuffer nickName = new StringBuffer();
                                            // An empty user name leaves the nickname untouched:
                                            // the stored one for an existing record, none for a
                                            // new one.
                                            if (!TextUtils.isEmpty(memberDetailInfoBean.getUserName())) {
                                                nickName.append(memberDetailInfoBean.getUserName());
                                                //学生名字，关系等信息
                                                if (memberDetailInfoBean.getDetail() != null) {
                                                    StringBuffer otherStr = new StringBuffer();
                                                    for (int i = 0; i < memberDetailInfoBean.getDetail().size(); i++) {
                                                        MemberDetailInfoBean.DetailBean detailBean = memberDetailInfoBean.getDetail().get(i);
                                                        if (detailBean != null) {
                                                            // The separator depends on the index, not on whether
                                                            // an earlier entry was appended, so details [null,
                                                            // "Bo"] give "、Bo".
                                                            if (i > 0) {
                                                                otherStr.append("、");
                                                            }
                                                            otherStr.append(detailBean.getStuName());
                                                        }
                                                    }
                                                    // Parentheses appear only when at least one student
                                                    // name was appended, and the relation appears only
                                                    // inside them.
                                                    if (otherStr.length() > 0) {
                                                        nickName.append("(");
                                                        nickName.append(otherStr.toString());
                                                        if (!TextUtils.isEmpty(memberDetailInfoBean.getRelation())) {
                                                            nickName.append("的");
                                                            nickName.append(memberDetailInfoBean.getRelation());
                                                        }
                                                        nickName.append(")");
                                                    }
                                                }
                                                locPerson.setNickName(nickName.toString());
                                            }
                                        }
                                        // Saved by id, then the shared contact data is reloaded so
                                        // other screens see the new name.
                                        dbManager.saveOrUpdate(locPerson);
                                        //更新联系人数据到数据库
                                        ImHelper.getInstance().updateContact();
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The result is the nickname, or "" when nothing was found or built;
                            // any exception above is logged and swallowed.
                            return locPerson == null ? "" : locPerson.getNickName();
                        }

                        @Override
                        protected void onPostExecute(String name) {
                            super.onPostExecute(name);
                            // The title changes only for a non-empty name, but the message list
                            // refreshes in every case so avatars and nicknames redraw.
                            if (!TextUtils.isEmpty(name)) {
                                eduBar.setTitle(name);
                            }
                            messageList.refresh();
                        }
                    }.execute();
                }
            }
        });
        // The request runs without a progress dialog; both member fetches are silent background
        // updates.
        mRequest.setDialogEnable(false);
        mRequest.request(false);
    }

    /**
     * 更新群组人员信息（并且保存到本地）
     */
    private void updateGroupUser() {
        // Same host requirement as updateSingleUser: the fragment must sit in a ChatActivity.
        ChatActivity mActivity = (ChatActivity) getActivity();
        GetGroupMemberReg mReg = new GetGroupMemberReg();
        mReg.groupId = toChatUsername;
        DoNetWork mRequest = new DoNetWork(mActivity, mActivity.mHttpConfig, GroupMemberListBean.class, mReg, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, final Object data) {
                if (isSuccess) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                // If the result or its member list is null, the outer catch logs
                                // the error and nothing is saved.
                                List<MembersInfoBean> membersInfoBeans = ((GroupMemberListBean) data).getResult().getMembers();
                                if (membersInfoBeans != null && !membersInfoBeans.isEmpty()) {
                                    List<ImPerson> personList = new ArrayList<>();
                                    DbManager dbManager = EbmApplication.getInstance().getDbManager();
                                    for (MembersInfoBean membersInfoBean : membersInfoBeans) {
                                        if (membersInfoBean != null && !TextUtils.isEmpty(membersInfoBean.getImid())) {
                                            // The row id joins group and member, so group "g1" and
                                            // imid "u2" give "g1@u2", and one user can carry a
                                            // different name in each group.
                                            String locId = new StringBuffer().append(toChatUsername).append("@").append(membersInfoBean.getImid()).toString();
                                            ImPerson locPerson = null;
                                            try {
                                                locPerson = dbManager.selector(ImPerson.class).where("id", "=", locId).findFirst();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            // Only new records get a nickname and avatar. Existing
                                            // rows are written back unchanged, whereas the
                                            // single-chat path refreshes the avatar every time.
                                            if (locPerson == null) {
                                                locPerson = new ImPerson();
                                                locPerson.setId(locId);
                                                // Teachers ("1") use the user name. Others use the
                                                // student name plus "的" and the relation, such as
                                                // "Ann的mother", and an empty student name leaves the
                                                // nickname unset.
                                                if ("1".equals(membersInfoBean.getUserType())) {
                                                    // 老师
                                                    locPerson.setNickName(membersInfoBean.getUserName());
                                                } else {
                                                    // 家长
                                                    StringBuffer nickName = new StringBuffer();
                                                    if (!TextUtils.isEmpty(membersInfoBean.getStuName())) {
                                                        nickName.append(membersInfoBean.getStuName());
                                                        //学生名字，关系等信息
                                                        if (!TextUtils.isEmpty(membersInfoBean.getRelation())) {
                                                            nickName.append("的");
                                                            nickName.append(membersInfoBean.getRelation());
                                                        }
                                                        locPerson.setNickName(nickName.toString());
                                                    }
                                                }
                                                locPerson.setOperImg(Tools.getCommpleteAddress(membersInfoBean.getOperImg()));
                                            }
                                            personList.add(locPerson);
                                        }
                                    }
                                    // All members are written in one batch, then the shared
                                    // contacts are reloaded.
                                    dbManager.saveOrUpdate(personList);
                                    //更新联系人数据到数据库
                                    ImHelper.getInstance().updateContact();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void avoid) {
                            super.onPostExecute(avoid);
                            // refresh runs even when the background work failed, so the title and
                            // list are redrawn from whatever is cached.
                            refresh();
                        }
                    }.execute();
                }
            }
        });
        mRequest.setDialogEnable(false);
        mRequest.request(false);
    }


    /**
     * Single chats read the title from the stored user map and keep the old title when the peer is
     * absent; group chats take the nick from EaseUserUtils.
     */
    public void refresh() {
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            // 如果是单聊，则获取用户的名称设置
            Map<String, EaseUser> map = IMSharePUtils.getUserData();
            EaseUser user = map.get(toChatUsername);
            if (user != null) {
                eduBar.setTitle(user.getNick());
            }
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            EaseUser group = EaseUserUtils.getUserInfo(toChatUsername);
            eduBar.setTitle(group.getNick());
        }
        // 重新设置消息
        messageList.refresh();
    }

    /**
     * The base menu items are registered first, then the video and location entries, which report
     * ITEM_VIDEO and ITEM_LOCATION to onExtendMenuItemClick.
     */
    @Override
    protected void registerExtendMenuItem() {
        //use the menu in base class
        super.registerExtendMenuItem();
        //extend menu items
        inputMenu.registerExtendMenuItem(R.string.attach_video, R.drawable.ease_chat_vedio_normal, ITEM_VIDEO, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(R.string.attach_location, R.drawable.ease_chat_location_normal, ITEM_LOCATION, extendMenuItemClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base fragment sees every result first; this method only adds its own request codes.
        super.onActivityResult(requestCode, resultCode, data);
        // 长按消息，选择长按弹出框中的按钮
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            // resultCode carries the action picked in ContextMenuActivity: 1 copies, 2 deletes, 3
            // forwards, and any other value does nothing.
            switch (resultCode) {
                case 1: // 复制消息
                    // Copying casts the body to a text body, so it expects the long-pressed
                    // message to be a text message.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null,
                            ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    break;
                case 2: // 删除消息
                    // The message is removed from the conversation by id, and the list refreshes
                    // so it disappears at once.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;

                case 3: // 转发消息
                    Intent intent = new Intent(getActivity(), ForwardMessageActivity.class);
                    intent.putExtra("forward_msg_id", contextMenuMessage.getMsgId());
                    startActivity(intent);

                    break;

                default:
                    break;
            }
        }
        // The remaining request codes act only when the launched activity returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            // 发送视频
            if (requestCode == REQUEST_CODE_SELECT_VIDEO) {
                if (data != null) {
                    int duration = data.getIntExtra("dur", 0);
                    String videoPath = data.getStringExtra("path");
                    // The thumbnail is written under the image path with a timestamped name such
                    // as "thvideo" followed by the current millis. "dur" falls back to 0 when
                    // absent.
                    File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                        ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        // The video is sent only after the thumbnail file is written; any failure
                        // on the way is logged and nothing is sent.
                        sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == REQUEST_CODE_SELECT_FILE) { // 发送选中的文件
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        sendFileByUri(uri);
                    }
                }

            } else if(requestCode == REQUEST_CODE_GROUP_DETAIL){ // 删除或解散群
                // Chat details and avatar taps share this request code, so any of them returning
                // RESULT_OK with no data closes the chat with RESULT_OK.
                if (data == null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } else if (requestCode == REQUEST_CODE_SELECT_AT_USER) { // 点击@某人

                if (data != null) {
                    // The "imid" extra is preferred and "username" is the fallback; the result is
                    // inserted as a mention through inputAtUsername.
                    String imid = data.getStringExtra("imid");
                    if (TextUtils.isEmpty(imid)) {
                        imid = data.getStringExtra("username");
                    }

                    inputAtUsername(imid, false);
                }

            }
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Only robot chats get the em_robot_message attribute; other messages leave it unset.
        if(isRobot){
            //设置消息属性
            message.setAttribute("em_robot_message", isRobot);
        }
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // A new provider is created on each call; it holds no state of its own.
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        // A group chat opens its details only when the client already knows the group; otherwise
        // it shows a toast and stops.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group == null) {
                Toast.makeText(getActivity(), R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            // 以群的形式进行详情显示
            Intent chatDetail = new Intent(getActivity(), GroupChatDetailActivity.class);
            chatDetail.putExtra("groupId", toChatUsername);
            startActivityForResult(chatDetail, REQUEST_CODE_GROUP_DETAIL);
        } else if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            Intent chatDetail = new Intent(getActivity(), ChatDetailActivity.class);
            chatDetail.putExtra("imId", toChatUsername);
            startActivityForResult(chatDetail, REQUEST_CODE_GROUP_DETAIL);
        }
    }

    @Override
    public void onAvatarClick(String username){
        Intent intent = new Intent(getActivity(), ContactsInfoActivity.class);
        intent.putExtra("imid", username);
        // The groupId extra carries the group in group chats and null in every other chat type.
        intent.putExtra("groupId", chatType == EaseConstant.CHATTYPE_GROUP ? toChatUsername : null);
        startActivityForResult(intent, REQUEST_CODE_GROUP_DETAIL);
    }

    @Override
    public void onAvatarLongClick(String username){
        // A long press on an avatar mentions that user in the input box, the same path the @
        // picker result takes.
        inputAtUsername(username);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，这里不做覆盖，如需覆盖，return true
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // 长按消息，从对话框进入详情界面，可以复制,删除,转移消息
        startActivityForResult(
                (new Intent(getActivity(), ContextMenuActivity.class)).putExtra("message", message)
                        .putExtra("ischatroom", chatType == EaseConstant.CHATTYPE_CHATROOM),
                REQUEST_CODE_CONTEXT_MENU);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_VIDEO:
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
                break;
            case ITEM_FILE: //file
                selectFileFromLocal();
                break;
            case ITEM_VOICE_CALL:
                startVoiceCall();
                break;
            case ITEM_VIDEO_CALL:
                startVideoCall();
                break;
            case ITEM_LOCATION:
                // Without fine location permission it shows a toast and asks for both location
                // permissions under request code 100. It returns without opening the map, so the
                // user must tap again after granting.
                if (!PermissionUtil.checkPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION)){
                    ToastUtils.showShortMes(getActivity(),"请先授权位置权限");
                    PermissionGen.needPermission(getActivity(), 100, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION});
                    return false;
                }
                // None of this class's own onActivityResult branches handle REQUEST_CODE_MAP; the
                // base class sends the picked location.
                startActivityForResult(new Intent(getActivity(), EaseBaiduMapActivity.class), REQUEST_CODE_MAP);
                break;
            default:
                break;
        }
        //不覆盖已有的点击事件
        return false;
    }

    /**
     * 选择本地文件
     */
    protected void selectFileFromLocal() {
        Intent intent;
        // Below API 19 any openable file type can be picked; from 19 on, the picker is limited to
        // external images. Either choice returns under REQUEST_CODE_SELECT_FILE.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    protected void startVoiceCall(){
    }

    protected void startVideoCall(){
    }



    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            //here the number is the message type in EMMessage::Type
            //which is used to count the number of different chat row
            return 8;
        }

        /**
         * Only text messages can get a call row type; every other message gets 0.
         */
        @Override
        public int getCustomChatRowType(EMMessage message) {
            if(message.getType() == EMMessage.Type.TXT){
                //voice call or video call
                if (message.getBooleanAttribute("is_voice_call", false)){
                    // Direction picks the variant: received messages get the RECV type, and all
                    // others get the SENT type.
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
                }
            }

            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if(message.getType() == EMMessage.Type.TXT){
                // voice call or video call
                if (message.getBooleanAttribute("is_voice_call", false) ||
                        message.getBooleanAttribute("is_video_call", false)) {
                    return new ChatRowVoiceCall(getActivity(), message, position, adapter);
                }
            }
            return null;
        }

    }
}
