// Stand-in for the EaseUI library's EaseChatRow (Hyphenate IM UI kit): the base of one message's
// row in the chat list. A subclass inflates its view, finds its children and fills them.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final EMMessage message;
    protected final int position;
    protected final BaseAdapter adapter;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        onInflateView();
        onFindViewById();
        onSetUpView();
    }

    /** Inflates the row's layout into this view. */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    /** Fills the views from the message. */
    protected abstract void onSetUpView();

    /** Called when the message's status changes. */
    protected abstract void onUpdateView();

    protected abstract void onBubbleClick();
}
