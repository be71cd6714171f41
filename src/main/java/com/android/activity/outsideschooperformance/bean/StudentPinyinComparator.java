/*
 * Orders students by first letter, putting "@" before every other letter and "#" after every other
 * letter, and leaving the rest to String.compareTo.
 */
package com.android.activity.outsideschooperformance.bean;

import com.android.activity.attendance.model.StudentSearchInfo;

import java.util.Comparator;

public class StudentPinyinComparator implements Comparator<StudentSearchInfo> {

    @Override
    public int compare(StudentSearchInfo o1, StudentSearchInfo o2) {

        // Equal first letters (including two "@" or two "#" entries) compare as 0.
        if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
            return 0;
        } else if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
            return -1;
        } else if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
            return 1;
        } else {
            return o1.getFirstLetter().compareTo(o2.getFirstLetter());
        }

    }

}
