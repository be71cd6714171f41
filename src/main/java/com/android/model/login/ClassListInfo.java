/*
 * Serializable holder for one class: id, name, grade number and grade name, plus a nested
 * ClassRole, a list of ClassCourse and a School; all three nested types are Serializable, so the
 * whole graph can be serialized together.
 */
package com.android.model.login;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassListInfo implements Serializable {
    /**
     * id is public, so it can be read or written directly as well as through getId and setId.
     */
    public String id;
    private String name;
    private int grade;
    private String gradeName;
    private ClassRole role;
    private ArrayList<ClassCourse> courses;
    private School school;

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

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public ClassRole getRole() {
        return role;
    }

    public void setRole(ClassRole role) {
        this.role = role;
    }

    public ArrayList<ClassCourse> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<ClassCourse> courses) {
        this.courses = courses;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }
}
