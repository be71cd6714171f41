// Stand-in for the EaseUI library's EaseChatFragment (Hyphenate IM UI kit, in the app's form with
// an EduBar header): one chat. Arguments "userId" and "chatType" (1 single, 2 group, 3 room);
// with "forward_msg_id" that message is sent on to this chat. Messages go through the IM SDK
// stand-in (kept in memory, never delivered). The helper set by setChatFragmentListener is asked
// about every message, click and menu item.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

import java.io.File;

public class EaseChatFragment extends Fragment {
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected static final int REQUEST_CODE_MAP = 1;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected String currentUser;
    protected EduBar eduBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected EMMessage contextMenuMessage;
    protected ClipboardManager clipboard;
    protected EaseChatInputMenu.ExtendMenuItemClickListener extendMenuItemClickListener;
    private EaseChatFragmentHelper chatFragmentHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        initView(view);
        setUpView();
    }

    protected void initView(View view) {
        eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_CHAT, getActivity(), view.findViewById(R.id.header_layout));
        messageList = (EaseChatMessageList) view.findViewById(R.id.message_list);
        inputMenu = (EaseChatInputMenu) view.findViewById(R.id.input_menu);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        extendMenuItemClickListener = new EaseChatInputMenu.ExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                if (chatFragmentHelper != null) {
                    // The helper's return value is dropped here, while in EaseUI a false return
                    // lets the fragment handle its own built-in items.
                    chatFragmentHelper.onExtendMenuItemClick(itemId, view);
                }
            }
        };
        // This adds nothing in this stub, while EaseUI's base fragment registers take-picture,
        // picture and location items here.
        registerExtendMenuItem();
    }

    /** The base screen has no extra items of its own; a subclass adds its items here. */
    protected void registerExtendMenuItem() {
    }

    protected void setUpView() {
        eduBar.setTitle(EaseUserUtils.getUserInfo(toChatUsername).getNick());
        eduBar.mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        eduBar.mSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });
        EMConversation.EMConversationType type = chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : chatType == EaseConstant.CHATTYPE_CHATROOM ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(username);
                }
            }
        });
        messageList.init(conversation, chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
            }
        });
        String forwardMsgId = fragmentArgs.getString("forward_msg_id");
        if (forwardMsgId != null) {
            forwardMessage(forwardMsgId);
        }
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    public void onBackPressed() {
        // This stub finishes at once, while EaseUI first lets the input menu close an open panel
        // and, for a group, clears its @-mention state.
        getActivity().finish();
    }

    protected void onBack() {
        onBackPressed();
    }

    protected void inputAtUsername(String username) {
        inputAtUsername(username, true);
    }

    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        if (username == null) {
            return;
        }
        String name = EaseUserUtils.getUserInfo(username).getNick();
        inputMenu.getPrimaryMenu().getEditText().append((autoAddAtSymbol ? "@" : "") + name + " ");
    }

    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // No status callback is set before sending, unlike EaseUI, whose fragment sets one so that
        // the list refreshes when the send ends.
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    protected void sendLocationMessage(double latitude, double longitude, String address) {
        sendMessage(EMMessage.createLocationSendMessage(latitude, longitude, address, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    protected void sendFileMessage(String filePath) {
        sendMessage(EMMessage.createFileSendMessage(filePath, toChatUsername));
    }

    /** Sends a picked file; a content Uri is resolved to its file through the media store. */
    protected void sendFileByUri(Uri uri) {
        String path = null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        } else {
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        // A path with no file is dropped silently here, while EaseUI shows a toast.
        if (path != null && new File(path).exists()) {
            sendFileMessage(path);
        }
    }

    /** Sends a copy of a stored message to this chat. */
    protected void forwardMessage(String forwardMsgId) {
        EMMessage message = EMClient.getInstance().chatManager().getMessage(forwardMsgId);
        if (message == null) {
            return;
        }
        // Image messages fall to the default case and are not forwarded in this stub, while EaseUI
        // forwards image as well as text messages.
        switch (message.getType()) {
            case TXT:
                sendMessage(EMMessage.createTxtSendMessage(((EMTextMessageBody) message.getBody()).getMessage(), toChatUsername));
                break;
            case LOCATION:
                EMLocationMessageBody location = (EMLocationMessageBody) message.getBody();
                sendLocationMessage(location.getLatitude(), location.getLongitude(), location.getAddress());
                break;
            case VIDEO:
                EMVideoMessageBody video = (EMVideoMessageBody) message.getBody();
                sendVideoMessage(video.getLocalUrl(), video.getLocalThumb(), video.getDuration());
                break;
            case FILE:
                sendFileMessage(((EMNormalFileMessageBody) message.getBody()).getLocalUrl());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MAP && resultCode == Activity.RESULT_OK && data != null) {
            // This stub sends even with a null or empty address, while EaseUI shows an error toast
            // instead of sending then.
            sendLocationMessage(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), data.getStringExtra("address"));
        }
    }
}
