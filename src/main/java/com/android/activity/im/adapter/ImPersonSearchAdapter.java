/*
 * Shows contact search results as rows with an avatar, a name and the group the contact comes
 * from, and narrows them through a Filter. The adapter keeps two lists: the full list given at
 * construction and the list currently shown, which start as the same object. performFiltering
 * reads the full list and publishResults swaps in the matches. showKeyWordsColor stores the
 * keyword that showName colours blue inside each displayed name, so a caller sets the keyword from
 * the same text it filters with.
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
import android.widget.TextView;

import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.hyphenate.easeui.domain.ImPerson;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联系人结果adapter
 */
public class ImPersonSearchAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * Keyword coloured in names; null means no highlight, and showName then falls back to plain
     * text.
     */
    private String mKeyWords;
    private List<ImPerson> mContactData = null;
    /**
     * Full list the filter always searches; only the constructor assigns it.
     */
    private List<ImPerson> mContactUnfilteredData;
    private MyFilter myFilter;

    public ImPersonSearchAdapter(Context context, List<ImPerson> data){
        this.mContext = context;
        this.mContactData = data;
        // Both fields point at one list until the first filter result arrives, so a change made
        // through either is seen by both.
        mContactUnfilteredData = this.mContactData;
    }

    /**
     * Created on first request and reused, so every caller shares one filter instance.
     */
    @Override
    public Filter getFilter() {

        if(myFilter == null){
            myFilter = new MyFilter();
        }
        return myFilter;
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
     * Empties whichever list is shown; before any filtering that is the same list object the
     * filter searches, so later searches then find nothing.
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
    public ImPerson getItem(int position) {
        return mContactData == null ? null : mContactData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private class ViewHolder{
        CircleImageView personImg;
        TextView personName;
        TextView remark;
        TextView tvSearchLabel;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows carry their ViewHolder in the tag, so the findViewById lookups run once
        // per inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_im_person_search, null);
            viewHolder.personImg = (CircleImageView) convertView.findViewById(R.id.civ_person_icon);
            viewHolder.personName = (TextView) convertView.findViewById(R.id.tv_person_name);
            viewHolder.remark = (TextView) convertView.findViewById(R.id.tv_person_remark);
            viewHolder.tvSearchLabel = (TextView) convertView.findViewById(R.id.tv_person_search_lable);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImPerson contact = getItem(position);

        if (contact != null) {
            ImageLoaderUtil.displayHead(
                    Tools.getCommpleteAddress(contact.getOperImg()),
                    viewHolder.personImg);

            // userType "1" selects the user name and any other value the student name, the same
            // rule the filter uses for matching.
            showName(contact,"1".equals(contact.getUserType()), viewHolder.personName);
            StringBuffer sbBuffer = new StringBuffer();
            sbBuffer.append("来自：").append(contact.getGroupName());
            viewHolder.tvSearchLabel.setText(sbBuffer.toString());
        }
        return convertView;
    }

    /**
     * The keyword is looked up in the name first; if absent, the upper-cased keyword is looked up
     * in the simple spelling and that position is applied to the name. Example: name "张三",
     * spelling "ZS", keyword "s" gives index 1, so "三" turns blue. A null keyword makes indexOf
     * throw and a -1 index makes setSpan throw; the catch then shows the plain name.
     */
    private void showName(ImPerson contact,boolean isAdmin, TextView nameText) {
        String name = "";
        String initialStr = "";
        if(isAdmin){
            name = contact.getUserName();
            initialStr = contact.getSimpleSpelling();
        }else{
            name = contact.getStuName();
            initialStr = contact.getSimpleSpelling();
        }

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
     * Android runs performFiltering on a worker thread and publishResults on the UI thread, so
     * only publishResults replaces mContactData.
     */
    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The null result makes publishResults return without touching the adapter.
            if(mContactUnfilteredData == null){
                return null;
            }
            if(constraint == null || constraint.length() == 0){

                // An empty query restores the full list object itself, not a copy.
                List<ImPerson> list = mContactUnfilteredData;
                results.values =list;
                results.count = list.size();

            }else{
                String keyWord = constraint.toString();
                List<ImPerson> retList = new ArrayList<>();
                String userName;
                // A contact matches when the keyword occurs in its chosen name or the upper-cased
                // keyword occurs in its simple spelling; entries with either value empty never
                // match. Example: keyword "zs" matches spelling "ZS".
                for(ImPerson contcat : mContactUnfilteredData){
                    if(contcat != null){
                        if("1".equals(contcat.getUserType())){
                            userName = contcat.getUserName();
                        }else{
                            userName = contcat.getStuName();
                        }
                        if(!TextUtils.isEmpty(userName)
                                && !TextUtils.isEmpty(contcat.getSimpleSpelling()))
                            if(userName.indexOf(keyWord) != -1 || contcat.getSimpleSpelling().indexOf(keyWord.toUpperCase()) != -1){
                                retList.add(contcat);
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
            mContactData = (List<ImPerson>) results.values;
            // An empty result invalidates the data set instead of only signalling a change.
            if(results.count > 0){
                notifyDataSetChanged();
            }else{
                notifyDataSetInvalidated();
            }
        }
    }

}
