/*
 * Runs the settings screen for one IM group chat. It loads the group's members and details from
 * the server and shows them in a member grid and rows for name, announcement and logo. It also
 * keeps the do-not-disturb and pin-to-top switches in step with saved local state, clears local
 * messages, and lets the user leave or delete a type-5 group. initBaseView wires the views and
 * restores the switch states, and initBaseData starts the member request. That request's callback
 * builds imGroupManager, which the name, logo and announcement clicks depend on. A logo change
 * runs from setGroupImage through onActivityResult, then uploadGroupHeaderReq, then updateInfo,
 * and child screens report back under the request codes declared near onActivityResult.
 */
package com.android.activity.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.im.ImHelper;
import com.android.activity.im.adapter.GroupChatDetailAdapter;
import com.android.activity.im.bean.GroupMemberListBean;
import com.android.activity.im.bean.MembersInfoBean;
import com.android.http.reply.GetGroupMemberReg;
import com.android.http.request.DelCustomGroupReq;
import com.android.http.request.UpdateGroupInfoReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.model.ImGroupManager;
import com.velsavo.jujianglibs.picture.PhotoWallActivity;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.LogUtil;
import com.velsavo.jujianglibs.util.MessageDialog;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.BottomPopupWindow;
import com.velsavo.jujianglibs.widget.UnScrollGridView;
import com.velsavo.jujianglibs.widget.switchbutton.SwitchButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.ImGroup;
import com.hyphenate.easeui.domain.SetTopConversations;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 群聊详情
 */
@ContentViewInject(ContentViewId = R.layout.activity_group_chat_detail)
public class GroupChatDetailActivity extends com.android.activity.BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the camera and album launches in setGroupImage. CROP is chosen when its
     * isCrop flag is true, and the other two when it is false.
     */
    private static final int TAKE_PICTURE = 1030;
    private static final int CHOOSE_PICTURE = 1040;
    private static final int CROP = 1050;
    private Activity mActivity;
    private String mGroupId;
    /**
     * The last successful member response. The local request variables named bean in
     * getGroupMembers and deleteGroup hide this field, so the callback reaches it through
     * GroupChatDetailActivity.this.bean.
     */
    private GroupMemberListBean bean;
    /**
     * Members from the last load. It starts as an empty list in initBaseView and is then replaced
     * by the server's list, which may be null, so the readers check for null and size.
     */
    private List<MembersInfoBean> list;
    /**
     * Group ids with do-not-disturb on for the current IM user. The whole list is read from
     * SharedPreUtil and written back to it on every toggle.
     */
    private List<String> disabledGroups;
    private GroupChatDetailAdapter adapter;
    private GridLayoutManager manager;
    /**
     * The SDK's local conversation for this group, looked up by the group id. It can be null, and
     * the pin switch and the clear action both depend on it.
     */
    private EMConversation conversation;
    private ImGroupManager imGroupManager;//群管类

    private EduBar mEduBar;
    private UnScrollGridView gridview;
    private TextView tvAllGroupMember;
    private RelativeLayout rlGroupName;
    private TextView tvGroupName;
    private LinearLayout rlGroupAnnouncement;
    private LinearLayout linearGroupImage;
    private ImageView ivArrowHeader;//群头像箭头
    private ImageView ivArrowName;//群名称箭头
    private TextView tvGroupAnnouncement;
    private TextView tvNoSetImage;//暂未设置群头像
    private Button mDelete;
    private SwitchButton sbMessage;
    private SwitchButton sbSetTopMessage;//设置置顶开关
    private ImageView ivImage;//群头像
    /**
     * True only for a type-5 group when the stored ImOwnerId matches the owner. It is false for
     * other types and stays null for a type-5 non-owner or before the first load; the value is
     * passed on as the custom_edit extra.
     */
    private Boolean isCustomEdit;


    @Override
    public void initBaseView() {
        // Kept so the anonymous listeners below can use the activity as a Context.
        mActivity = this;
        // Read before the switches are set up so the do-not-disturb switch can start in the saved
        // state.
        disabledGroups = SharedPreUtil.getDisable(mActivity, ImHelper.getInstance().getCurrentUsernName());
        // The same id serves as the server group id and as the conversation id for the IM SDK
        // lookup below.
        mGroupId = getIntent().getStringExtra("groupId");
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.hideGrayLine();
        mEduBar.setTitle("沟通信息");
        mEduBar.setBackBtnClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gridview = getView(R.id.gridview);
        tvAllGroupMember = getView(R.id.tv_all_group_member);
        rlGroupName = getView(R.id.rl_group_name);
        tvGroupName = getView(R.id.tv_group_name);
        rlGroupAnnouncement = getView(R.id.rl_group_announcement);
        tvGroupAnnouncement = getView(R.id.tv_group_announcement);
        linearGroupImage = getView(R.id.linear_group_image);
        tvNoSetImage = getView(R.id.tv_noset_group_image);
        ivArrowHeader = getView(R.id.iv_arrow);
        ivArrowName = getView(R.id.iv_name_arrow);
        mDelete = getView(R.id.btn_delete);
        TextView tv_clean_chat_record = getView(R.id.tv_clean_chat_record);
        ivImage = getView(R.id.iv_group_image);
        sbMessage = getView(R.id.sb_message);
        sbSetTopMessage = getView(R.id.sb_settop_message);

        //设置消息免打扰
        if (disabledGroups != null && disabledGroups.size() != 0
                && disabledGroups.contains(mGroupId))
            sbMessage.setChecked(true);

        //设置置顶开关
        conversation = EMClient.getInstance().chatManager().getConversation(mGroupId,
                EMConversation.EMConversationType.GroupChat);
        // The pin switch is checked if any stored pinned id equals this conversation's id. With a
        // null conversation it stays unchecked.
        if (SetTopConversations.getInstance().getIds().size() != 0) {
            for (String s : SetTopConversations.getInstance().getIds()) {
                if (conversation != null) {
                    if (s.equals(conversation.conversationId())) {
                        sbSetTopMessage.setChecked(true);
                    }
                }
            }
        }

        // The click and check listeners are attached only after the switches get their restored
        // state above. Because of that, restoring state does not rewrite preferences or send
        // analytics events.
        tvAllGroupMember.setOnClickListener(this);
        tv_clean_chat_record.setOnClickListener(this);
        rlGroupAnnouncement.setOnClickListener(this);
        linearGroupImage.setOnClickListener(this);
        rlGroupName.setOnClickListener(this);
        mDelete.setOnClickListener(this);

        sbMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A null or empty list is replaced with a new ArrayList so the add below has a
                // list to work on.
                if (disabledGroups == null || disabledGroups.size() == 0)
                    disabledGroups = new ArrayList<String>();
                // Checking appends the group id, and unchecking removes it if present. For
                // example, a saved list [A] becomes [A, B] when B's switch is turned on, and that
                // list is saved under the current user name.
                if (isChecked)
                    disabledGroups.add(mGroupId);
                else if (disabledGroups.contains(mGroupId))
                    disabledGroups.remove(mGroupId);
                SharedPreUtil.setDisable(disabledGroups, mActivity, ImHelper.getInstance().getCurrentUsernName());
                // The event is sent on every change, in either direction.
                MobclickAgentUtils.onEvent("kUMEvent_IM_ConversationSetting_Group_SetNoDisturb");
            }
        });
        //置顶点击事件
        sbSetTopMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When conversation is null, conversationId() throws. The exception is only
                // logged, so the switch stays toggled but nothing is stored.
                try {
                    if (isChecked) {
                        SetTopConversations.getInstance().addId(conversation.conversationId());
                    } else {
                        if (SetTopConversations.getInstance().getIds().contains(conversation.conversationId()))
                            SetTopConversations.getInstance().removeId(conversation.conversationId());
                    }
                } catch (Exception e) {
                    LogUtil.error(getApplicationContext().getClass().getSimpleName(),
                            e.toString());
                }
                // Sent whether or not the pin update succeeded.
                MobclickAgentUtils.onEvent("kUMEvent_IM_ConversationSetting_Group_SetTop");
            }
        });


        // A three-column layout manager.
        manager = new GridLayoutManager(this, 3);
        list = new ArrayList<MembersInfoBean>();
        // The lookup reads the list field at call time, so it follows reassignment in
        // getGroupMembers. Position list.size() takes the whole row (all 3 spans), and every other
        // position takes 1; with 4 members, position 4 spans the row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                return position == list.size() ? manager.getSpanCount() : 1;
            }
        });
        // Tapping a member opens their contact page with type, user id, IM id and group id. A cell
        // whose item is not a MembersInfoBean opens nothing.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = gridview.getItemAtPosition(position);
                if (object instanceof MembersInfoBean) {
                    MembersInfoBean bean = (MembersInfoBean) object;
                    Intent intent = new Intent(mActivity, ContactsInfoActivity.class);
                    intent.putExtra("type", bean.getUserType());
                    intent.putExtra("userId", bean.getUserId());
                    intent.putExtra("imid", bean.getImid());
                    intent.putExtra("groupId", mGroupId);
                    startActivity(intent);
                }
            }
        });
        MobclickAgentUtils.onEvent("kUMEvent_IM_Entrance_ConversationSetting_Group");
    }

    @Override
    public void initBaseData() {
        // Runs the member request once the views exist, so the callback can fill them in.
        getGroupMembers();
    }

    /**
     * Posts the group id and parses the reply as GroupMemberListBean. It is called on start and
     * again when the member editor returns RESULT_OK. On failure nothing changes, and an exception
     * inside the callback is only printed, which can leave the screen partly filled.
     */
    private void getGroupMembers() {
        GetGroupMemberReg bean = new GetGroupMemberReg();
        bean.groupId = mGroupId;
        DoNetWork work = new DoNetWork(mActivity, mHttpConfig, GroupMemberListBean.class, bean, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    try {
                        GroupChatDetailActivity.this.bean = (GroupMemberListBean) result;
                        // Assigned even when null, so afterwards the all-members click shows its
                        // cannot-load toast instead of opening the list.
                        list = GroupChatDetailActivity.this.bean.getResult().getMembers();

                        // With an empty or null member list nothing here runs, so imGroupManager
                        // stays null and the logo, name and announcement branches in onClick all
                        // do nothing.
                        if (list != null && !list.isEmpty()) {
                            adapter = new GroupChatDetailAdapter(mActivity, list);
                            gridview.setAdapter(adapter);

                            tvGroupName.setText(GroupChatDetailActivity.this.bean.getResult().getGroupName());
                            tvGroupAnnouncement.setText(GroupChatDetailActivity.this.bean.getResult().getNotice());
                            // The count comes from the member list size. With 12 members, the row
                            // reads 全部群成员(12) and the title reads 沟通信息(12).
                            tvAllGroupMember.setText("全部群成员(" + list.size() + ")");
                            mEduBar.setTitle("沟通信息(" + list.size() + ")");
                            // Only result type 5 shows the delete/leave button. The label depends
                            // on whether the stored ImOwnerId equals the owner's IM id, while the
                            // owner arrows further down compare against the SDK's current user
                            // instead.
                            if (GroupChatDetailActivity.this.bean.getResult().getType() == 5) {
                                mDelete.setVisibility(View.VISIBLE);
                                String ownerId = SharedPreUtil.getStringShared("ImOwnerId", getApplicationContext());
                                String ImID = GroupChatDetailActivity.this.bean.getResult().getOwnerImid();
                                mDelete.setTextColor(Color.RED);
                                if (ownerId.equals(ImID)) {
                                    mDelete.setText("删除并退出");
                                    isCustomEdit = true;
                                } else {
                                    mDelete.setText("退群");
                                }
                            } else {
                                mDelete.setVisibility(View.GONE);
                                isCustomEdit = false;
                            }
                            // A non-empty logo is turned into a full address by
                            // Tools.getCommpleteAddress and shown in place of the not-set text. An
                            // empty or null logo shows the text instead.
                            if (!TextUtils.isEmpty(GroupChatDetailActivity.this.bean.getResult().getLogo())) {
                                ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(GroupChatDetailActivity.this.bean.getResult().getLogo()),
                                        ivImage);
                                ivImage.setVisibility(View.VISIBLE);
                                tvNoSetImage.setVisibility(View.GONE);
                            } else {
                                ivImage.setVisibility(View.GONE);
                                tvNoSetImage.setVisibility(View.VISIBLE);
                            }
                            // Only the owner sees the edit arrows. They become INVISIBLE rather
                            // than GONE, so the row layout keeps its space.
                            if (EMClient.getInstance().getCurrentUser().equals(GroupChatDetailActivity.this.bean.getResult().getOwnerImid())) {
                                //群管理者登陆时，显示箭头，可设置群信息
                                ivArrowHeader.setVisibility(View.VISIBLE);
                                ivArrowName.setVisibility(View.VISIBLE);
                            } else {
                                ivArrowHeader.setVisibility(View.INVISIBLE);
                                ivArrowName.setVisibility(View.INVISIBLE);
                            }
                            //群管类
                            imGroupManager = new ImGroupManager();
                            imGroupManager.setId(GroupChatDetailActivity.this.bean.getResult().getOwnerImid());
                            imGroupManager.setName(GroupChatDetailActivity.this.bean.getResult().getOwnerName());
                            imGroupManager.setHeaderImage(GroupChatDetailActivity.this.bean.getResult().getOwnerImg());
                            imGroupManager.setNotice(GroupChatDetailActivity.this.bean.getResult().getNotice());
                            imGroupManager.setPublishDate(GroupChatDetailActivity.this.bean.getResult().getNoticeUpdateTime());
                            imGroupManager.setGroupId(GroupChatDetailActivity.this.bean.getResult().getGroupId());
                            imGroupManager.setGroupName(GroupChatDetailActivity.this.bean.getResult().getGroupName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        work.request("正在加载数据...");
    }

    /**
     * 清空群聊天记录
     */
    private void clearGroupHistory() {
        // Local messages are cleared only if a conversation exists, but the toast and event below
        // happen either way.
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        Toast.makeText(this, R.string.messages_are_empty, Toast.LENGTH_SHORT).show();
        MobclickAgentUtils.onEvent("kUMEvent_IM_ConversationSetting_Group_ClearMessages");
    }

    @Override
    public void onClick(View v) {
        // Clicks from the six views registered in initBaseView land here, keyed by view id.
        switch (v.getId()) {
            case R.id.btn_delete://删除或退群
                deleteGroup();
                break;
            case R.id.linear_group_image:
                // Only the owner can change the logo; for anyone else the click does nothing.
                // Passing true makes both the camera and album results come back under CROP.
                if (imGroupManager != null && imGroupManager.getId() != null) {
                    if (imGroupManager.getId().equals(EMClient.getInstance().getCurrentUser())) {
                        setGroupImage(true);
                    }
                }
                break;
            case R.id.rl_group_announcement:
                // Only the owner, and only while no notice exists yet, goes straight to the
                // editor. Everyone else, including an owner with a notice, opens the viewer once
                // the group has loaded.
                if (imGroupManager != null && imGroupManager.getId() != null
                        && imGroupManager.getId().equals(EMClient.getInstance().getCurrentUser()) && TextUtils.isEmpty(imGroupManager.getNotice())) {
                    Intent intent = new Intent(mActivity, EditGroupAnnouncementActivity.class);
                    intent.putExtra("groupId", mGroupId);
                    startActivityForResult(intent, UPDATE_ANNOUNCEMWNT);
                } else if (imGroupManager != null) {
                    Intent intent = new Intent(mActivity, GroupAnnouncementActivity.class);
                    intent.putExtra("imGroupManager", imGroupManager);
                    startActivityForResult(intent, UPDATE_ANNOUNCEMWNT);
                }
                break;
            case R.id.rl_group_name:
                // Only the owner opens the name editor, and its result comes back under
                // UPDATE_NAME.
                if (imGroupManager != null && imGroupManager.getId() != null) {
                    if (imGroupManager.getId().equals(EMClient.getInstance().getCurrentUser())) {
                        Intent intent = new Intent(mActivity, GroupNameActivity.class);
                        intent.putExtra("groupId", imGroupManager.getGroupId());
                        startActivityForResult(intent, UPDATE_NAME);
                    }
                }
                break;
            case R.id.tv_all_group_member://全部群成员
                MobclickAgentUtils.onEvent("kUMEvent_IM_ConversationSetting_Group_GroupMemberLook");
                // Members go to the full list screen as a Gson JSON string. The isChecked
                // preference is reset to false before launch, and a RESULT_OK result reloads the
                // members.
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent(mActivity, AllGroupMemberActivity.class);
                    intent.putExtra("members", new Gson().toJson(list));
                    intent.putExtra("group_id", mGroupId);
                    intent.putExtra("custom_edit", isCustomEdit);
                    SharedPreUtil.setBooleanShared("isChecked", false, getApplicationContext());
                    startActivityForResult(intent, REQUEST_EDIT_MEMBER);
                } else {
                    Tools.showToast("无法获取群成员列表", getApplicationContext());
                }
                break;
            case R.id.tv_clean_chat_record://清空聊天记录
                // Clearing needs confirmation: the right button clears, and the left button only
                // closes the dialog.
                MessageDialog mesgDialog = new MessageDialog("提示", "确定清空沟通记录吗？", "取消", "确定");
                mesgDialog.setButtonLisener(new MessageDialog.OnMessageDialogListener() {
                    @Override
                    public void onRightClick() {
                        clearGroupHistory();
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                mesgDialog.show(getFragmentManager(), "clean_record");
                break;
            default:
                break;
        }
    }

    /**
     * 删除或退群
     */
    private void deleteGroup() {
        // Sends the group id with the stored ImOwnerId as the operator. The same request goes out
        // whether the button reads delete-and-exit or leave group. On success the screen returns
        // RESULT_OK with no data and closes; on failure it stays open.
        DelCustomGroupReq bean = new DelCustomGroupReq();
        bean.groupId = mGroupId;
        bean.operId = SharedPreUtil.getStringShared("ImOwnerId", getApplicationContext());
        DoNetWork work = new DoNetWork(this, mHttpConfig, EmptyBean.class, bean, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

        });
        work.request(true);
    }

    /**
     * 设置群聊头像
     */
    private void setGroupImage(final boolean isCrop) {
        // Shows a bottom chooser for camera or album, and its third item does nothing. The
        // listener's requestCode field is set by each pick just before the launch.
        BottomPopupWindow window = new BottomPopupWindow(this, null, null);
        window.setOnPickTypeSelectListener(new BottomPopupWindow.OnPickTypeSelectListener() {
            int requestCode;

            @Override
            public void byCamera() {
                Intent takeIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // When cropping, the camera file gets a name made from the current millisecond
                // count plus .jpg. That name is saved with commit, which writes synchronously, so
                // onActivityResult can rebuild the path after the camera returns.
                String path = "im_group_image.jpg";
                if (isCrop) {
                    // The camera and the album both report under CROP when isCrop is true, so the
                    // CROP handler has to accept either a path list in the data or none.
                    requestCode = CROP;
                    SharedPreferences sp = getSharedPreferences("im", Context.MODE_PRIVATE);
                    path = System.currentTimeMillis() + ".jpg";
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("im_group_image", path);
                    editor.commit();
                } else {
                    requestCode = TAKE_PICTURE;
                }
                // The camera writes the photo to the named file inside Common.CACHEPATH.
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Common.CACHEPATH, path)));
                startActivityForResult(takeIntent, requestCode);
            }

            @Override
            public void threeItemOnClick() {

            }

            @Override
            public void byAlbum() {
                if (isCrop) {
                    requestCode = CROP;
                } else {
                    requestCode = CHOOSE_PICTURE;
                }
                Intent chooseIntent = new Intent();
                chooseIntent.setClass(GroupChatDetailActivity.this, PhotoWallActivity.class);
                // The picker is limited to one photo. onActivityResult reads the selection as a
                // JSON list of paths under StringObj.
                chooseIntent.putExtra("select_limit", 1);
                startActivityForResult(chooseIntent, requestCode);
            }
        });
        window.show(this);
    }

    /**
     * Request codes for the member list, name editor and announcement screens. They are kept well
     * above the picture codes so the two sets do not collide.
     */
    public static final int REQUEST_EDIT_MEMBER = 10000;
    private static final int UPDATE_NAME = 10001;
    private static final int UPDATE_ANNOUNCEMWNT = 10002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first, then this switch handles its own codes.
        super.onActivityResult(requestCode, resultCode, data);
        String strObj;
        switch (requestCode) {
            case CROP://裁剪返回
                if (resultCode == RESULT_OK) {
                    String path;
                    // A StringObj extra means an album pick. The JSON is parsed into a path list
                    // and each path is uploaded; a missing, empty or zero-length value shows the
                    // failure toast.
                    if (data != null && data.hasExtra("StringObj")) {

                        strObj = data.getStringExtra("StringObj");
                        if (!TextUtils.isEmpty(strObj)) {
                            List<String> strList = new Gson().fromJson(strObj, new TypeToken<List<String>>() {
                            }.getType());//获取图片路径
                            if (strList != null && strList.size() != 0) {
                                for (String str : strList) {
                                    path = str;
                                    uploadGroupHeaderReq(path);
                                }
                            } else {
                                Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // No path list means the camera wrote to the file whose name was saved before
                        // launch. An empty saved name leaves just Common.CACHEPATH as the path.
                        SharedPreferences sp = getSharedPreferences("im", Context.MODE_PRIVATE);
                        path = sp.getString("im_group_image", "");
                        path = Common.CACHEPATH + path;
                        uploadGroupHeaderReq(path);
                    }
                }
                break;
            case REQUEST_EDIT_MEMBER:
                // Members are reloaded only when the member list screen reports a change.
                if (resultCode == Activity.RESULT_OK) {
                    //返回刷新界面
                    getGroupMembers();
                }
                break;
            case UPDATE_NAME:
                //更新群名
                if (resultCode == RESULT_OK && data != null) {
                    // Shows the new name from the name extra, then asks ImHelper to sync contacts
                    // so other screens pick it up.
                    String name = data.getStringExtra("name");
                    tvGroupName.setText(name);
                    ImHelper.getInstance().syncContacts();
                }
                break;
            case UPDATE_ANNOUNCEMWNT:
                //更新群公告
                if (resultCode == RESULT_OK && data != null) {
                    // Updating the snapshot's notice changes where the next announcement click
                    // goes: a non-empty notice sends even the owner to the viewer. imGroupManager
                    // is non-null here because this request is launched only when it exists.
                    String addoument = data.getStringExtra("announcement");
                    imGroupManager.setNotice(addoument);
                    tvGroupAnnouncement.setText(data.getStringExtra("announcement"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改群信息请求
     */
    private void updateInfo(final String url) {
        // Sends the group id, the SDK's current user and the uploaded logo URL. It depends on
        // imGroupManager, which exists here because the upload is reachable only through the
        // owner-gated logo click.
        UpdateGroupInfoReq bean = new UpdateGroupInfoReq();
        bean.groupId = imGroupManager.getGroupId();
        bean.operAccount = EMClient.getInstance().getCurrentUser();
        bean.logo = url;
        DoNetWork work = new DoNetWork(this, mHttpConfig, EmptyBean.class, bean, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    ToastUtils.showShortMes(getApplicationContext(), "设置成功");
                    ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(url),
                            ivImage);
                    ivImage.setVisibility(View.VISIBLE);
                    tvNoSetImage.setVisibility(View.GONE);

                    try {
                        // Updates the first stored ImGroup row with this group id so the local
                        // copy shows the new logo. A missing row is skipped, and database errors
                        // are only printed.
                        ImGroup group = app.getDbManager().selector(ImGroup.class).where("groupId", "=", imGroupManager.getGroupId()).findFirst();
                        if (group != null) {
                            group.setLogo(url);
                            app.getDbManager().saveOrUpdate(group);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortMes(getApplicationContext(), "设置失败");
                }
            }
        });
        work.request(true, "提交中...");
    }

    /**
     * Uploads the chosen file under the IM_CIRCLE_IMAGE module. On success the first returned
     * file's URL goes to updateInfo; on failure only a toast appears. The start, progress and
     * finish callbacks do nothing.
     */
    private void uploadGroupHeaderReq(final String path) {
        File file = new File(path);
        FileUploadUtil upload = new FileUploadUtil(this, null, file, FileUploadUtil.FileUploadModule.IM_CIRCLE_IMAGE);
        upload.setOnFileUploadCallBack(new FileUploadUtil.OnFileUploadCallBack() {
            @Override
            public void onUploadFinish(Object cookie) {

            }

            @Override
            public void onUploadResponse(boolean success, List<FileInfo> result, Object cookie) {
                if (success) {
                    MobclickAgentUtils.onEvent("kUMEvent_IM_ConversationSetting_Group_GroupPortraitChange");
                    String logoUrl = result.get(0).getUrl();
                    updateInfo(logoUrl);
                } else {
                    ToastUtils.showShortMes(GroupChatDetailActivity.this, "上传失败");
                }
            }

            @Override
            public void onUploadProgress(float progress, long total, Object cookie) {

            }

            @Override
            public void onUploadStart(Object cookie) {

            }
        });
        upload.upload();
    }


    @Override
    public void onBackPressed() {
        // Leaving by back (the key or the header's button) reports RESULT_OK with the currently
        // shown group name, so the caller can refresh the title even when the name was not
        // changed. A delete keeps its own RESULT_OK without data, which tells the chat to close.
        Intent intent = new Intent();
        intent.putExtra("groupName", tvGroupName.getText());
        setResult(RESULT_OK, intent);
        // The result must be set before the base class finishes the activity, or the caller would
        // not receive it.
        super.onBackPressed();
    }

}
