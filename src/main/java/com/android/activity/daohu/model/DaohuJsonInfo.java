/*
 * One day of the guard schedule as parsed from JSON: a weekDay label and a list of posts, each
 * with a name and id, the teachers on it and its time spans. Every level has setters, so the tree
 * can also be built in code.
 */
package com.android.activity.daohu.model;

import java.util.List;

/**
 * 导护排班表中的一天：各岗位及其导护老师、岗位时间
 */
public class DaohuJsonInfo {

    private String weekDay;
    private List<PlaceWithTeachersListBean> placeWithTeachersList;

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public List<PlaceWithTeachersListBean> getPlaceWithTeachersList() {
        return placeWithTeachersList;
    }

    public void setPlaceWithTeachersList(List<PlaceWithTeachersListBean> placeWithTeachersList) {
        this.placeWithTeachersList = placeWithTeachersList;
    }

    public static class PlaceWithTeachersListBean {
        private String place;
        private String placeId;
        /**
         * Teachers and time spans are two separate lists. Nothing ties the i-th teacher to the
         * i-th span, and the two lists may differ in length.
         */
        private List<TeachersBean> teachers;
        private List<PlaceTimesBean> placeTimes;

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public void setTeachers(List<TeachersBean> teachers) {
            this.teachers = teachers;
        }

        public List<PlaceTimesBean> getPlaceTimes() {
            return placeTimes;
        }

        public void setPlaceTimes(List<PlaceTimesBean> placeTimes) {
            this.placeTimes = placeTimes;
        }

        /**
         * Only a name is carried per teacher; there is no teacher id at this level.
         */
        public static class TeachersBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class PlaceTimesBean {
            /**
             * Start and end are Strings, so ordering or comparing spans needs parsing first.
             */
            private String startT;
            private String endT;

            public String getStartT() {
                return startT;
            }

            public void setStartT(String startT) {
                this.startT = startT;
            }

            public String getEndT() {
                return endT;
            }

            public void setEndT(String endT) {
                this.endT = endT;
            }
        }
    }
}
