/*
 * Drives a two-level expandable list for choosing groups and their child nodes, keeping every
 * selection as StorageClassInfo entries (id, name, node type and a list of ClassObjectSeatInfo
 * members) in upStroageClassList. Check marks are not stored per row; they are worked out again
 * from that list, from deptCheck for groups outside teacher mode, and from mEmptyChooseItem for
 * childless children each time a row is drawn. Row listeners toggle state through setGroupChecked
 * or setChildChecked, then call updateAllCheckStates to sync the optional select-all RadioButton
 * and notifyDataSetChanged to redraw. Arrow and child-row taps start ChooseTeacherActivity for a
 * result, passing the current list and the row positions, and setCheckedList takes the edited list
 * back in.
 */
package com.android.activity.newnotice.schoolnotice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.newnotice.classnotice.model.ClassObjectInfo;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeatInfo;
import com.android.activity.newnotice.classnotice.model.StorageClassInfo;
import com.android.activity.newnotice.schoolnotice.ChooseTeacherActivity;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseTeacherClassAdapter extends BaseExpandableListAdapter {
    /**
     * True only when the type string is "teacher"; in that mode a group's state comes from its
     * children alone, group rows show expand or collapse arrows, and group extras are never
     * written to the selection list.
     */
    private boolean isTeacher;//isTeacher是否为老师 判断children是否为空，获取是否全选
    /**
     * True only when the type string is "dept"; isGroupChecked then returns the stored deptCheck
     * flag directly, and any other type string leaves both flags false.
     */
    private boolean isDept;//真实流程为老师 但默认第一级为右侧箭头 可进行二级选择  逻辑按老师逻辑走 为了界面显示添加的该逻辑
    private Activity context;
    /**
     * Group order defines the positions used as keys in deptCheck and mEmptyChooseItem; the
     * constructor replaces this empty list with the caller's list.
     */
    private ArrayList<ClassObjectInfo> mList = new ArrayList<>();
    /**
     * Holds at most one entry per node type and id pair, because both set methods remove a
     * matching entry before adding a new one.
     */
    private ArrayList<StorageClassInfo> upStroageClassList = new ArrayList<>();
    /**
     * Request code used by both launch paths, so the hosting activity must match it when it
     * handles the result.
     */
    private static final int RESULTCODE = 11111;

    private RadioButton rbChooseAll;//确认父标签是否选中 全选按钮是否选中

    // 所有的根目录是否选中的情况
    private Map<Integer, Boolean> deptCheck = new HashMap<>();
    // 所有空选项Item
    private Map<Integer, Set<Integer>> mEmptyChooseItem = new HashMap<>();

    public ChooseTeacherClassAdapter(Activity context, ArrayList<ClassObjectInfo> mList,String type) {
        this.context = context;
        this.mList = mList;
        this.isTeacher = "teacher".equals(type);
        this.isDept = "dept".equals(type);
        // Seeds every position with false so deptCheck.get has a value for each group read by
        // getGroupView and isGroupChecked.
        for (int i = 0; i < mList.size(); i++) {
            deptCheck.put(i, false);
        }
    }

    /**
     * 设置所有选中 全选按钮
     * @param checkAll
     */
    public void setRadioButton(RadioButton checkAll) {
        // Optional; updateAllCheckStates only touches the button when it has been set.
        this.rbChooseAll = checkAll;
    }

    /**
     * 设置选择的置
     * @param list
     */
    public void setCheckedList(ArrayList<StorageClassInfo> list) {
        // A null list becomes a fresh empty list so later loops need no null checks; a non-null
        // list is used as is, so the adapter's edits land in the caller's list.
        if (list == null) {
            upStroageClassList = new ArrayList<>();
        } else {
            upStroageClassList = list;
        }

        // The select-all state is recomputed from the new list before the rows redraw.
        updateAllCheckStates();
        notifyDataSetChanged();
    }

    /**
     * 获取所有选中数据
     * @return
     */
    public ArrayList<StorageClassInfo> getCheckedList() {
        return upStroageClassList == null ? new ArrayList<StorageClassInfo>() : upStroageClassList;
    }

    /**
     * 设置当前是否全选中
     * @param checkAll
     */
    public void setAllChecked(boolean checkAll) {
        // Applies the flag to each group in turn and mirrors it into deptCheck so group buttons
        // outside teacher mode show the same state.
        for (int groupPosition = 0; groupPosition < getGroupCount(); groupPosition++) {
            setGroupChecked(groupPosition, checkAll);
            deptCheck.put(groupPosition, checkAll);
        }

        notifyDataSetChanged();
    }

    /**
     * 更新父标签标签父状态 所有标签是否全选选中
     */
    private void updateAllCheckStates() {
        // Starts true and stops at the first unchecked group; with zero groups the loop never runs
        // and the select-all button is set checked.
        boolean check = true;
        for (int groupPosition = 0; groupPosition < getGroupCount(); groupPosition++) {
            if (!isGroupChecked(groupPosition)) {
                check = false;
                break;
            }
        }

        if (rbChooseAll != null) {
            rbChooseAll.setChecked(check);
        }
    }

    /**
     * 当前父标签是否全选选中
     * @param groupPosition
     * @return
     */
    public boolean isGroupChecked(int groupPosition) {
        // getGroupData returns null for an out-of-range position, which reads as unchecked.
        ClassObjectInfo group = getGroupData(groupPosition);
        if (group == null) {
            return false;
        }

        if (isDept) {
            return deptCheck.get(groupPosition);
        } else {
            // 情况1 没有子元素或者为空
            // 情况2 leaf 类型 且 extra 为空
            if (group.getChildren().size() == 0 && (group.getExtra() == null || group.getExtra().size() == 0)) {
                return false;
            }

            //根目录isTeacher时进入（老师）
            if (isTeacher) {
                // In teacher mode a group is checked only when it has children and every one of
                // them is checked.
                int count = getChildrenCount(groupPosition);
                if (count == 0) {
                    return false;
                }
                // 逻辑是 当前leaf数据全选
                for (int childPosition = 0; childPosition < count; childPosition++) {
                    if (!isChildChecked(groupPosition, childPosition)) {
                        return false;
                    }
                }

                return true;
            } else {// 非老师对象
                // Outside teacher mode every child must be checked first, then the group's own
                // stored entry must hold each extra id.
                if (getChildrenCount(groupPosition) != 0) {
                    for (int childPosition = 0; childPosition < getChildrenCount(groupPosition); childPosition++) {
                        if (!isChildChecked(groupPosition, childPosition)) {
                            return false;
                        }
                    }
                }

                StorageClassInfo scw = null;
                for (StorageClassInfo ct : upStroageClassList) {
                    if (group.getBindData().getId().equals(ct.getId())) {
                        scw = ct;
                        break;
                    }
                }
                // 当前leaf数据和其extra数据都全选中的情况
                if (scw == null && group.getExtra().size() != 0) {
                    return false;
                } else {
                    for (ClassObjectInfo co : group.getExtra()) {
                        boolean check = false;
                        // Scans the whole stored member list; any matching id marks this extra as
                        // present.
                        for(ClassObjectSeatInfo cosf : scw.getChildren()) {
                            if (co.getBindData().getId().equals(cosf.getId())) {
                                check = true;
                            }
                        }
                        if (!check) {
                            return false;
                        }
                    }
                }

                return true;
            }
        }
    }

    /**
     * 设置下面所有选中与否
     * @param groupPosition
     * @param checked
     */
    private void setGroupChecked(int groupPosition, boolean checked) {
        // Updates every child first, then records the group's own entry only when outside teacher
        // mode and the group has extras.
        ClassObjectInfo group = getGroupData(groupPosition);
        if (group == null) {
            return;
        }

        //设置children 下面的所有选中状态
        for (int childPosition = 0; childPosition < getChildrenCount(groupPosition); childPosition++) {
            setChildChecked(groupPosition, childPosition, checked);
        }

        //如果当前选择类型是老师或者extra为空  直接返回
        if (isTeacher || group.getExtra().size() == 0) {
            return;
        }

        // 删除已存在的当前父标签记录
        for (Iterator<StorageClassInfo> iterator = upStroageClassList.iterator(); iterator.hasNext(); ) {
                StorageClassInfo ct = iterator.next();
            if (group.getBindData().getNodeType().equals(ct.getNodeType()) && group.getBindData().getId().equals(ct.getId())) {
                iterator.remove();
                break;
            }
        }

        //当选中selected为true
        if (checked) {
            // The new entry lists every extra as a member, which is what the extras loop in
            // isGroupChecked later looks for.
            StorageClassInfo scw = new StorageClassInfo();
            scw.setId(group.getBindData().getId());
            scw.setName(group.getName());
            scw.setNodeType(group.getBindData().getNodeType());
            //Storage子数据
            ArrayList<ClassObjectSeatInfo> list = new ArrayList<>();
            //转换extra数据（班级分组）
            for (ClassObjectInfo co: group.getExtra()) {
                ClassObjectSeatInfo coi = new ClassObjectSeatInfo();
                coi.setId(co.getBindData().getId());
                coi.setName(co.getName());
                list.add(coi);
            }
            scw.setChildren(list);

            upStroageClassList.add(scw);
        }
    }

    /**
     * 获取当前父标签下的所有子标签 的选中状态标签数量（班级人数 内选人数）
     * @param groupPosition
     * @return
     */
    public int getGroupCheckCount(int groupPosition) {
        // Counts distinct member ids across the stored entries of this group's children, plus the
        // group's own entry outside teacher mode.
        ClassObjectInfo group = getGroupData(groupPosition);
        if (group == null) {
            return 0;
        }

        //获取当前子标签  非root对象
        if (group.getChildren() == null) {
            return 0;
        } else {

            // The HashSet removes duplicates: child entries {a,b} and {b,c} give a count of 3, not
            // 4.
            Set<String> string = new HashSet<>();
            for (ClassObjectInfo co: group.getChildren()) {
                for (StorageClassInfo ct : upStroageClassList) {
                    if (co.getBindData().getNodeType().equals(ct.getNodeType()) && co.getBindData().getId().equals(ct.getId())) {
                        List<String> stringslist = new ArrayList<>();
                        for (ClassObjectSeatInfo ctchild :ct.getChildren()) {
                            stringslist.add(ctchild.getId());
                        }

                        string.addAll(stringslist);
                    }
                }
            }

            // 当前是否为非老师
            if (!isTeacher) {
                for (StorageClassInfo ct : upStroageClassList) {
                    if (group.getBindData().getNodeType().equals(ct.getNodeType()) && group.getBindData().getId().equals(ct.getId())) {
                        List<String> stringslist = new ArrayList<>();
                        for (ClassObjectSeatInfo ctchild :ct.getChildren()) {
                            stringslist.add(ctchild.getId());
                        }

                        string.addAll(stringslist);
                        // Only the first entry matching the group is taken.
                        break;
                    }
                }
            }



            return string.size();
        }
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 获取当前分组下的所有子项
     * @param groupPosition
     * @return 子项数量
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupData, this does not guard the position, so callers must pass a valid
        // group index.
        return mList.get(groupPosition).getChildren() == null ? 0 : mList.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupData(groupPosition);
    }

    /**
     * Any failure, such as an out-of-range index, yields null instead of an exception.
     */
    public ClassObjectInfo getGroupData(int groupPosition) {
        try {
            return mList.get(groupPosition);
        } catch (Exception e) {
            return null;

        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildData(groupPosition, childPosition);
    }

    /**
     * A child that has members is checked only when its stored member count, written as a decimal
     * string, equals its bind num; for example 30 stored members and num "30" give true, while 29
     * give false.
     */
    public boolean isChildChecked(int groupPosition, int childPosition) {
        ClassObjectInfo child = getChildData(groupPosition, childPosition);
        if (child == null) {
            return isEmptyChoose(groupPosition, childPosition);
        }

        int checkCount = getChildCheckCount(groupPosition, childPosition);

        // Childless children, or children with nothing stored, fall back to the empty-choice set.
        if (child.getChildren().size() == 0 || checkCount == 0) {
            return isEmptyChoose(groupPosition, childPosition);
        }

        return String.valueOf(checkCount).equals(child.getBindData().getNum());
    }

    /**
     * Always clears the child's stored entry and its empty-choice mark first, then adds a fresh
     * entry only when checked.
     */
    private void setChildChecked(int groupPosition, int childPosition, boolean checked) {
        ClassObjectInfo child = getChildData(groupPosition, childPosition);
        if (child == null) {
            return;
        }
        //遍历所有标签  判断模式 是否存在，存在则删除
        for (Iterator<StorageClassInfo> iterator = upStroageClassList.iterator(); iterator.hasNext(); ) {
            StorageClassInfo ct = iterator.next();
            if (child.getBindData().getNodeType().equals(ct.getNodeType()) && child.getBindData().getId().equals(ct.getId())) {
                iterator.remove();
                break;
            }
        }

        // 删除空选择
        Set<Integer> select = mEmptyChooseItem.get(groupPosition);
        if (select != null) {
            for (Iterator<Integer> iterator = select.iterator(); iterator.hasNext(); ) {
                int i = iterator.next();
                if (childPosition == i) {
                    iterator.remove();
                    break;
                }

            }
        }

        //  添加上
        if (checked) {
            StorageClassInfo scw = new StorageClassInfo();
            scw.setId(child.getBindData().getId());
            scw.setName(child.getName());
            scw.setNodeType(child.getBindData().getNodeType());


            ArrayList<ClassObjectSeatInfo> list = new ArrayList<>();
            // With members, the entry lists all of them; without, the entry stays empty and the
            // position goes into the empty-choice set so isChildChecked can still report it as
            // selected.
            if (child.getChildren() != null && child.getChildren().size() >0) {
                for (ClassObjectInfo co: child.getChildren()) {
                    ClassObjectSeatInfo coi = new ClassObjectSeatInfo();
                    coi.setId(co.getBindData().getId());
                    coi.setName(co.getName());
                    list.add(coi);
                }
            } else {
                if (select == null) {
                    select = new HashSet<>();
                }
                select.add(childPosition);
                // Puts the set back so a newly created set is stored for the group.
                mEmptyChooseItem.put(groupPosition, select);
            }

            scw.setChildren(list);

            upStroageClassList.add(scw);
        }
    }

    /**
     * 是否有空选项
     * @param groupPosition
     * @param childPosition
     * @return
     */
    private boolean isEmptyChoose(int groupPosition, int childPosition) {
        // Returns true only when this child position was recorded as an empty choice for the
        // group.
        Set<Integer> select = mEmptyChooseItem.get(groupPosition);
        if (select != null) {
            for (int position : select) {
                if (childPosition == position) {
                      return true;
                }
            }
        }

        return false;
    }



    /**
     * A null map is ignored and the current one kept; otherwise the caller's map is used directly.
     */
    public void setEmptyChooseItem(Map<Integer, Set<Integer>> emptyChooseItem) {
        if (emptyChooseItem != null) {
            this.mEmptyChooseItem = emptyChooseItem;
        }
    }

    /**
     * 获取当前子标签下的所有选中状态标签数量（班级人数 内选人数）
     * @param groupPosition
     * @param childPosition
     * @return
     */
    public int getChildCheckCount(int groupPosition, int childPosition) {
        // Returns the member count of the first stored entry matching the child's node type and
        // id, or 0 when none matches.
        ClassObjectInfo child = getChildData(groupPosition, childPosition);
        if (child == null) {
            return 0;
        }

        int count = 0;
        for (StorageClassInfo ct : upStroageClassList) {
            if (child.getBindData().getNodeType().equals(ct.getNodeType()) && child.getBindData().getId().equals(ct.getId())) {
                count = ct.getChildren() == null ? 0 : ct.getChildren().size();
                break;
            }
        }

        return count;
    }

    /**
     * Returns null on any failure, such as an out-of-range position or a group without a children
     * list.
     */
    public ClassObjectInfo getChildData(int groupPosition, int childPosition) {
        try {
            return mList.get(groupPosition).getChildren().get(childPosition);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are all 0, matching hasStableIds returning false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder holder = null;
        // Inflates and caches views only for a new row; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            holder = new ParentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.choosegrade_parentitem, null);
            holder.rbParentChoose = convertView.findViewById(R.id.choosegrade_parent);
            holder.tvGradeName = convertView.findViewById(R.id.tv_parentgrade);
            holder.ivArr = convertView.findViewById(R.id.iv_choosgradearr);
            holder.rlParentChoose = convertView.findViewById(R.id.rl_choosegrade_parent);
            //右侧选中的人数
            holder.rlParentNum = convertView.findViewById(R.id.rl_parentcheckNum);
            holder.tvParentNum = convertView.findViewById(R.id.tv_parentchoosegrade_num);
            convertView.setTag(holder);
        } else {
            holder = (ParentHolder) convertView.getTag();
        }

        // 设置按钮状态
        holder.rbParentChoose.setChecked(isTeacher ? isGroupChecked(groupPosition) : deptCheck.get(groupPosition));
        holder.tvGradeName.setText(mList.get(groupPosition).getName());
        // A new listener on each bind keeps the position right when a row view is recycled.
        holder.rlParentChoose.setOnClickListener(new ParentChoose(groupPosition));
        if (!isTeacher) {
            //isDept时 children是存在的 进去后筛选 暂时进行箭头的处理，根本原因是逻辑
            // 默认显示右侧箭头  展开样式为
            holder.ivArr.setImageDrawable(context.getResources().getDrawable(R.drawable.collected_arrow));
            // Outside teacher mode the arrow opens the group's member screen instead of showing
            // expansion state.
            holder.ivArr.setOnClickListener(new ArrOnClick(groupPosition));
            holder.rlParentNum.setVisibility(View.VISIBLE);//实验效果显示班级人数相关

        } else {
            holder.ivArr.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_xialablue));

            // In teacher mode the arrow image follows the expanded state.
            if (isExpanded) {
                holder.ivArr.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_shanglablue));
            } else {
                holder.ivArr.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_xialablue));
            }
        }

        // 选中数量
        if (deptCheck.get(groupPosition) && mList.get(groupPosition).getBindData().getNum() != null) {
            holder.rlParentNum.setVisibility(View.VISIBLE);
            holder.tvParentNum.setText(mList.get(groupPosition).getBindData().getNum());
        } else {
            holder.rlParentNum.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.choosegrade_child, null);
            holder.rbChildChoose = convertView.findViewById(R.id.choosegrade_child);
            holder.tvClassName = convertView.findViewById(R.id.tv_childgrade);
            holder.rlChoose = convertView.findViewById(R.id.rl_choosegrade_child);

            holder.rlChild = convertView.findViewById(R.id.rl_child);
            holder.rlChooseNum = convertView.findViewById(R.id.rl_checkNum);
            holder.tvCheckNum = convertView.findViewById(R.id.tv_choosegrade_num);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // The label is the child object's toString result.
        holder.tvClassName.setText(getChild(groupPosition, childPosition).toString());
        holder.rbChildChoose.setChecked(isChildChecked(groupPosition, childPosition));
        holder.rlChoose.setOnClickListener(new ChildChoose(groupPosition, childPosition));

        //进行成员选择
        final String id = mList.get(groupPosition).getChildren().get(childPosition).getBindData().getId();
        final String name = mList.get(groupPosition).getChildren().get(childPosition).getName();
        holder.rlChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(context, ChooseTeacherActivity.class);

                intent.putExtra("chooseList", upStroageClassList);

                // The checkAll extra is added only when the child is fully checked; otherwise it
                // is absent.
                if (isChildChecked(groupPosition, childPosition)) {
                    intent.putExtra("checkAll", true);
                }
                intent.putExtra("type", mList.get(groupPosition).getChildren().get(childPosition).getBindData().getNodeType());
                intent.putExtra("className", name);
                intent.putExtra("classId", id);
                intent.putExtra("isTeacher", isTeacher);
                // Positions are passed so the result can be applied back to the same row.
                intent.putExtra("groupPosition", groupPosition);
                intent.putExtra("childPosition", childPosition);
                context.startActivityForResult(intent,RESULTCODE );
            }
        });

          //显示选中状态文件 隐藏处理
        int checkcount = getChildCheckCount(groupPosition, childPosition);
        if (checkcount == 0) {
            holder.rlChooseNum.setVisibility(View.GONE);
        } else {
            holder.rlChooseNum.setVisibility(View.VISIBLE);
            holder.tvCheckNum.setText(String.valueOf(checkcount));
        }
        return convertView;
    }

    /**
     * 弹出当前班级成员列表
     */
    class ArrOnClick implements View.OnClickListener {
        /**
         * Group position whose data is sent to ChooseTeacherActivity.
         */
        private int parentPosition;//当前父标签序号

        public ArrOnClick (int mParentPosition) {
            this.parentPosition = mParentPosition;
        }

        @Override
        public void onClick(View v) {
            // 跳入当前班级 查看
            Intent intent = new Intent();
            intent.setClass(context, ChooseTeacherActivity.class);
            //传递当前选择集合
            intent.putExtra("chooseList", upStroageClassList);

            //当前进入课程全选 时存在当前group状态  全选状态设置
            if (isGroupChecked(parentPosition)) {
            intent.putExtra("checkAll", true);
            }
            //传递当前父标签的节点类型、名称和id
            intent.putExtra("type", mList.get(parentPosition).getBindData().getNodeType());
            intent.putExtra("className", mList.get(parentPosition).getName());
            intent.putExtra("classId", mList.get(parentPosition).getBindData().getId());
            intent.putExtra("isTeacher", isTeacher);
            //子标签序号为-1
            intent.putExtra("groupPosition", parentPosition);
            // A child position of -1 marks a launch for the whole group instead of a single child.
            intent.putExtra("childPosition", -1);
            context.startActivityForResult(intent, RESULTCODE);

        }
    }

    //父标签
    class ParentChoose implements View.OnClickListener {
        int groupPosition;

        public ParentChoose(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {

            // 判断老师是否为children
            if (isTeacher) {
                // In teacher mode the new state is the inverse of the state derived from the
                // children.
                setGroupChecked(groupPosition, !isGroupChecked(groupPosition));
            } else {//一级目录  判断root子数据对象是否存在，存在使用右侧样式
                // Outside teacher mode the stored flag is flipped first, then the flipped value is
                // applied to the children and extras.
                deptCheck.put(groupPosition, !deptCheck.get(groupPosition));
                setGroupChecked(groupPosition, deptCheck.get(groupPosition));
            }

            // The select-all button is refreshed after each group toggle, then the list redraws.
            updateAllCheckStates();
            notifyDataSetChanged();
        }
    }

    //子标签标签持有对象
    class ChildHolder {
        TextView tvClassName;  //标签名称
        RadioButton rbChildChoose; //选择按钮
        RelativeLayout rlChoose;
        RelativeLayout rlChild;
        /**
         * Container for the selected member count, hidden when the count is zero.
         */
        RelativeLayout rlChooseNum; //选择人数总标签
        TextView tvCheckNum;//选中人数
    }

    //子标签选择
    class ChildChoose implements View.OnClickListener {
        int groupPosition;
        int childPosition;

        public ChildChoose(int groupPosition, int childPosition) {
            this.childPosition = childPosition;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            // Toggles the child to the inverse of its current derived state.
            setChildChecked(groupPosition, childPosition, !isChildChecked(groupPosition, childPosition));

            updateAllCheckStates();
            notifyDataSetChanged();
        }
    }

    //父标签持有对象
    class ParentHolder {
        TextView tvGradeName;    //父标签名称
        RadioButton rbParentChoose; //父标签选择
        RelativeLayout rlParentChoose;   //父标签选择 group
        /**
         * Container for the group's count badge, shown only under the conditions set in
         * getGroupView.
         */
        RelativeLayout rlParentNum; //父标签选择内选人数 group
        TextView tvParentNum;
        ImageView ivArr;//展开父图标
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as list items; taps are handled by the listeners set on their
        // inner layouts.
        return false;
    }
}
