/*
 * Shows the settings page for a one-to-one chat whose peer id arrives as the "imId" intent extra:
 * do-not-disturb and pin-to-top switches, a clear-history action, and the peer's name and avatar.
 * initBaseView first reads stored state: the current user's do-not-disturb id list from
 * SharedPreUtil and the pinned id set in SetTopConversations. It presets both switches from that
 * state and only then attaches their listeners, so the presetting neither saves anything nor
 * reports events. initBaseData then requests the member detail and fills in the name and photo.
 * The mUserInfo it stores is what the avatar click needs to open the contact page.
 */
package com.android.activity.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.im.ImHelper;
import com.android.activity.im.bean.MemberDetailBean;
import com.android.activity.im.bean.MemberDetailInfoBean;
import com.android.http.reply.GetMemberDetailReg;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.LogUtil;
import com.velsavo.jujianglibs.util.MessageDialog;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.widget.switchbutton.SwitchButton;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.SetTopConversations;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_chat_detail)
public class ChatDetailActivity extends com.android.activity.BaseActivity {
    private TextView mTvName;
    private SwitchButton mSwitchStick;
    private SwitchButton mSwitchNoRemind;
    private CircleImageView mCivPhoto;

    private EMConversation conversation;
    private Activity mActivity;
    /**
     * Stays null until the member-detail request in initBaseData succeeds and returns a result;
     * the avatar click depends on it.
     */
    private MemberDetailInfoBean mUserInfo;
    private String mImId;
    private String currentUsernName;
    /**
     * Ids of chats muted for the current user; may be null when nothing was stored, which is
     * checked both when presetting and when toggling.
     */
    private List<String> disabledIDs;

    @Override
    public void initBaseView() {
        mActivity = this;
        currentUsernName = ImHelper.getInstance().getCurrentUsernName();
        // Read before any listener is attached, and keyed by the current user name so each account
        // keeps its own muted list.
        disabledIDs = SharedPreUtil.getDisable(mActivity, currentUsernName);
        mImId = getIntent().getStringExtra("imId");
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.hideGrayLine();
        bar.setTitle("沟通详情");
        mTvName = (TextView) getView(R.id.tv_name);
        final TextView tv_clean_chat_record = (TextView) getView(R.id.tv_clean_chat_record);
        tv_clean_chat_record.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final MessageDialog dialog = new MessageDialog("提示",
                        "确定清空沟通记录吗？", "取消", "确定");
                dialog.setButtonLisener(new MessageDialog.OnMessageDialogListener() {

                    @Override
                    public void onRightClick() {
                        clearSingleHistory();
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                dialog.show(getFragmentManager(), "clean_record");
            }
        });
        mSwitchStick = (SwitchButton) getView(R.id.switch_stick);
        mSwitchNoRemind = (SwitchButton) getView(R.id.switch_no_remind);
        mCivPhoto = (CircleImageView) getView(R.id.civ_icon);
        // Presetting happens before the listener is set below, so checking the switch here does
        // not write the list back or report an event.
        if (disabledIDs != null && disabledIDs.size() != 0) {
            if (disabledIDs.contains(mImId)) {
                mSwitchNoRemind.setChecked(true);
            }
        }

        // The result may be null, so every later use either checks for null or runs inside a
        // catch.
        conversation = EMClient.getInstance().chatManager().getConversation(mImId, EMConversation.EMConversationType.Chat);
        // 获取置顶消息
        if (SetTopConversations.getInstance().getIds().size() != 0) {
            // Turns the pin switch on when any stored pinned id equals this conversation's id;
            // with a null conversation the switch stays off.
            for (String conversationId : SetTopConversations.getInstance().getIds()) {
                if (conversation != null) {
                    if (conversationId.equals(conversation.conversationId())) {
                        mSwitchStick.setChecked(true);
                    }
                }
            }
        }
        mCivPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Before initBaseData's request succeeds, or when it returns no user, tapping the
                // avatar only shows a toast instead of opening ContactsInfoActivity.
                if (mUserInfo != null) {
                    Intent mIntent = new Intent(mActivity,
                            ContactsInfoActivity.class);
                    mIntent.putExtra("type", mUserInfo.getUserType());
                    mIntent.putExtra("userId", mUserInfo.getUserId());
                    startActivity(mIntent);
                } else {
                    Tools.showToast("获取用户信息失败", getApplicationContext());
                }
            }
        });

        mSwitchNoRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Creates the list when nothing was stored, so the first toggle still has
                // something to save.
                if (disabledIDs == null) {
                    disabledIDs = new ArrayList<>();
                }
                // Checking appends mImId and unchecking removes it if present; the whole list is
                // then written back under the current user name.
                if (isChecked) {
                    disabledIDs.add(mImId);
                } else {
                    if (disabledIDs.contains(mImId)) {
                        disabledIDs.remove(mImId);
                    }
                }
                SharedPreUtil.setDisable(disabledIDs, mActivity, currentUsernName);
                MobclickAgentUtils.onEvent("kUMEvent_IM_ConversationSetting_Sinle_SetNoDisturb");
            }
        });

        mSwitchStick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A failure while updating the pinned set, such as a null conversation, is logged
                // and swallowed, so the analytics event below is still sent.
                try {
                    if (isChecked) {
                        SetTopConversations.getInstance().addId(conversation.conversationId());
                    } else {
                        if (SetTopConversations.getInstance().getIds().contains(conversation.conversationId())) {
                            SetTopConversations.getInstance().removeId(conversation.conversationId());
                        }
                    }
                } catch (Exception e) {
                    LogUtil.error(getApplicationContext().getClass().getSimpleName(), e.toString());
                }
                MobclickAgentUtils.onEvent("kUMEvent_IM_ConversationSetting_Sinle_SetTop");
            }
        });
        MobclickAgentUtils.onEvent("kUMEvent_IM_Entrance_ConversationSetting_Single");
    }

    /**
     * Clears the local messages only when a conversation exists; the "messages are empty" toast
     * and the event fire in either case.
     */
    private void clearSingleHistory() {
        if (conversation != null)
            conversation.clearAllMessages();
        Toast.makeText(this, R.string.messages_are_empty, Toast.LENGTH_SHORT).show();
        MobclickAgentUtils.onEvent("kUMEvent_IM_ConversationSetting_Sinle_ClearMessages");
    }

    @Override
    public void initBaseData() {
        GetMemberDetailReg req = new GetMemberDetailReg();
        req.imid = mImId;
        // Shows the loading text while the request runs; the callback changes the views only when
        // it reports success.
        new DoNetWork(mActivity, mHttpConfig, MemberDetailBean.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean isSucess, Object result) {
                        if (isSucess) {
                            try {
                                MemberDetailBean mBean = (MemberDetailBean) result;
                                if (mBean != null) {
                                    mUserInfo = mBean.getResult();
                                    if (mUserInfo != null) {
                                        // User type "1" shows the user name directly. Any other
                                        // type joins the non-null student names with "、" and
                                        // appends "的" plus the relation, so names A and B with
                                        // relation R give "A、B的R". When the detail list is null,
                                        // the text is empty.
                                        if ("1".equals(mUserInfo.getUserType())) {
                                            mTvName.setText(mUserInfo.getUserName());
                                        } else {
                                            MemberDetailInfoBean.DetailBean mDetailBean = null;
                                            StringBuffer nameBuff = new StringBuffer();
                                            if (mUserInfo.getDetail() != null) {
                                                for (int i = 0; i < mUserInfo.getDetail().size(); i++) {
                                                    mDetailBean = mUserInfo.getDetail().get(i);
                                                    if (mDetailBean != null) {
                                                        if (i > 0) {
                                                            nameBuff.append("、");
                                                        }
                                                        nameBuff.append(mDetailBean.getStuName());
                                                    }
                                                }
                                                nameBuff.append("的");
                                                nameBuff.append(mUserInfo.getRelation());
                                            }
                                            mTvName.setText(nameBuff.toString());
                                        }
                                        // The avatar path from getOperImg is turned into a full
                                        // address by Tools.getCommpleteAddress before loading.
                                        ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(mUserInfo.getOperImg()), mCivPhoto);
                                    } else {
                                        // 接口没有返回聊天对象数据
                                        mTvName.setText(mImId);
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while reading the result is only printed, and the
                                // views keep whatever text they had.
                                e.printStackTrace();
                            }
                        }
                    }
                }).request("正在加载数据...");
    }
}
