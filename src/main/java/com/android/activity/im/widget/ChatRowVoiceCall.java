/*
 * Chat row for call-record messages. The base row calls onInflateView, onFindViewById and
 * onSetUpView, which here inflate the call layout into this view, find its text view and show the
 * message's text body.
 */
package com.android.activity.im.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavo.android.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 语音、视频通话记录的消息行（文字消息，带 is_voice_call / is_video_call 属性）
 */
public class ChatRowVoiceCall extends EaseChatRow {

    private TextView contentvView;

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.im_row_voice_call, this);
    }

    @Override
    protected void onFindViewById() {
        contentvView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // The cast assumes a text body. Any other body type throws ClassCastException.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        contentvView.setText(txtBody.getMessage());
    }

    /**
     * Empty, so updates and bubble clicks change nothing for this row.
     */
    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }
}
