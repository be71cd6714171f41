// Stand-in for the EaseUI library's EaseEmojiconMenu (Hyphenate IM UI kit): the emoji panel of
// the chat input menu; it keeps the emoji groups it is given (none are drawn).
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconMenu extends LinearLayout {
    private final List<EaseEmojiconGroupEntity> groups = new ArrayList<EaseEmojiconGroupEntity>();

    public EaseEmojiconMenu(Context context) {
        super(context);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmojiconGroup(EaseEmojiconGroupEntity group) {
        if (group != null) {
            groups.add(group);
        }
    }
}
