/*
 * Shows a group's members as avatar-and-name cells, built with the classic BaseAdapter view-holder
 * pattern over a list held by reference. getCount caps the cells at twelve. getItem returns null
 * past the end of the list, and getView then leaves the cell's contents as they were. setItems
 * swaps in a new list, but only when that list is not empty.
 */
package com.android.activity.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.im.bean.MembersInfoBean;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;

import java.util.List;

public class GroupChatDetailAdapter extends BaseAdapter {
    private List<MembersInfoBean> list;
    private Context               mContext;


    public GroupChatDetailAdapter(Context mContext, List<MembersInfoBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // With 20 members only positions 0 to 11 are asked for; a list of 5 yields 5.
        if (list.size() > 12)
            return 12;
        return list.size();
    }

    @Override
    public MembersInfoBean getItem(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder is built once per inflated cell and stored in its tag, so recycled cells
            // skip the findViewById lookups.
            convertView = View.inflate(mContext, R.layout.item_group_chat_detail, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.civ_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MembersInfoBean bean = getItem(position);
        if (bean != null) {
            // The remark name wins. Otherwise a type "1" user shows the user name, and every other
            // user shows the student name, the character 的 and the relation joined without spaces.
            if (!TextUtils.isEmpty(bean.getRemarkName())) {
                holder.name.setText(bean.getRemarkName());
            } else {
                if ("1".equals(bean.getUserType())) {
                    holder.name.setText(bean.getUserName());
                } else {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(bean.getStuName()).append("的").append(bean.getRelation());
                    holder.name.setText(stringBuffer.toString());
                }
            }
            ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(bean.getOperImg()), holder.icon);
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView       name;
        public CircleImageView icon;
    }

    public void setItems(List list) {
        // An empty list is ignored and the previous members stay shown. This method does not call
        // notifyDataSetChanged itself.
        if (!list.isEmpty()) {
            this.list = list;
        }
    }
}
