/*
 * Holds one string, in a field named like the class itself.
 */
package com.android.activity.attendance.model;

public class MyClass {
    private String MyClass;

    public String getMyClass() {
        return MyClass;
    }

    public void setMyClass(String myClass) {
        MyClass = myClass;
    }
}
