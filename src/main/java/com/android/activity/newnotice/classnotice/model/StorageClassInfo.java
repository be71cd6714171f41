package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选中的通知对象（年级、班级、部门、科目），children 为其中单独选中的人；children 为空表示整体选中
 */
public class StorageClassInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String nodeType;
	private List<ClassObjectSeatInfo> children = new ArrayList<ClassObjectSeatInfo>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public List<ClassObjectSeatInfo> getChildren() {
		return children;
	}

	@SuppressWarnings("unchecked")
	public void setChildren(List<?> children) {
		this.children = (List<ClassObjectSeatInfo>) children;
	}

	public void addAllChildren(List<ClassObjectSeatInfo> list) {
		if (children == null) {
			children = new ArrayList<ClassObjectSeatInfo>();
		}
		children.addAll(list);
	}
}
