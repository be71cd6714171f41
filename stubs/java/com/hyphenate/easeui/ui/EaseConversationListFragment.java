// Stand-in for the EaseUI library's EaseConversationListFragment (Hyphenate IM UI kit, in the
// app's form with a "to chat" entry and pinned conversations): the list of conversations that hold
// messages, pinned ones (SetTopConversations) first, then the latest first. The error banner shows
// while the IM client is not connected (always, with the stand-in).
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.SetTopConversations;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
    protected FrameLayout errorItemContainer;
    protected TextView tvToChat;
    protected EaseConversationList conversationListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        errorItemContainer = (FrameLayout) getView().findViewById(R.id.fl_error_item);
        tvToChat = (TextView) getView().findViewById(R.id.tv_to_chat);
        conversationListView = (EaseConversationList) getView().findViewById(R.id.conversation_list);
    }

    protected void setUpView() {
        // Only the disconnected state is checked here, once when the view is set up, and nothing
        // in this stub hides the banner again; the EaseUI fragment instead registers a connection
        // listener and hides the banner when the client reconnects.
        if (!EMClient.getInstance().isConnected()) {
            onConnectionDisconnected();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        SetTopConversations top = SetTopConversations.getInstance();
        final List<String> pinned = top != null ? top.getIds() : new ArrayList<String>();
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                boolean pa = pinned.contains(a.conversationId()), pb = pinned.contains(b.conversationId());
                if (pa != pb) {
                    return pa ? -1 : 1;
                }
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    public void refresh() {
        if (conversationListView != null) {
            conversationListView.init(loadConversationList());
        }
    }
}
