/*
 * Lists groups, each with a logo or a text badge, the group name and, during a search, a label
 * saying what the group contains, and narrows them through a Filter. The full list given at
 * construction and the shown list start as one object; performFiltering searches the full list by
 * group name or simple spelling, and publishResults replaces the shown list. isSearch only toggles
 * the contains label, while mKeyWords only drives the blue highlight in names. A search screen
 * therefore sets both alongside filtering.
 */
package com.android.activity.im.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.hyphenate.easeui.domain.ImGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表、搜索群组adapter
 *
 * 调用方法：
 *          1、getView(int position, View convertView, ViewGroup parent)  BaseAdapter类的方法
 *          2、getFilter()
 *          3、showKeyWordsColor(CharSequence keyWords)
 * */
public class NewGroupAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * Controls whether the "包含：" label may appear; it is off by default, so a plain group list
     * hides it.
     */
    private boolean isSearch = false;
    private String mKeyWords;
    private List<ImGroup> mContactData = null;
    /**
     * Full list the filter searches; only the constructor assigns it.
     */
    private List<ImGroup> mContactUnfilteredData;
    private MyFilter myFilter;

    public NewGroupAdapter(Context context,List<ImGroup> data){
        this.mContext = context;
        this.mContactData = data;
        // Until a filter result is published, both fields refer to this same list.
        mContactUnfilteredData = this.mContactData;
    }

    @Override
    public Filter getFilter() {

        if(myFilter == null){
            myFilter = new MyFilter();
        }
        return myFilter;
    }

    /**
     * Rows are redrawn at once so label visibility follows the new mode.
     */
    public void setIsSearch(boolean isSearch){
        this.isSearch = isSearch;
        notifyDataSetChanged();
    }

    public void showKeyWordsColor(CharSequence prefix){
        if(TextUtils.isEmpty(prefix)){
            mKeyWords = null;
        }else{
            mKeyWords = prefix.toString();
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the shown list; before any filtering that is also the list the filter searches, so
     * later searches find nothing.
     */
    public void clear() {
        mKeyWords = null;
        
        if(mContactData != null)
            mContactData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContactData == null ? 0 : mContactData.size();
    }

    @Override
    public ImGroup getItem(int position) {
        return mContactData == null ? null : mContactData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private class ViewHolder{
        FrameLayout photo;
        TextView groupIcon;
        CircleImageView groupImg;
        TextView groupName;
        TextView tvSearchLabel;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The ViewHolder is kept in the row tag, so recycled rows skip the view lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group, null);
            viewHolder.photo = (FrameLayout)convertView.findViewById(R.id.fl_group_icon);
            viewHolder.groupIcon = (TextView)convertView.findViewById(R.id.tv_group_icon);
            viewHolder.groupImg = (CircleImageView) convertView.findViewById(R.id.civ_group_icon);
            viewHolder.groupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            viewHolder.tvSearchLabel = (TextView) convertView.findViewById(R.id.tv_group_search_lable);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImGroup group = getItem(position);

        if (group != null) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("包含：").append(group.getContain());
            viewHolder.tvSearchLabel.setText(stringBuffer.toString());
            // The label text is always set but shown only in search mode with a non-empty contain
            // value; otherwise it is GONE and takes no space.
            viewHolder.tvSearchLabel.setVisibility(isSearch && !TextUtils.isEmpty(group.getContain())?View.VISIBLE :View.GONE);

            // Only entries whose contacts type is "group" get the icon frame; all others hide it.
            if("group".equals(group.getContactsType())){
                viewHolder.photo.setVisibility(View.VISIBLE);
                // Each branch sets the visibility of both the badge and the image, because a
                // recycled row may come from the other branch.
                if(TextUtils.isEmpty(group.getLogo())){
                    viewHolder.groupImg.setVisibility(View.GONE);
                    viewHolder.groupIcon.setVisibility(View.VISIBLE);
                    // Without a logo, the type picks the badge background and its short label;
                    // types 4 and 5 share the school background and differ only in text.
                    switch (group.getType()){
                        case 1:
                            viewHolder.groupIcon.setBackgroundResource(R.drawable.group_classes_bg);
                            viewHolder.groupIcon.setText("班级");
                            break;
                        case 2:
                            viewHolder.groupIcon.setBackgroundResource(R.drawable.group_grade_bg);
                            viewHolder.groupIcon.setText("年级");
                            break;
                        case 3:
                            viewHolder.groupIcon.setBackgroundResource(R.drawable.group_department_bg);
                            viewHolder.groupIcon.setText("部门");
                            break;
                        case 4:
                            viewHolder.groupIcon.setBackgroundResource(R.drawable.group_school_bg);
                            viewHolder.groupIcon.setText("学校");
                            break;
                        case 5:
                        {
                            viewHolder.groupIcon.setBackgroundResource(R.drawable.group_school_bg);
                            viewHolder.groupIcon.setText("群");
                        }
                            break;
                    }
                }else{
                    // A logo replaces the badge; its address is completed by
                    // Tools.getCommpleteAddress before it is loaded into the circular image.
                    viewHolder.groupImg.setVisibility(View.VISIBLE);
                    viewHolder.groupIcon.setVisibility(View.GONE);
                    ImageLoaderUtil.displayHead(
                            Tools.getCommpleteAddress(group.getLogo()),
                            viewHolder.groupImg);
                }
            }else{
                viewHolder.photo.setVisibility(View.GONE);
            }

            showName(group, viewHolder.groupName);

        }
        return convertView;
    }

    /**
     * The keyword is searched in the group name first, then the upper-cased keyword in the simple
     * spelling, and that position is applied to the name. Example: name "初三二班", spelling "CSEB",
     * keyword "eb" finds nothing in the name and index 2 in the spelling, so "二班" turns blue. A
     * null keyword or a -1 index makes indexOf or setSpan throw, and the catch shows the plain
     * name.
     */
    private void showName(ImGroup group, TextView nameText) {
        String name = "";
        String initialStr = "";

        name = group.getGroupName();
        initialStr = group.getSimpleSpelling();

        try {
            int index = name.indexOf(mKeyWords);// 关键字所在的位置
            if(index == -1){
                index = initialStr.indexOf(mKeyWords.toUpperCase());
            }
            SpannableString spannableString = new SpannableString(name);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    mContext.getResources().getColor(R.color.blue));// 关键字颜色
            spannableString.setSpan(colorSpan, index, index + mKeyWords.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(spannableString);
        } catch (Exception e) {
            nameText.setText(name);
        }

    }

    /**
     * performFiltering runs on a worker thread and publishResults on the UI thread under Android's
     * Filter, so only the latter swaps the shown list.
     */
    private class MyFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The null result makes publishResults return early and leave the adapter unchanged.
            if(mContactUnfilteredData == null){
                return null;
            }
            if(constraint == null || constraint.length() == 0){

                // An empty query hands back the full list object itself.
                List<ImGroup> list = mContactUnfilteredData;
                results.values =list;
                results.count = list.size();

            }else{
                String keyWord = constraint.toString();
                List<ImGroup> retList = new ArrayList<>();
                String userName;
                // A group matches when the keyword occurs in its name or the upper-cased keyword
                // occurs in its simple spelling; groups with an empty name or spelling never
                // match. Example: keyword "cs" matches spelling "CSEB".
                for(ImGroup group : mContactUnfilteredData){
                    if(group != null){
                        userName = group.getGroupName();
                        if(!TextUtils.isEmpty(userName)
                                && !TextUtils.isEmpty(group.getSimpleSpelling()))
                            if(userName.indexOf(keyWord) != -1 || group.getSimpleSpelling().indexOf(keyWord.toUpperCase()) != -1){
                                retList.add(group);
                            }
                    }

                }

                results.values = retList;
                results.count = retList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if(results == null){

                return;
            }
            mContactData = (List<ImGroup>) results.values;
            // No matches invalidates the data set; any match only signals a change.
            if(results.count > 0){
                notifyDataSetChanged();
            }else{
                notifyDataSetInvalidated();
            }
        }
    }
}
