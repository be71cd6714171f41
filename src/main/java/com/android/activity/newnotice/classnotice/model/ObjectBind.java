package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;

/**
 * 对象树节点绑定的数据：id、节点类型、人数
 */
public class ObjectBind implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String nodeType;
	private String num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
