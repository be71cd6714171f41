/*
 * Backs an expandable list of classes (groups) and their students (children) with per-row
 * selection state. It also drives a pinned header that copies the top group's row while the list
 * scrolls. Selection lives in two maps keyed by group index. parentChoose holds one all-selected
 * flag per group, and childChooses holds one boolean array per group, sized to that group's
 * student count at construction. Row click listeners call setParentPosition or setChildPosition,
 * which update both maps and refresh the list; setSelectStudent seeds the state from a list and
 * getSelectStudent reads it back. setHeaderView must be called before scrolling, since onScroll
 * uses the header.
 */
package com.android.activity.appoin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.appoin.model.AppoinClass;
import com.android.activity.appoin.model.AppoinStudent;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be registered as the scroll listener of the ExpandableListView it feeds, because onScroll
 * casts the list it receives to ExpandableListView.
 */
public class AppoinChooseStudentAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener{

    private Context context;
    private LayoutInflater mInflater;

    private List<AppoinClass> mList;
    /**
     * Group index to whether every student of that group is selected. It is read by unboxing in
     * getGroupView and the group click listener, so each group index needs an entry; the
     * constructor adds one per group.
     */
    private Map<Integer,Boolean> parentChoose = new HashMap<Integer,Boolean>();
    /**
     * Group index to one flag per student. The arrays are created once in the constructor with
     * each group's size, so if a student list later grows, indexes past the array end throw
     * ArrayIndexOutOfBoundsException.
     */
    private Map<Integer,boolean[]> childChooses = new HashMap<Integer,boolean[]>();
    /**
     * Pixel height of the group row last seen at the top of the list, measured in onScroll. While
     * it is still 0, onScroll stops before binding or moving the header.
     */
    private int indicatorGroupHeight;
    private FrameLayout mHeaderView;
    /**
     * Group currently bound into the pinned header; -1 until onScroll first binds one, so the
     * first qualifying scroll always rebinds.
     */
    private int indicatorGroupId = -1;
    private DisplayImageOptions mDefaultOptions;

    public AppoinChooseStudentAdapter(final Context contexts, List<AppoinClass> list){
        this.context = contexts;
        this.mList = list;
        // Student photos are cached in memory and on disk, and show the default head icon for an
        // empty URI or a failed load.
        mDefaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true).showImageForEmptyUri(R.drawable.default_head_icon)
                .showImageOnFail(R.drawable.default_head_icon).build();
        // Fills both maps with an all-false entry for each group index before any view is drawn.
        for(int i = 0 ; i< mList.size() ; i++){
            boolean[] childSize = new boolean[this.getChildrenCount(i)];
            for(int j = 0 ; j<childSize.length;j++){
                childSize[j] = false;
            }
            parentChoose.put(i, false);
            childChooses.put(i, childSize);
        }

    }

    /**
     * Marks the adapter's students that equal an entry of stuList. Each match flips the flag
     * instead of setting it, so the same list passed twice undoes the first call, and a student
     * listed twice cancels out. Each group's all-selected flag is then recomputed. A null list
     * changes nothing, and no refresh is triggered here.
     */
    public void setSelectStudent(List<AppoinStudent> stuList){
        if(stuList == null){
            return;
        }
        for(int i = 0 ; i < getGroupCount(); i++) {
            boolean isAllSelect = true;
            for (int j = 0; j < getChildrenCount(i); j++) {
                AppoinStudent child = getChild(i, j);
                if(child == null){
                    continue;
                }
                for(AppoinStudent stu:stuList){
                    if(child.equals(stu)){
                        boolean[] childChoose = childChooses.get(i);
                        childChoose[j] = !childChoose[j];
                        childChooses.put(i, childChoose);
                    }
                }
            }
            // A group with no students has an empty array, so it ends up flagged as all-selected.
            for(int k = 0; k < childChooses.get(i).length; k++){
                if(childChooses.get(i)[k] == false){
                    isAllSelect  = false;
                    break;
                }
            }
            parentChoose.put(i, isAllSelect);

        }

    }

    /**
     * Walks i from 0 to the map size and looks each index up, which relies on the keys being
     * exactly 0..groupCount-1 as the constructor made them. For example, group 0 flags
     * [true,false] and group 1 flags [true] yield group 0's first student, then group 1's first
     * student.
     */
    public List<AppoinStudent> getSelectStudent(){
        List<AppoinStudent> selectStudent = new ArrayList<AppoinStudent>();
        for(int i = 0 ; i< childChooses.size(); i++) {
            boolean[] childSize = childChooses.get(i);
            for(int j = 0; j < childSize.length;j++){
                if(childSize[j]){
                    selectStudent.add(getChild(i,j));
                }
            }
        }
        return selectStudent;
    }
    /**
     * The header must be a FrameLayout whose first child is a group-row layout. onScroll rebinds
     * that child through getGroupView and sets the header's margin layout params.
     */
    public void setHeaderView(FrameLayout mHeaderView){
        this.mHeaderView = mHeaderView;
    }

    /**
     * Sets the group flag and every student flag of that group to selectAll, then refreshes. The
     * array is modified in place, so the put stores the same reference again.
     */
    public void setParentPosition(int position,Boolean selectAll){
        parentChoose.put(position, selectAll);
        boolean[] childChoose = childChooses.get(position);
        for(int j = 0; j < getChildrenCount(position); j++){
            childChoose[j] = selectAll;
        }
        childChooses.put(position, childChoose);
        notifyDataSetChanged();
    }

    /**
     * 点击选项
     * @param parentPostion
     * @param childPosition
     */
    public void setChildPosition(int parentPostion,int childPosition){
        // Toggles one student, then rescans the group so its flag is true only when all students
        // are selected. For example, [true,false] toggled at 1 becomes [true,true] and the group
        // flag turns true.
        boolean[] childChoose = childChooses.get(parentPostion);
        childChoose[childPosition] = !childChoose[childPosition];
        childChooses.put(parentPostion, childChoose);


        boolean isParentSelectAl = true;
        for(int k = 0 ; k < childChooses.get(parentPostion).length; k++){
            if(childChooses.get(parentPostion)[k] == false){
                isParentSelectAl = false;
                break;
            }
        }
        parentChoose.put(parentPostion, isParentSelectAl);
        notifyDataSetChanged();
    }
    /**
     * Like setChildPosition but always sets the student to selected, so repeated calls leave it
     * selected.
     */
    public void selectChildPosition(int parentPostion,int childPosition){
        boolean[] childChoose = childChooses.get(parentPostion);
        childChoose[childPosition] = true;
        childChooses.put(parentPostion, childChoose);

        boolean isParentSelectAl = true;
        for(int k = 0 ; k < childChooses.get(parentPostion).length; k++){
            if(childChooses.get(parentPostion)[k] == false){
                isParentSelectAl = false;
                break;
            }
        }
        parentChoose.put(parentPostion, isParentSelectAl);
        notifyDataSetChanged();
    }

    /**
     * Gives the number shown in a group row's badge. For an index with no map entry the array is
     * null and the loop throws NullPointerException.
     */
    public int getGroupChooseCount(int parentPostion){
        int count = 0;
        boolean[] childChoose = childChooses.get(parentPostion);
        for(boolean isChoose : childChoose){
            if(isChoose){
                count ++;
            }
        }
        return count;
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null class or null student list counts as zero children, matching the empty array the
        // constructor then creates.
        AppoinClass m = getGroup(groupPosition);
        return (m == null || m.getStus() == null) ? 0 : m.getStus().size();
    }

    @Override
    public AppoinClass getGroup(int groupPosition) {
        return mList == null ? null : mList.get(groupPosition);
    }

    @Override
    public AppoinStudent getChild(int groupPosition, int childPosition) {
        AppoinClass m = getGroup(groupPosition);
        return (m == null || m.getStus() == null) ? null : m.getStus().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Product of the two positions: group 2 child 3 gives 6, as does group 3 child 2.
        // hasStableIds returns false, so the list does not treat these ids as unique.
        return groupPosition * childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows use no holder, so their views are looked up on every bind; the inflater is
        // created on first need.
        if (convertView == null) {
            if(mInflater == null){
                mInflater = LayoutInflater.from(context);
            }
            convertView = mInflater.inflate(R.layout.appoin_choose_student_group_item, null);
        }
        /**组中**/
        RadioButton rbParentChoose = (RadioButton) convertView.findViewById(R.id.choosegrade_parent);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_parentgrade);
        final ImageView ivPoint = (ImageView) convertView.findViewById(R.id.iv_choosgradearr);
        LinearLayout llParent = (LinearLayout) convertView.findViewById(R.id.ll_choosegrade_parent);
        LinearLayout llParentCheck = (LinearLayout) convertView.findViewById(R.id.ll_parentcheckNum);
        TextView tvParentCheckNum = (TextView) convertView.findViewById(R.id.tv_parentchoosegrade_num);
        // Picks one drawable for the expanded state and another for the collapsed state.
        if(isExpanded){
            ivPoint.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_shanglablue));
        }else{
            ivPoint.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_xialablue));
        }
        AppoinClass gh = getGroup(groupPosition);
        if (gh != null) {
            // Unboxes the stored flag, so a group index without an entry would throw
            // NullPointerException here.
            rbParentChoose.setChecked(parentChoose.get(groupPosition));
            tvName.setText(gh.getClassName());
            // A fresh listener is set on every bind so a recycled row toggles the group it now
            // shows.
            llParent.setOnClickListener(new GroupClickLisenter(groupPosition));

            int groupCheckCount = getGroupChooseCount(groupPosition);
            // INVISIBLE rather than GONE keeps the badge's space, so the row does not reflow when
            // the count moves between 0 and 1.
            if(groupCheckCount == 0){
                llParentCheck.setVisibility(View.INVISIBLE);
            }else{
                llParentCheck.setVisibility(View.VISIBLE);
                tvParentCheckNum.setText(String.valueOf(groupCheckCount));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The holder is stored as the view tag, so recycled child rows skip the findViewById
        // lookups.
        ChildHolder chrow = null;
        if (convertView == null) {
            chrow = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.appoin_choose_student_child, null);
            chrow.rbChildChoose = (RadioButton) convertView.findViewById(R.id.choosegrade_child);
            chrow.tvClassName = (TextView) convertView.findViewById(R.id.tv_childgrade);
            chrow.rlChoose = (RelativeLayout) convertView.findViewById(R.id.rl_choosegrade_child);
            chrow.rlChild = (RelativeLayout) convertView.findViewById(R.id.rl_child);
            chrow.mCircleImageView = (CircleImageView) convertView.findViewById(R.id.civ_parentgrade_photo);
            convertView.setTag(chrow);
        } else {
            chrow = (ChildHolder) convertView.getTag();
        }
        AppoinStudent ch = getChild(groupPosition, childPosition);
        if (ch != null) {
            // The photo path is passed through Tools.getCommpleteAddress twice before loading.
            String photo = Tools.getCommpleteAddress(Tools.getCommpleteAddress(ch.getPhoto()));
            ImageLoader.getInstance().displayImage(photo, chrow.mCircleImageView, mDefaultOptions);
            chrow.tvClassName.setText(ch.getName());
            chrow.rbChildChoose.setChecked(childChooses.get(groupPosition)[childPosition]);
            // The listener is rebuilt per bind so a recycled row reports its current group and
            // child positions.
            chrow.rlChoose.setOnClickListener(new ChildClickLisenter(groupPosition,childPosition));
        }
        return convertView;
    }

    class ChildHolder {
        TextView tvClassName;
        RadioButton rbChildChoose;
        RelativeLayout rlChoose,rlChild,rlCheckNum;
        TextView tvCheckNum;
        CircleImageView mCircleImageView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list itself never selects children; selection happens only through the click
        // listener on each row's choose area.
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    //悬浮头部
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Finds the adapter position under the list's top-left pixel and splits it into group and
        // child. When a child sits at the top, the header shows that child's group; as the next
        // group's row reaches the header, a negative top margin slides the header upward.
        final ExpandableListView listView = (ExpandableListView) absListView;
        int gposition = absListView.pointToPosition(0, 0);
        if(gposition == AdapterView.INVALID_POSITION){
            return;
        }

        long itempos = listView.getExpandableListPosition(gposition);
        int child = ExpandableListView.getPackedPositionChild(itempos);
        int groupid = ExpandableListView.getPackedPositionGroup(itempos);

        // The top item is a group row itself, so its height is recorded and the header is hidden,
        // because the real row is already visible.
        if(child == AdapterView.INVALID_POSITION)
        {
            // getChildAt takes an index among the visible children, so the first visible position
            // is subtracted from the adapter position.
            int groupUnderCount = listView.getChildAt(gposition - listView.getFirstVisiblePosition()).getHeight();
            indicatorGroupHeight = groupUnderCount;


            mHeaderView.setVisibility(View.GONE);
        }else
        {
            mHeaderView.setVisibility(View.VISIBLE);
        }

        if(indicatorGroupHeight == 0)
        {
            return;
        }

        // Rebinds the header row only when the top group changes. A click on the header collapses
        // whichever group is pinned at click time.
        if(groupid != indicatorGroupId)
        {

            getGroupView(groupid, listView.isGroupExpanded(groupid), mHeaderView.getChildAt(0), null);
            indicatorGroupId = groupid;
            mHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.collapseGroup(indicatorGroupId);
                }
            });
        }
        if(indicatorGroupId == -1)
        {
            return;
        }

        // Checks the item one header-height below the top, which is what sits just under the
        // pinned header.
        int nextPos = listView.pointToPosition(0, indicatorGroupHeight);
        if(nextPos == AdapterView.INVALID_POSITION)
            return ;
        long nextItemPos = listView.getExpandableListPosition(nextPos);
        int nextGroupId = ExpandableListView.getPackedPositionGroup(nextItemPos);

        int dis = indicatorGroupHeight;
        // If that item belongs to another group, its top offset becomes dis. With a header height
        // of 60 and the next group's top at 20, topMargin is -(60-20) = -40, which shifts the
        // header up 40 px. Within the same group, dis equals the height and the margin is 0.
        if(nextGroupId != indicatorGroupId)
        {
            View view = listView.getChildAt(nextPos - listView.getFirstVisiblePosition());
            dis = view.getTop();
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mHeaderView.getLayoutParams();
        lp.topMargin = -(indicatorGroupHeight - dis);
        mHeaderView.setLayoutParams(lp);
        // Rebinds checkbox, name, badge and click listener on every scroll, always drawing the
        // header as expanded.
        setHeaderData(mHeaderView, indicatorGroupId, true);
    }
    /**
     * Applies the same binding as getGroupView to an existing view; findViewById searches the
     * header's descendants for the group-row ids.
     */
    private void setHeaderData(View convertView,int groupPosition, boolean isExpanded){
        /**组中**/
        RadioButton rbParentChoose = (RadioButton) convertView.findViewById(R.id.choosegrade_parent);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_parentgrade);
        final ImageView ivPoint = (ImageView) convertView.findViewById(R.id.iv_choosgradearr);
        LinearLayout llParent = (LinearLayout) convertView.findViewById(R.id.ll_choosegrade_parent);
        LinearLayout llParentCheck = (LinearLayout) convertView.findViewById(R.id.ll_parentcheckNum);
        TextView tvParentCheckNum = (TextView) convertView.findViewById(R.id.tv_parentchoosegrade_num);
        if(isExpanded){
            ivPoint.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_shanglablue));
        }else{
            ivPoint.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_xialablue));
        }
        AppoinClass gh = getGroup(groupPosition);
        if (gh != null) {
            rbParentChoose.setChecked(parentChoose.get(groupPosition));
            tvName.setText(gh.getClassName());
            llParent.setOnClickListener(new GroupClickLisenter(groupPosition));


            int groupCheckCount = getGroupChooseCount(groupPosition);
            if(groupCheckCount == 0){
                llParentCheck.setVisibility(View.INVISIBLE);
            }else{
                llParentCheck.setVisibility(View.VISIBLE);
                tvParentCheckNum.setText(String.valueOf(groupCheckCount));
            }
        }
    }
    /**组中点击**/
    private class GroupClickLisenter implements View.OnClickListener {
        private int groupPosition;
        public GroupClickLisenter(int groupPosition){
            this.groupPosition = groupPosition;
        }
        @Override
        public void onClick(View view) {
            // Toggles the whole group: a fully selected group becomes empty, and any other group
            // becomes fully selected.
            if (parentChoose.get(groupPosition) == true) {
                setParentPosition(groupPosition, false);
            }else{
                setParentPosition(groupPosition,true);
            }
        }
    }
    /**组中子类点击**/
    private class ChildClickLisenter implements View.OnClickListener {
        private int groupPosition;
        private int childPosition;
        public ChildClickLisenter(int groupPosition,int childPosition){
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }
        @Override
        public void onClick(View view) {
            // Toggles only this student; the group flag is recomputed inside setChildPosition.
            setChildPosition(groupPosition,childPosition);
            notifyDataSetChanged();
        }
    }
}
