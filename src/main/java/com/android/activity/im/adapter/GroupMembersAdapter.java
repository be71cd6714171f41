/*
 * Lists a group's members, teachers first and then everyone else, each part ordered by
 * GroupMemberPinyinComparator after a pinyin-initials string is stored on every member. sortData
 * always rebuilds mContactData as a fresh list, while mContactUnfilteredData keeps the list passed
 * in; MyFilter searches that full list, and sortData reorders the result. updateCount reruns on
 * every notify, so the totals in the section labels follow the shown rows. When the "isChecked"
 * preference is set, rows show checkboxes whose changes are written to the bean and posted on
 * EventBus.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.activity.im.bean.MembersInfoBean;
import com.android.bean.event.CustomCheckEvent;
import com.android.org.pingyin.GroupMemberPinyinComparator;
import com.android.pinyin.PinYinTools;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：群组成员显示Adapter
 */
public class GroupMembersAdapter extends BaseAdapter implements Filterable, SectionIndexer {

    private List<MembersInfoBean> mContactData             = null;
    /**
     * Holds the member list given to the constructor, never sorted or filtered here; every filter
     * pass searches it rather than the rows currently shown.
     */
    private List<MembersInfoBean> mContactUnfilteredData;
    /**
     * Both counts are recomputed from mContactData by updateCount. A userType of "1" counts as a
     * teacher, "2" as a parent, and any other value counts in neither.
     */
    private int                   mTeacherCount            = 0;
    private int                   mParentCount             = 0;
    private GroupMemberPinyinComparator mContactComparator    = new GroupMemberPinyinComparator();   // 通讯录联系人排序条件
    private Context                  mContext;
    /**
     * Null when no keyword is set; showName then ends in its catch branch and shows the name
     * without highlighting.
     */
    private String mKeyWords;
    private MyFilter myFilter;

    /**
     * 创建GroupMembersAdapter对象
     *
     * @param context 用户上下文对象
     * @param members  联系人数据列表
     */
    public GroupMembersAdapter(Context context, List<MembersInfoBean> members) {
        mContext = context;
        mContactData = members;
        // 未过滤的为通讯录所有联系人
        mContactUnfilteredData = mContactData;


        // sortData must run before updateCount: both read mContactData, and sortData replaces it
        // with the teacher-first copy.
        sortData();
        updateCount();

    }

    /**
     * 描述：展示搜索关键字并高亮显示
     */
    public void showKeyWordsColor(CharSequence keyWords) {
        if (TextUtils.isEmpty(keyWords)) {
            mKeyWords = null;
        } else {
            mKeyWords = keyWords.toString();
        }
        // The keyword only changes highlighting; which rows are shown is decided by MyFilter.
        notifyDataSetChanged();
    }

    public void clear() {
        mKeyWords = null;
        if (mContactData != null) {
            // mContactData is always the list built by sortData, so this empties that copy only.
            // mContactUnfilteredData stays intact, and an empty filter afterwards brings every
            // member back.
            mContactData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 更新老师、家长人数
     */
    private void updateCount() {
        mTeacherCount = 0;
        mParentCount = 0;
        if (mContactData == null) {
            return;
        }
        for (MembersInfoBean contact : mContactData) {
            if ("1".equals(contact.getUserType())) {
                mTeacherCount++;
            } else if ("2".equals(contact.getUserType())) {
                mParentCount++;
            }
        }
    }

    /**
     * Sorts a copy, so the order of the caller's list is untouched, although setSimpleSpelling
     * writes into the shared bean objects.
     */
    private void sortData() {
        // 复制原始数据
        List<MembersInfoBean> sourceData = new ArrayList<>();
        if (mContactData != null) {
            sourceData.addAll(mContactData);
        }

        // 格式化，获取名称的拼音
        for (MembersInfoBean contact : sourceData) {
            // Teachers' spelling comes from the user name and everyone else's from the student
            // name, falling back to the other name when that one is empty.
            String spellName = "1".equals(contact.getUserType()) ? contact.getUserName() : contact.getStuName();
            // For example, a teacher with an empty user name is spelled from the student name
            // instead.
            if (TextUtils.isEmpty(spellName)) {
                spellName = "1".equals(contact.getUserType()) ? contact.getStuName() : contact.getUserName();
            }
            contact.setSimpleSpelling(PinYinTools.getSimpleChar(spellName));
        }

        // 排序
        Collections.sort(sourceData, mContactComparator);

        // After the pinyin sort, teachers (type "1") go to temp1 and everyone else to temp2.
        // Appending temp1 and then temp2 keeps the pinyin order inside each part, so a sorted
        // order P1, T1, P2, T2 becomes T1, T2, P1, P2.
        List<MembersInfoBean> temp1 = new ArrayList<>();
        List<MembersInfoBean> temp2 = new ArrayList<>();
        for (MembersInfoBean removeBean : sourceData) {
            if ("1".equals(removeBean.getUserType())) {
                temp1.add(removeBean);
            } else {
                temp2.add(removeBean);
            }
            SharedPreUtil.getBooleanShared("isChecked", mContext.getApplicationContext());
        }
        mContactData = new ArrayList<>();
        mContactData.addAll(temp1);
        mContactData.addAll(temp2);

    }


    @Override
    public void notifyDataSetChanged() {
        // Recounting before the base call means the labels drawn by the getView calls that follow
        // use the new totals.
        updateCount();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        updateCount();
        super.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return mContactData == null ? 0 : mContactData.size();
    }

    public MembersInfoBean getItem(int position) {
        // There is no bounds check here, so positions must lie between 0 and getCount() - 1.
        return mContactData == null ? null : mContactData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MembersInfoBean friendsBean = getItem(position);
        // 加载布局
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_member_teacher, null);

            holder.tvGroupLabel = (TextView) convertView.findViewById(R.id.tv_group_label);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvRemask = (TextView) convertView.findViewById(R.id.tv_remask);
            holder.rbCheck = (CheckBox) convertView.findViewById(R.id.rb_check);
            holder.ivMasterFlag = (ImageView) convertView.findViewById(R.id.iv_master_flag);
            holder.ivPhoto = (CircleImageView) convertView.findViewById(R.id.iv_photo);

            // The listener is attached once per inflated row and reads the bean from the checkbox
            // tag. After recycling, it therefore updates whichever member the row now shows.
            holder.rbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MembersInfoBean bean = (MembersInfoBean) holder.rbCheck.getTag();
                    bean.setChecked(buttonView.isChecked());
                    EventBus.getDefault().post(new CustomCheckEvent(bean.getImid(), bean.isChecked()));
                }
            });
            convertView.setTag(holder);
            // The tag is set in both branches before setChecked below. setChecked fires this
            // listener whenever the state changes, and the listener reads the tag.
            holder.rbCheck.setTag(friendsBean);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.rbCheck.setTag(friendsBean);
        }

        if (friendsBean != null) {

            // When this changes the state, the listener writes the same value back to the bean and
            // posts a CustomCheckEvent.
            holder.rbCheck.setChecked(friendsBean.isChecked());

            // In selection mode, checkboxes are shown and enabled. Members with existFlag 1 are
            // forced checked and disabled. The owner (isOwner 1) gets no checkbox, even when
            // existFlag is also 1, because that check runs second.
            boolean ischeck = SharedPreUtil.getBooleanShared("isChecked", mContext.getApplicationContext());
            if (ischeck) {
                holder.rbCheck.setVisibility(View.VISIBLE);
                holder.rbCheck.setEnabled(true);
                if (friendsBean.getExistFlag() == 1) {
                    holder.rbCheck.setChecked(true);
                    holder.rbCheck.setEnabled(false);
                }
                if (friendsBean.getIsOwner() == 1) {
                    holder.rbCheck.setVisibility(View.GONE);
                }
            } else {
                holder.rbCheck.setVisibility(View.GONE);
            }

            final boolean isTeacher = "1".equals(friendsBean.getUserType()); // 是老师
            ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(friendsBean.getOperImg()), holder.ivPhoto);

            //（分类）
            StringBuffer stringBuffer = new StringBuffer();
            // The label is the role plus a count in parentheses, such as 教师(3) for three teachers.
            // Every non-teacher row uses the parent count.
            stringBuffer.append(isTeacher ? "教师" : "家长");
            stringBuffer.append("(");
            stringBuffer.append(isTeacher ? mTeacherCount : mParentCount);
            stringBuffer.append(")");

            // A label heads the first row and each row whose userType differs from the row before
            // it. With 3 teachers and 5 parents, labels appear at positions 0 and 3. A null
            // userType also shows the label.
            if (position == 0) {
                holder.tvGroupLabel.setText(stringBuffer.toString());
                holder.tvGroupLabel.setVisibility(View.VISIBLE);
            } else {
                MembersInfoBean contactPrev = getItem(position - 1);
                if (contactPrev != null && friendsBean.getUserType() != null && friendsBean.getUserType().equals(contactPrev.getUserType())) {
                    holder.tvGroupLabel.setText(null);
                    holder.tvGroupLabel.setVisibility(View.GONE);
                } else {
                    holder.tvGroupLabel.setText(stringBuffer.toString());
                    holder.tvGroupLabel.setVisibility(View.VISIBLE);
                }
            }

            // A remark name is shown plain, without keyword highlighting.
            if (!TextUtils.isEmpty(friendsBean.getRemarkName())) {
                holder.tvName.setText(friendsBean.getRemarkName());
            } else {
                // 联系人名称
                showName(friendsBean, isTeacher, holder.tvName);
            }


            // 是否班主任（老师的样式有）
            holder.ivMasterFlag.setVisibility(isTeacher && "1".equals(friendsBean.getClassMaster()) ? View.VISIBLE : View.GONE);

            // 显示科目（老师显示所教科目，学生显示与家长关系）
            holder.tvRemask.setText(isTeacher ? friendsBean.getCourse() : friendsBean.getRelation());
        }
        return convertView;
    }

    /**
     * Teachers show the user name. Others show the student name, or else the remark name, or else
     * the user name.
     */
    private void showName(MembersInfoBean friendsBean, boolean isTeacher, TextView view) {
        String name = "";
        if (isTeacher) {
            name = friendsBean.getUserName();
        } else {
            if (!TextUtils.isEmpty(friendsBean.getStuName())) {
                name = friendsBean.getStuName();
            } else if (!TextUtils.isEmpty(friendsBean.getRemarkName())) {
                name = friendsBean.getRemarkName();
            } else {
                name = friendsBean.getUserName();
            }
        }
        String pinyin = friendsBean.getSimpleSpelling();

        // The keyword is looked up in the name first and, failing that, upper-cased in the pinyin
        // initials; the index found becomes the span start within the name. Any exception, such as
        // a null keyword or a span range that is negative or runs past the end of the name, leaves
        // the name shown unhighlighted.
        try {
            int index = name.indexOf(mKeyWords);
            if (index == -1) index = pinyin.indexOf(mKeyWords.toUpperCase());
            SpannableString s2 = new SpannableString(name);
            s2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)),
                    index, index + mKeyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(s2);
        } catch (Exception e) {
            view.setText(name);
        }
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created on first use and reused for all later searches.
        if (myFilter == null) {
            myFilter = new MyFilter();
        }
        return myFilter;
    }

    @Override
    public Object[] getSections() {
        // No section array is offered; a section is identified by the char code of a member's
        // first letter.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        MembersInfoBean contact = getItem(position);
        if (contact != null) {
            // Returns the char code of the first letter, so 'A' gives 65. getPositionForSection
            // scans from the top for the first row with that code and returns -1 if there is none.
            return contact.getFirstLetter().charAt(0);
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            MembersInfoBean contact = getItem(i);
            if (contact != null && contact.getFirstLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private class ViewHolder {
        TextView       tvGroupLabel;  // 分组标签
        CircleImageView ivPhoto;       // 头像
        TextView       tvName;        // 名称
        TextView       tvRemask;      // 科目/家长关系
        CheckBox       rbCheck;       // 选中
        ImageView      ivMasterFlag;  // 是否班主任（老师的样式有）
    }

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults on the UI thread.
     */
    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // 创建结果对象
            FilterResults result = new FilterResults();

            // 原始数据为Null，直接返回
            if (mContactUnfilteredData == null) {
                // Returning null makes publishResults return early, leaving the shown rows as they
                // are.
                return null;
            }

            if (constraint == null || constraint.length() == 0) {
                // 当过滤的关键字为空的时候，我们则显示所有的数据
                result.values = mContactUnfilteredData;
                result.count = mContactUnfilteredData.size();
            } else {
                // 过滤的关键字不为空的时候，我们则筛选符合条件的数据
                String keyWords = constraint.toString();

                // 存放过滤后的数据
                List<MembersInfoBean> filterResult = new ArrayList<>();
                for (MembersInfoBean contact : mContactUnfilteredData) {
                    if (contact == null) {
                        continue;
                    }
                    // A member matches when its display name (user name for teachers, student name
                    // otherwise) contains the keyword, or its initials contain the upper-cased
                    // keyword; a keyword "ab" is compared as "AB" against the initials. Members
                    // whose display name or initials are empty never match.
                    String name = "1".equals(contact.getUserType()) ? contact.getUserName() : contact.getStuName();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(contact.getSimpleSpelling())
                            && (name.indexOf(keyWords) != -1 || contact.getSimpleSpelling().indexOf(keyWords.toUpperCase()) != -1)) {
                        filterResult.add(contact);
                    }
                }

                // 结果封装返回
                result.values = filterResult;
                result.count = filterResult.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results == null) {
                return;
            }
            // sortData runs right after this, so the filtered rows appear teachers first; the
            // notify calls below then recount the totals.
            mContactData = (List<MembersInfoBean>) results.values;
            sortData();
            // With no matches, notifyDataSetInvalidated is used instead; both overrides recount
            // before calling the base method.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
