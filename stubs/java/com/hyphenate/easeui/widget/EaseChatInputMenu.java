// Stand-in for the EaseUI library's EaseChatInputMenu (Hyphenate IM UI kit): the text box with
// its send button, the emoji panel and a row of extra items (video, location, ...) that the chat
// screen registers.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;

public class EaseChatInputMenu extends LinearLayout {
    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    public interface ExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    /** The text box and send button. */
    public static class PrimaryMenu extends LinearLayout {
        private final EditText editText;
        private final Button sendButton;

        PrimaryMenu(Context context) {
            super(context);
            editText = new EditText(context);
            addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            sendButton = new Button(context);
            sendButton.setText("发送");
            addView(sendButton);
        }

        public EditText getEditText() {
            return editText;
        }
    }

    private final PrimaryMenu primaryMenu;
    private final EaseEmojiconMenu emojiconMenu;
    private final LinearLayout extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primaryMenu = new PrimaryMenu(context);
        addView(primaryMenu);
        emojiconMenu = new EaseEmojiconMenu(context);
        addView(emojiconMenu);
        extendMenu = new LinearLayout(context);
        addView(extendMenu);
        primaryMenu.sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = primaryMenu.editText.getText().toString();
                if (content.length() > 0 && listener != null) {
                    primaryMenu.editText.setText("");
                    listener.onSendMessage(content);
                }
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public PrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, final int itemId, final ExtendMenuItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(nameRes);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(itemId, v);
                }
            }
        });
        extendMenu.addView(item);
    }
}
