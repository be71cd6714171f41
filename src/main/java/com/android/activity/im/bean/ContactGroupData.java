/*
 * Serializable holder for three separate lists of ImGroup, named classes, departs and groupList,
 * which ContactGroupDataBean carries as its result.
 */
package com.android.activity.im.bean;

import com.hyphenate.easeui.domain.ImGroup;

import java.io.Serializable;
import java.util.List;

public class ContactGroupData implements Serializable {

    /**
     * Each list stays null until its setter runs, and getters return the stored list itself, so
     * callers share it.
     */
    private List<ImGroup> classes;
    private List<ImGroup> departs;
    private List<ImGroup> groupList;

    public List<ImGroup> getClasses() {
        return classes;
    }

    public void setClasses(List<ImGroup> classes) {
        this.classes = classes;
    }

    public List<ImGroup> getDeparts() {
        return departs;
    }

    public void setDeparts(List<ImGroup> departs) {
        this.departs = departs;
    }

    public List<ImGroup> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<ImGroup> groupList) {
        this.groupList = groupList;
    }
}
