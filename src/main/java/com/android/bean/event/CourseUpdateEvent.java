/*
 * Bundles a teacher flag, a WeekModel and a ValueNameDomain into one object; the constructor
 * copies the three arguments into public fields, which stay writable afterwards.
 */
package com.android.bean.event;

import com.android.enumbutton.ValueNameDomain;
import com.android.expandview.adapter.WeekModel;

public class CourseUpdateEvent {
    public boolean isTeacher;
    public WeekModel weekModel;
    public ValueNameDomain valueNameDomain;

    public CourseUpdateEvent(boolean isTeacher, WeekModel weekModel, ValueNameDomain valueNameDomain) {
        this.weekModel = weekModel;
        this.isTeacher = isTeacher;
        this.valueNameDomain = valueNameDomain;
    }
}
