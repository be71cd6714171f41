/*
 * Serializable holder pairing an int leader value with a list of SubjectInfo; the setter stores
 * the given list reference itself, not a copy.
 */
package com.android.model.login;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassRole implements Serializable {
    private int leader;
    private ArrayList<SubjectInfo> subjects;

    public int getLeader() {
        return leader;
    }

    public void setLeader(int leader) {
        this.leader = leader;
    }

    public ArrayList<SubjectInfo> getSubjects() {
        return subjects;
    }

    public void setSubjects(ArrayList<SubjectInfo> subjects) {
        this.subjects = subjects;
    }
}
