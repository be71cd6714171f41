/*
 * Lets the user pick notice recipients from a tree of grades and classes, or of departments, each
 * filled out with the teachers who belong to it, and returns the picks to the caller. onCreate
 * reads the "type" extra, then requestTeacher loads the teacher contacts and only afterwards
 * fetches the matching tree. The init*Data methods attach teachers as leaf nodes, and setData
 * rebuilds the adapter with the caller's earlier picks. The selection lives in stroageClassList,
 * which is shared with the adapter and rewritten by formatDataForOutput on confirm and by
 * onActivityResult when a sub-screen returns.
 */
package com.android.activity.newnotice.schoolnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.classnotice.model.ClassObjectBean;
import com.android.activity.newnotice.classnotice.model.ClassObjectInfo;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeatInfo;
import com.android.activity.newnotice.classnotice.model.ObjectBind;
import com.android.activity.newnotice.classnotice.model.StorageClassInfo;
import com.android.activity.newnotice.schoolnotice.adapter.ChooseTeacherClassAdapter;
import com.android.activity.newnotice.schoolnotice.bean.TeacherContactsResult;
import com.android.activity.newnotice.schoolnotice.model.TeacherClass;
import com.android.activity.newnotice.schoolnotice.model.TeacherContactsInfo;
import com.android.activity.newnotice.schoolnotice.model.TeacherDepartment;
import com.android.http.reply.GetTeacherContactsList;
import com.android.http.reply.SchoolClassNoticeReq;
import com.android.http.reply.SchoolDeparmentReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseTeacherClassActivity extends BaseActivity{

	/**
	 * Request code compared in onActivityResult; a returning screen is only processed when its
	 * request used this value.
	 */
	private static final int RESULTCODE = 11111;

	private RadioButton rbChooseAll;
	private TextView tvSure;
	private TextView tvNodata;
	private ExpandableListView myListView;
	private RelativeLayout rlChooseAll;

	/**
	 * Replaced in setData once the tree has loaded, because the instance built in initView holds
	 * the list that classList referred to at that time.
	 */
	private ChooseTeacherClassAdapter myAdapter;

	//展示的班级列表
	private ArrayList<ClassObjectInfo> classList = new ArrayList<ClassObjectInfo>();
	//班级类型标识
	private String isTeacher = "";

	//最终返回的班级列表数据
	private ArrayList<StorageClassInfo> stroageClassList = new ArrayList<StorageClassInfo>();

	/**
	 * Teacher contacts from requestTeacher. Stays null until that request succeeds, and both
	 * init*Data methods iterate it, so the tree requests are started only after it is set.
	 */
	private List<TeacherContactsInfo> mSchoolTeacherList = null;

	/**
	 * 保存无数据并被选中的选项 先保存一级选项的位置，再保存二级选项的位置
	 */
	private Map<Integer, Set<Integer>> mEmptyChooseItem = new HashMap<Integer, Set<Integer>>();

	/**
	 * initView must run before onClick because the listeners go on the views it looks up;
	 * requestTeacher then starts the chain of network calls that ends in setData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.choosegrade_activity);

		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		bar.setTitle("选择对象");
		bar.showGrayLine();

		// Expected to be "teacher" or "dept"; requestTeacher picks the tree request from it, and
		// it is passed to the adapter and returned as "activityType".
		isTeacher = getIntent().getStringExtra("type");

		initView();
		onClick();
		requestTeacher();
	}

	private void initView(){
		myListView = (ExpandableListView) findViewById(R.id.exlv_choosegrade);
		tvSure = (TextView) findViewById(R.id.header_back_to_complete);
		tvSure.setText("确定");
		myListView.setGroupIndicator(null);
		rlChooseAll = (RelativeLayout) findViewById(R.id.rl_choosegradenoticeradio);
		rbChooseAll = (RadioButton) findViewById(R.id.choosegrade_choose);
		tvNodata = (TextView) findViewById(R.id.choosegrade_nodata);
		// Adapter over the still empty list; it is not attached to the list view until setData
		// replaces it.
		myAdapter = new ChooseTeacherClassAdapter(this, classList, isTeacher);
	}

	/**
	 * formatDataForInput must run first so that the preselected list and the empty-node map are
	 * filled before they are handed to the new adapter.
	 */
	private void setData(){
		formatDataForInput();
		myAdapter = new ChooseTeacherClassAdapter(this, classList, isTeacher);
		myAdapter.setRadioButton(rbChooseAll);
		myListView.setAdapter(myAdapter);
		myAdapter.setEmptyChooseItem(mEmptyChooseItem);
		myAdapter.setCheckedList(stroageClassList);
	}

	/**
	 * 类型描述: 去除list中相同id项 ,保留原list顺序
	 */
	private void removeDuplicateWithOrder(ArrayList<StorageClassInfo> list) {  
		// Keeps the first entry for each id and drops later ones, so ids a, b, a, c become a, b,
		// c. The list is cleared and refilled in place, so callers holding the same reference see
		// the result. Each entry is checked against every kept entry, so cost grows with the
		// square of the size.
		if(list == null){
			return;
		}
		ArrayList<StorageClassInfo> newList = new ArrayList<StorageClassInfo>();
		for (StorageClassInfo element : list) {  
			if(0 == newList.size()){
				newList.add(element);
			}else{
				boolean flag = false;
				for (StorageClassInfo newElement : newList) { 
					if (newElement.getId().equals(element.getId())) {  
						flag = true;
						break;
					}
				}
				if(!flag){
					newList.add(element);
				}
			}
		} 
		list.clear();
		list.addAll(newList);
	}  



	/**    
	 * 类型描述: 对已选择的班级数据进行格式化输入，以反显为基准
	 */
	private void formatDataForInput(){
		// Loads the caller's earlier picks and gives each entry without children the teachers from
		// the loaded tree, so the adapter can show them as checked. Any expanded child with no
		// teachers is recorded in mEmptyChooseItem by group and child position. For example, a
		// group at position 0 whose second child has no teachers yields {0: {1}}.
		stroageClassList = (ArrayList<StorageClassInfo>) getIntent().getSerializableExtra("objectInfo");
		if(stroageClassList == null){
			stroageClassList = new ArrayList<StorageClassInfo>();
		}

		ArrayList<StorageClassInfo> newList = new ArrayList<StorageClassInfo>();
		for (StorageClassInfo storageInfo : stroageClassList) {
			for (int i = 0; i < classList.size(); i++) {
				ClassObjectInfo classInfo = classList.get(i);
				//1、判断是否为科目 或者班级（年级、科目）
				if(storageInfo.getId() != null && storageInfo.getId().equals(classInfo.getBindData().getId())){//如果父节点中的一项直接已经是选中状态了，则展开其子项加入结果
					if(storageInfo.getChildren() == null
							|| storageInfo.getChildren().size() == 0){
						for (int j = 0; j < classInfo.getChildren().size(); j++) {
							ClassObjectInfo objectInfo = classInfo.getChildren().get(j);
							StorageClassInfo info = new StorageClassInfo();
							info.setId(objectInfo.getBindData().getId());
							info.setName(objectInfo.getName());
							info.setNodeType(objectInfo.getBindData().getNodeType());


							List<ClassObjectSeatInfo> seatInfoList = new ArrayList<ClassObjectSeatInfo>();
							for (ClassObjectInfo seatObjectInfo : objectInfo.getChildren()) {
								ClassObjectSeatInfo seatInfo = new ClassObjectSeatInfo();
								seatInfo.setId(seatObjectInfo.getBindData().getId());
								seatInfo.setName(seatObjectInfo.getName());
								seatInfoList.add(seatInfo);
							}
							// An expanded child with no teachers would otherwise look unselected,
							// so its position is remembered for the adapter.
							if(seatInfoList.size() == 0){
								Set<Integer> set = mEmptyChooseItem.get(i);
								if(set == null){
									set = new HashSet<Integer>();
								}
								set.add(j);
								mEmptyChooseItem.put(i, set);
							}
							info.setChildren(seatInfoList);
							newList.add(info);
						}
						// Teachers attached directly to a department, from the extra list built in
						// initDepartData, become the stored group entry's own children.
						if(classInfo.getExtra() != null){
							List<ClassObjectSeatInfo> seatInfoList = new ArrayList<ClassObjectSeatInfo>();
							for (ClassObjectInfo seatObjectInfo : classInfo.getExtra()) {
								ClassObjectSeatInfo seatInfo = new ClassObjectSeatInfo();
								seatInfo.setId(seatObjectInfo.getBindData().getId());
								seatInfo.setName(seatObjectInfo.getName());
								seatInfoList.add(seatInfo);
							}
							storageInfo.setChildren(seatInfoList);
						}
						// Stops the group scan for this stored entry, so a stored id is expanded
						// against at most one group.
						break;
					}
				}
				//2、判断是否为班级类型 或者教师（班级、教师）
				for (int j = 0; j < classInfo.getChildren().size(); j++) {
					ClassObjectInfo objectInfo = classInfo.getChildren().get(j);
					if(storageInfo.getId() != null && storageInfo.getId().equals(objectInfo.getBindData().getId())){

						if(storageInfo.getChildren() != null
								&& storageInfo.getChildren().size() != 0){//如果已经有子节点则继续查找
							// A stored child entry that already lists its teachers keeps them
							// untouched.
							continue;
						}

						List<ClassObjectSeatInfo> seatInfoList = new ArrayList<ClassObjectSeatInfo>();
						for (ClassObjectInfo seatObjectInfo : objectInfo.getChildren()) {
							ClassObjectSeatInfo seatInfo = new ClassObjectSeatInfo();
							seatInfo.setId(seatObjectInfo.getBindData().getId());
							seatInfo.setName(seatObjectInfo.getName());
							seatInfoList.add(seatInfo);
						}
						if(seatInfoList.size() == 0){
							Set<Integer> set = mEmptyChooseItem.get(i);
							if(set == null){
								set = new HashSet<Integer>();
							}
							set.add(j);
							mEmptyChooseItem.put(i, set);
						}
						storageInfo.setChildren(seatInfoList);
						// Leaves only the child loop; the outer loop still goes on to the next
						// group.
						break;//跳出子节点循环
					}
				}
			}
		}

		// Expanded entries are added after the loop, since adding to stroageClassList while
		// iterating it would throw ConcurrentModificationException.
		stroageClassList.addAll(newList);
	}

	/**    
	 * 类型描述: 将数据进行格式转换处理 
	 *参数: 无
	 */
	private void formatDataForOutput(){

		// Starts from the adapter's checked entries, then rewrites group-level and child-level
		// entries from the adapter's check states.
		stroageClassList = myAdapter.getCheckedList();

		//如果点击全选
		if (rbChooseAll.isChecked()) {
			stroageClassList.clear();
			for (ClassObjectInfo classInfo : classList) {
				StorageClassInfo info = new StorageClassInfo();
				info.setId(classInfo.getBindData().getId());
				info.setName(classInfo.getName());
				info.setNodeType(classInfo.getBindData().getNodeType());
				info.setChildren(new ArrayList<ClassObjectSeatInfo>());
				stroageClassList.add(info);
			}
		} else {
			for (int i = 0; i < myAdapter.getGroupCount(); i++) {
				// For a checked group, entries for the group itself or for any of its children are
				// removed. A group entry with empty children is appended once per element visited,
				// and removeDuplicateWithOrder collapses the copies at the end.
				if (myAdapter.isGroupChecked(i)) {
					if(stroageClassList.size() == 0){
						ClassObjectInfo classInfo = classList.get(i);
						StorageClassInfo info = new StorageClassInfo();
						info.setId(classInfo.getBindData().getId());
						info.setName(classInfo.getName());
						info.setNodeType(classInfo.getBindData().getNodeType());
						info.setChildren(new ArrayList<ClassObjectSeatInfo>());
						stroageClassList.add(info);
					} else {
						ArrayList<StorageClassInfo> newList = new ArrayList<StorageClassInfo>();
						for (Iterator<StorageClassInfo> iterator = stroageClassList.iterator(); iterator
								.hasNext();) {
							StorageClassInfo classInfo = iterator.next();
							ClassObjectInfo groupInfo = myAdapter.getGroupData(i);
							if(classInfo.getId().equals(groupInfo.getBindData().getId())
									&& classInfo.getNodeType().equals(groupInfo.getBindData().getNodeType())){
								iterator.remove();
							} else {
								for (ClassObjectInfo objectInfo : groupInfo.getChildren()) {
									if(classInfo.getId().equals(objectInfo.getBindData().getId())){
										iterator.remove();
									}
								}
							}
							StorageClassInfo info = new StorageClassInfo();
							info.setId(groupInfo.getBindData().getId());
							info.setName(groupInfo.getName());
							info.setNodeType(groupInfo.getBindData().getNodeType());
							info.setChildren(new ArrayList<ClassObjectSeatInfo>());
							newList.add(info);
						}
						stroageClassList.addAll(newList);
					}
				}else {
					//父选项未选中时，清除结果中该父选项的记录
					if("teacher".equals(isTeacher) || ("dept".equals(isTeacher) && myAdapter.getGroupCheckCount(i) == 0)){
						for (Iterator<StorageClassInfo> iterator = stroageClassList.iterator(); iterator
								.hasNext();) {
							StorageClassInfo classInfo = iterator.next();
							ClassObjectInfo groupInfo = myAdapter.getGroupData(i);
							if(classInfo.getId().equals(groupInfo.getBindData().getId())
									&& classInfo.getNodeType().equals(groupInfo.getBindData().getNodeType())){
								iterator.remove();
							}
						}
					}

					//否则处理二级子选项数据
					for (int j = 0; j < myAdapter.getChildrenCount(i); j++) {
						ArrayList<StorageClassInfo> newList = new ArrayList<StorageClassInfo>();
						if (myAdapter.isChildChecked(i, j)) {
							for (Iterator<StorageClassInfo> iterator = stroageClassList.iterator(); iterator
									.hasNext();) {
								StorageClassInfo classInfo = iterator.next();
								ClassObjectInfo groupInfo = myAdapter.getChildData(i, j);
								if(classInfo.getId().equals(groupInfo.getBindData().getId())
										&& classInfo.getNodeType().equals(groupInfo.getBindData().getNodeType())){
									iterator.remove();
								}
								StorageClassInfo info = new StorageClassInfo();
								info.setId(groupInfo.getBindData().getId());
								info.setName(groupInfo.getName());
								info.setNodeType(groupInfo.getBindData().getNodeType());
								info.setChildren(new ArrayList<ClassObjectSeatInfo>());
								newList.add(info);
							}
							stroageClassList.addAll(newList);
						}
					}
				}
			}
		}
		// Needed because the loops above append the same group or child entry several times.
		removeDuplicateWithOrder(stroageClassList);
	}

	private void onClick(){

		//完成/确定按钮点击
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The result list must be rebuilt from the adapter before it goes into the intent;
				// otherwise the caller would get the preselection instead of the current picks.
				formatDataForOutput();
				intent.putExtra("classList", stroageClassList);
				intent.putExtra("activityType", isTeacher);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		//全选按钮和全选选项点击
		rlChooseAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The row click toggles the radio button by hand and tells the adapter to check or
				// clear every node to match.
				if (rbChooseAll.isChecked()) {
					rbChooseAll.setChecked(false);
					myAdapter.setAllChecked(false);
				} else {
					rbChooseAll.setChecked(true);
					myAdapter.setAllChecked(true);
				}
			}
		});
	}

	/**
	 * Handles a sub-screen that returns the teachers picked under one node. parentIndex and
	 * childIndex locate the node in classList, with childIndex -1 meaning the group itself; both
	 * default to 0 when missing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == RESULTCODE) {
			List<ClassObjectSeatInfo> functionList = (List<ClassObjectSeatInfo>) data.getSerializableExtra("list");
			boolean needAdd = false;
			int parentId = data.getIntExtra("parentIndex", 0);
			int childId = data.getIntExtra("childIndex", 0);

			// An empty or missing list removes the first stored entry whose id equals the node's
			// id, which unchecks that node.
			if(functionList == null || functionList.size() == 0){//去除班级

				for (Iterator<StorageClassInfo> iterator = stroageClassList.iterator(); iterator
						.hasNext();) {
					StorageClassInfo classInfo = iterator.next();
					String id = "";
					if (childId == -1) {
						id = classList.get(parentId).getBindData().getId();
					} else {
						id = classList.get(parentId).getChildren().get(childId).getBindData().getId();
					}
					if(classInfo.getId().equals(id)){
						iterator.remove();
						break;
					}
				}

			}else{
				StorageClassInfo info = new StorageClassInfo();
				if (childId != -1) {
					info.setId(classList.get(parentId).getChildren().get(childId).getBindData().getId());
					info.setName(classList.get(parentId).getChildren().get(childId).getName());
					info.setNodeType(classList.get(parentId).getChildren().get(childId).getBindData().getNodeType());
				} else {
					info.setId(classList.get(parentId).getBindData().getId());
					info.setName(classList.get(parentId).getName());
					info.setNodeType(classList.get(parentId).getBindData().getNodeType());
				}
				info.setChildren(functionList);

				// Refreshes from the adapter first, so checks made on this screen since the last
				// sync are kept.
				stroageClassList = myAdapter.getCheckedList();
				if(stroageClassList.size() != 0){
					// needAdd ends true only when no entry matches, because each mismatch sets it
					// and a match clears it and breaks. With ids a, b and info id b, a sets it
					// true, then b takes the new children, clears it and breaks, so nothing is
					// appended.
					for (int i = 0; i < stroageClassList.size(); i++) {
						if(stroageClassList.get(i).getId().equals(info.getId())){
							stroageClassList.get(i).setChildren(info.getChildren());
							needAdd = false;
							break;
						}else{
							needAdd = true;
						}
					}
					if(needAdd){
						stroageClassList.add(info);
					}
				}else{
					stroageClassList.add(info);
				}
			}

			// Hands the updated selection back so the adapter redraws its checks.
			myAdapter.setCheckedList(stroageClassList);

		}
	}

	/**
	 * Fetches the grade and class tree, whose first result's children become the groups shown. An
	 * exception while reading the response is swallowed and leaves classList as it was. An empty
	 * list or a failed request shows the no-data text instead of the list.
	 */
	private void teacherNoticeReq() {
		SchoolClassNoticeReq req = new SchoolClassNoticeReq();
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, ClassObjectBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object resultObj) {
				if (success) {
					try {
						ClassObjectBean response = (ClassObjectBean)resultObj;
						ClassObjectInfo classInfo = response.getResult().get(0);
						classList = classInfo.getChildren();
					} catch (Exception e) {
					}
					initClassData();
					if(classList.size() != 0){
						setData();
					}else{
						myListView.setVisibility(View.GONE);
						tvNodata.setVisibility(View.VISIBLE);
					}
				} else {
					myListView.setVisibility(View.GONE);
					tvNodata.setVisibility(View.VISIBLE);
				}

			}
		}).request("请求数据中...");
	}


	/**
	 * For each group of node type "grade", sets each child class's children to the teachers whose
	 * class ids, compared as strings, include that class's id. A teacher matched twice for one
	 * class is added once, judged by ClassObjectInfo.equals. A null classList becomes empty so the
	 * caller's size check works.
	 */
	private void initClassData(){
		if(classList == null){
			classList = new ArrayList<ClassObjectInfo>();
		}
		for (ClassObjectInfo object : classList) {
			if("grade".equals(object.getBindData().getNodeType())){
				for (ClassObjectInfo object1 : object.getChildren()) {
					ArrayList<ClassObjectInfo> teacherList = new ArrayList<ClassObjectInfo>();
					for (TeacherContactsInfo info : mSchoolTeacherList) {
						if(info.getTeacherClass() == null){
							continue;
						}
						for (TeacherClass teacherClass : info.getTeacherClass()) {
							if (object1.getBindData().getId().equals(String.valueOf(teacherClass.getClassId()))) {
								ClassObjectInfo object2 = new ClassObjectInfo();
								ObjectBind bind = new ObjectBind();
								bind.setId(info.getUserid());
								object2.setBindData(bind);
								object2.setName(info.getOperName());
								boolean isExist = false;
								for (ClassObjectInfo classObjectInfo : teacherList) {
									if(classObjectInfo.equals(object2)){
										isExist = true;
										break;
									}
								}
								if(!isExist){
									teacherList.add(object2);
								}
							}
						}
					}
					object1.setChildren(teacherList);
				}
			}
		}
	}



	/**
	 * Same flow as teacherNoticeReq, using the department tree and initDepartData.
	 */
	private void depNoticeReq() {
		SchoolDeparmentReq req = new SchoolDeparmentReq();
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, ClassObjectBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object resultObj) {
				if (success) {
					try {
						ClassObjectBean response = (ClassObjectBean)resultObj;
						ClassObjectInfo classInfo = response.getResult().get(0);
						classList = classInfo.getChildren();
					} catch (Exception e) {
					}
					initDepartData();
					if(classList.size() != 0){
						setData();
					}else{
						myListView.setVisibility(View.GONE);
						tvNodata.setVisibility(View.VISIBLE);
					}
				} else {
					myListView.setVisibility(View.GONE);
					tvNodata.setVisibility(View.VISIBLE);
				}

			}
		}).request("请求数据中...");
	}


	/**
	 * For each group of node type "dept", gives each sub-department the teachers in it and stores
	 * the department's own teachers in its extra list, which formatDataForInput reads. A null
	 * children list is replaced by an empty one first.
	 */
	private void initDepartData(){
		if(classList == null){
			classList = new ArrayList<ClassObjectInfo>();
		}
		for (ClassObjectInfo object : classList) {
			if("dept".equals(object.getBindData().getNodeType())){
				if(object.getChildren() == null){
					object.setChildren(new ArrayList<ClassObjectInfo>());
				}
				for (ClassObjectInfo object1 : object.getChildren()) {
					ArrayList<ClassObjectInfo> teacherList = new ArrayList<ClassObjectInfo>();
					for (TeacherContactsInfo info : mSchoolTeacherList) {
						if(info.getDepartments() == null){
							continue;
						}
						for (TeacherDepartment department : info.getDepartments()) {
							if (object1.getBindData().getId().equals(String.valueOf(department.getId()))) {
								ClassObjectInfo object2 = new ClassObjectInfo();
								ObjectBind bind = new ObjectBind();
								bind.setId(info.getUserid());
								object2.setBindData(bind);
								object2.setName(info.getOperName());
								boolean isExist = false;
								for (ClassObjectInfo classObjectInfo : teacherList) {
									if(classObjectInfo.equals(object2)){
										isExist = true;
										break;
									}
								}
								if(!isExist){
									teacherList.add(object2);
								}
							}
						}
					}
					object1.setChildren(teacherList);
				}
				// Collects teachers whose department id equals the group's own id, not a
				// sub-department's.
				ArrayList<ClassObjectInfo> directList = new ArrayList<ClassObjectInfo>();
				for (TeacherContactsInfo info : mSchoolTeacherList) {
					if(info.getDepartments() == null){
						continue;
					}
					for (TeacherDepartment department : info.getDepartments()) {
						if (object.getBindData().getId().equals(String.valueOf(department.getId()))) {
							ClassObjectInfo object2 = new ClassObjectInfo();
							ObjectBind bind = new ObjectBind();
							bind.setId(info.getUserid());
							object2.setBindData(bind);
							object2.setName(info.getOperName());
							boolean isExist = false;
							for (ClassObjectInfo classObjectInfo : directList) {
								if(classObjectInfo.equals(object2)){
									isExist = true;
									break;
								}
							}
							if(!isExist){
								directList.add(object2);
							}
						}
					}
				}
				object.setExtra(directList);
			}
		}
	}

	/**
	 * First request in the chain. The tree request for the current type is only sent once the
	 * teacher list is non-null, since the init*Data methods iterate it. A failed request, or a
	 * type other than "teacher" or "dept", requests nothing further.
	 */
	private void requestTeacher() {
		GetTeacherContactsList req = new GetTeacherContactsList();
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, TeacherContactsResult.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object resultObj) {
				if (success) {
					TeacherContactsResult result = (TeacherContactsResult) resultObj;
					if (result != null) {
						mSchoolTeacherList = result.getResult();
					}
					if(mSchoolTeacherList != null){
						if(isTeacher.equals("teacher")){
							teacherNoticeReq();
						}else if(isTeacher.equals("dept")){
							depNoticeReq();
						}
					}
				}
			}
		}).request("请求数据中...");
	}
}
