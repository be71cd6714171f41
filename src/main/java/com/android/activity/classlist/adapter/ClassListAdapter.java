/*
 * Lists the user's classes. A row shows the class name, a head-teacher badge when getIsHeadTea()
 * is 1, and a chat entry only when the class has a group id. Taps on member, chat and culture, and
 * taps on the whole row, go to one OnClassItemListener with the item and the head-teacher flag.
 * The row tap and the culture tap both call onCultureClick. A null item gives an empty name,
 * hidden chat, and callbacks that receive null and false.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.classlist.model.ClassInfoModel;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ClassListAdapter extends MyBaseAdapter<ClassInfoModel> {
    /**
     * Looked up on each tap, so a listener set after binding still receives events; while it is
     * null, taps are ignored.
     */
    private OnClassItemListener listener;

    public ClassListAdapter(Context context, List<ClassInfoModel> list) {
        super(context, list);
    }

    /**
     * Every callback gets the bound item, which may be null, and the head-teacher flag worked out
     * at bind time.
     */
    public interface OnClassItemListener {

        void onMemberClick(ClassInfoModel item,boolean isHeadTeacher);

        void onChatClick(ClassInfoModel item,boolean isHeadTeacher);

        void onCultureClick(ClassInfoModel bean, boolean isHeadTeacher);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_list_item;
    }

    @Override
    public void getItemView(int position, View view, ViewHolder holder, final ClassInfoModel item) {
        final ImageView iv_class_master = (ImageView) holder.getView(R.id.iv_class_master);
        final TextView tv_class_member = (TextView) holder.getView(R.id.tv_class_member);
        final TextView tv_class_chat = (TextView) holder.getView(R.id.tv_class_chat);
        TextView tv_class_culture = (TextView) holder.getView(R.id.tv_class_culture);
        View view_class_placeholder = holder.getView(R.id.placeholder);
        // Computed once per bind and captured by all four click handlers. A null item or any value
        // other than 1 (for example 0 or 2) gives false and hides the badge.
        final boolean isHeadTeacher = (item != null && item.getIsHeadTea() == 1);
        iv_class_master.setVisibility(isHeadTeacher? View.VISIBLE : View.GONE);

        if (item == null) {
            holder.setText(R.id.tv_class_name, "");
            // INVISIBLE keeps the placeholder's space in the layout, while GONE on the chat entry
            // removes it.
            view_class_placeholder.setVisibility(View.INVISIBLE);
            tv_class_chat.setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_class_name, item.getClassName());
            // A null or empty group id means there is no chat to open. The placeholder then holds
            // the space and chat is hidden; otherwise the placeholder is removed and chat is
            // shown.
            if (TextUtils.isEmpty(item.getGroupId())) {
                view_class_placeholder.setVisibility(View.INVISIBLE);
                tv_class_chat.setVisibility(View.GONE);
            } else {
                view_class_placeholder.setVisibility(View.GONE);
                tv_class_chat.setVisibility(View.VISIBLE);
            }
        }

        // Click handlers are replaced on every bind, so they always refer to the item and flag of
        // the current bind.
        tv_class_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMemberClick(item, isHeadTeacher);
                }
            }
        });
        tv_class_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChatClick(item, isHeadTeacher);
                }
            }
        });
        tv_class_culture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCultureClick(item, isHeadTeacher);
                }
            }
        });

        // A tap anywhere else on the row calls the same onCultureClick as the culture button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCultureClick(item, isHeadTeacher);
                }
            }
        });
    }

    public void setOnClassItemListener(OnClassItemListener listener) {
        this.listener = listener;
    }
}
