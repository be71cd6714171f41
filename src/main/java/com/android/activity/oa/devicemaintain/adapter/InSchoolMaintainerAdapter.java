/*
 * Lists in-school staff for picking one person, with a single checked row, keyword search and
 * first-letter section lookup. Two list references are kept: mContactUnfilteredData is the base
 * that filtering reads, and mContactData is what getCount, getItem and getView show. The
 * constructor and setItems point both at the same list without copying it. Searching takes two
 * calls from the owner: getFilter().filter(text) narrows and sorts the shown list, and
 * showKeyWordsColor(text) sets the keyword that getView highlights in names.
 */
package com.android.activity.oa.devicemaintain.adapter;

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
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.activity.oa.devicemaintain.model.InSchoolManagerInfoBean;
import com.android.org.pingyin.MaintainerPinyinComparator;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 校内人员adapter
 */
public class InSchoolMaintainerAdapter extends BaseAdapter implements Filterable, SectionIndexer {
    private Context mContext;
    private List<InSchoolManagerInfoBean> mContactData = null;
    /**
     * Index of the checked row in the shown list; -1 means none is checked. It is not adjusted
     * when filtering changes which person sits at that index.
     */
    private int selectPosition = -1;
    private String mKeyWords;
    private List<InSchoolManagerInfoBean> mContactUnfilteredData;
    private MyFilter myFilter;
    private MaintainerPinyinComparator mContactComparator;

    public InSchoolMaintainerAdapter(Context context, List<InSchoolManagerInfoBean> listData) {
        mContactComparator = new MaintainerPinyinComparator();
        this.mContext = context;
        mContactData = listData;
        mContactUnfilteredData = mContactData;
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * A null or empty keyword clears highlighting; in either case all rows are redrawn.
     */
    public void showKeyWordsColor(CharSequence keyWords) {
        if (TextUtils.isEmpty(keyWords)) {
            mKeyWords = null;
        } else
            mKeyWords = keyWords.toString();
        notifyDataSetChanged();
    }

    public void clear() {
        mKeyWords = null;

        // Empties the shown list object itself, which after construction or setItems is also the
        // base list and the caller's list. It then becomes the base, so a later filter finds
        // nothing.
        if (mContactData != null) {
            mContactData.clear();
            mContactUnfilteredData = mContactData;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mContactData == null ? 0 : mContactData.size();
    }

    @Override
    public InSchoolManagerInfoBean getItem(int position) {
        if (mContactData == null)
            return null;
        return mContactData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_in_school_maintainer, null);
            holder.mCivPhoto = (CircleImageView) convertView.findViewById(R.id.oa_contacts_list_photo);
            holder.mTvName = (TextView) convertView.findViewById(R.id.oa_contacts_list_name);
            holder.mTvChar = (TextView) convertView.findViewById(R.id.tv_oa_contacts_list_char);
            holder.ivCheckBox = (ImageView) convertView.findViewById(R.id.iv_check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InSchoolManagerInfoBean bean = getItem(position);
        if (bean != null) {
            showName(bean, holder.mTvName);

            // Only the row at selectPosition gets the checked image; every other row is reset to
            // unchecked because views are reused.
            if (position == selectPosition) {
                holder.ivCheckBox.setImageResource(R.drawable.book_checked);
            } else {
                holder.ivCheckBox.setImageResource(R.drawable.book_unchecked);
            }
        }
        return convertView;
    }

    // highlights the search keyword in the name; falls back to plain text when there is no match
    private void showName(InSchoolManagerInfoBean bean, TextView tv) {
        String name = bean.getTeacherName();
        String pinyin = bean.getSimpleSpelling();
        try {
            // With no keyword set, indexOf(null) throws and the catch shows the plain name.
            int index = name.indexOf(mKeyWords);
            if (index == -1) {
                // The simple-spelling match index is applied to the name: for keyword "w" and
                // spelling "WL", index 0 colours the name's first character. This lines up only
                // when the spelling has one letter per character. A miss in both leaves -1,
                // setSpan throws, and the plain name is shown.
                index = pinyin.indexOf(mKeyWords.toUpperCase());
            }
            SpannableString m = new SpannableString(name);
            m.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
                    R.color.blue)), index, index + mKeyWords.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(m);
        } catch (Exception e) {
            tv.setText(name);
        }
    }

    /**
     * A null list is ignored and the current data kept; setItems also makes the new list the
     * unfiltered base.
     */
    public void setItems(List<InSchoolManagerInfoBean> listData) {
        if (listData != null) {
            mContactData = listData;
            mContactUnfilteredData = listData;
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created on first use and then reused.
        if (myFilter == null)
            myFilter = new MyFilter();
        return myFilter;
    }

    private class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Runs on the Filter worker thread. A null base yields null, which publishResults
            // treats as no change.
            if (mContactUnfilteredData == null)
                return null;
            if (constraint == null || constraint.length() == 0) {
                results.values = mContactUnfilteredData;
                results.count = mContactUnfilteredData.size();
            } else {
                String keyWord = constraint.toString();
                List<InSchoolManagerInfoBean> listTemp = new ArrayList<>();
                String name;
                String pinyin;
                for (InSchoolManagerInfoBean bean : mContactUnfilteredData) {
                    name = bean.getTeacherName();
                    pinyin = bean.getSimpleSpelling();
                    // Name matching is case-sensitive, while the keyword is upper-cased before
                    // searching the simple spelling.
                    if (name.indexOf(keyWord) != -1 || pinyin.indexOf(keyWord.toUpperCase()) != -1) {
                        listTemp.add(bean);
                    }
                }
                results.values = listTemp;
                results.count = listTemp.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            if (results == null)
                return;
            // For an empty query, results.values is the base list itself, so the sort below
            // reorders the base list too.
            mContactData = (List<InSchoolManagerInfoBean>) results.values;
            Collections.sort(mContactData, mContactComparator);
            // An empty result invalidates the data set instead of just notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private class ViewHolder {
        CircleImageView mCivPhoto;
        TextView mTvName;
        TextView mTvChar;
        ImageView ivCheckBox;
    }

    @Override
    public int getSectionForPosition(int position) {
        InSchoolManagerInfoBean info = getItem(position);
        if (info == null)
            return -1;
        // The section number is the first letter's char code, so 'B' gives 66, which is what
        // getPositionForSection compares against.
        return info.getFirstLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans the shown list linearly for the first row whose first letter equals the section;
        // returns -1 when none does.
        for (int i = 0; i < getCount(); i++) {
            InSchoolManagerInfoBean info = getItem(i);
            if (info != null && info.getFirstLetter().charAt(0) == section)
                return i;
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section objects are provided; lookups rely only on the two position methods.
        return null;
    }
}
