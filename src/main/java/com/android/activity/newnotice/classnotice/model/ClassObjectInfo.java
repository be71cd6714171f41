/*
 * A serializable tree node with a name, child nodes, a second list of same-type nodes called
 * extra, a bound ObjectBind and a map from integer keys to int arrays. Identity for equals comes
 * from the name together with the bound object's id.
 */
package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ClassObjectInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String name;
	private ArrayList<ClassObjectInfo> children;
	private ObjectBind bindData;
	private ArrayList<ClassObjectInfo> extra;
	private Map<Integer, int[]> chooseMan;
	public ArrayList<ClassObjectInfo> getExtra() {
		return extra;
	}
	public void setExtra(ArrayList<ClassObjectInfo> extra) {
		this.extra = extra;
	}
	public Map<Integer, int[]> getChooseMan() {
		return chooseMan;
	}
	public void setChooseMan(Map<Integer, int[]> chooseMan) {
		this.chooseMan = chooseMan;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ObjectBind getBindData() {
		return bindData;
	}
	public void setBindData(ObjectBind bindData) {
		this.bindData = bindData;
	}
	public ArrayList<ClassObjectInfo> getChildren() {
		return children;
	}
	public void setChildren(ArrayList<ClassObjectInfo> children) {
		this.children = children;
	}
	/**
	 * Returns only the name, which may be null.
	 */
	public String toString(){
		return this.name;
	}
	/**
	 * Two nodes are equal when their names match (both null counts as a match) and both have
	 * bindData with equal ids. Two nodes that lack bindData are equal only if they are the same
	 * object.
	 */
	public boolean equals(Object obj){
		if(obj==null){
			return false;
		}
		if(obj==this){
			return true;
		}
		if(obj instanceof ClassObjectInfo){
			ClassObjectInfo o = (ClassObjectInfo)obj;
			if(name==null ? o.name==null : name.equals(o.name)){
				if(bindData!=null&&o.getBindData()!=null){
					if(bindData.getId().equals(o.getBindData().getId())){
						return true;
					}
				}
			}
		}
		return false;
	}
}
