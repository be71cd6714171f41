/*
 * Backs a chat RecyclerView with a list of MessageItem. getItemViewType picks one of five row
 * kinds, onCreateViewHolder inflates the matching layout, and onBindViewHolder writes the message
 * text into the row. The row kind comes from the row's index alone, so a given list position
 * always gets the same layout whatever message it holds. ChatViewHolder looks up both the
 * own-message and other-message text views in every row, so one holder class serves all five
 * layouts.
 */
package com.android.activity.im.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.im.bean.MessageItem;
import com.velsavo.android.R;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    /**
     * Rows are read from this list by index, and getItemCount returns its size, so it must not be
     * null.
     */
    List<MessageItem> list;
    private static final int TYPE_MY_MESSAGE = 1;
    private static final int TYPE_OTHER_MESSAGE = 2;
    private static final int TYPE_LAST_CHAT_TIME = 3;
    private static final int TYPE_MY_IMAGE = 5;
    private static final int TYPE_OTHER_IMAGE = 6;
    private final LayoutInflater layoutInflater;

    public ChatAdapter(Context context, List<MessageItem> list) {
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = null;
        // Each value getItemViewType can return has a case here, so inflate is set for every type
        // the adapter reports.
        switch (viewType) {
            case TYPE_MY_MESSAGE:
                inflate = layoutInflater.inflate(R.layout.item_im_chat_me_message_layout, parent, false);
                break;
            case TYPE_OTHER_MESSAGE:
                inflate = layoutInflater.inflate(R.layout.item_im_chat_other_message_layout, parent, false);
                break;
            case TYPE_LAST_CHAT_TIME:
                inflate = layoutInflater.inflate(R.layout.item_im_chat_time_layout, parent, false);
                break;
            case TYPE_MY_IMAGE:
                inflate = layoutInflater.inflate(R.layout.item_im_chat_me_image_layout, parent, false);
                break;
            case TYPE_OTHER_IMAGE:
                inflate = layoutInflater.inflate(R.layout.item_im_chat_other_image_layout, parent, false);
                break;
        }
        return new ChatViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        if(holder instanceof ChatViewHolder) {
            // Only the two text kinds get content, and time and image rows get nothing at bind
            // time. The type is recomputed from the position: position 0 fills tvMyMessage and
            // position 2 fills tvOtherMessage.
            if(getItemViewType(position) == TYPE_MY_MESSAGE)
            holder.tvMyMessage.setText(list.get(position).getContent());
            if(getItemViewType(position) == TYPE_OTHER_MESSAGE){
                holder.tvOtherMessage.setText(list.get(position).getContent());
            }if(getItemViewType(position) == TYPE_LAST_CHAT_TIME){

            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed index mapping: 0 is own text, 3 is time, 5 is own image and 6 is other image.
        // Every other index, such as 1, 2, 4 or 7, is another user's text.
        if(position == 0){
            return TYPE_MY_MESSAGE;
        }
        if(position == 3){
            return TYPE_LAST_CHAT_TIME;
        }if(position == 5){
            return TYPE_MY_IMAGE;
        }if(position == 6){
            return TYPE_OTHER_IMAGE;
        }
        return TYPE_OTHER_MESSAGE;
    }

    class ChatViewHolder extends RecyclerView.ViewHolder{
        TextView tvMyMessage,tvOtherMessage;
        public ChatViewHolder(View itemView) {
            super(itemView);
            tvMyMessage = (TextView) itemView.findViewById(R.id.tv_my_message);
            tvOtherMessage = (TextView) itemView.findViewById(R.id.tv_other_message);
        }
    }
}
