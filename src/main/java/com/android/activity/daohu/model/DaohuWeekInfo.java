/*
 * Holds one place for one weekDay, with its placeId, its time slots and its teachers. The slot and
 * teacher lists reuse types nested in DaohuJsonInfo.PlaceWithTeachersListBean, so they follow that
 * class's shape. Both lists are stored and returned by reference.
 */
package com.android.activity.daohu.model;

import java.util.List;

public class DaohuWeekInfo {

    private String place;
    /**
     * placeId and weekDay are kept as strings with no parsing or range check.
     */
    private String placeId;
    private String weekDay;
    private List<DaohuJsonInfo.PlaceWithTeachersListBean.PlaceTimesBean> placeTimes;
    private List<DaohuJsonInfo.PlaceWithTeachersListBean.TeachersBean> teachers;

    public List<DaohuJsonInfo.PlaceWithTeachersListBean.PlaceTimesBean> getPlaceTimes() {
        return placeTimes;
    }

    public void setPlaceTimes(List<DaohuJsonInfo.PlaceWithTeachersListBean.PlaceTimesBean> placeTimes) {
        this.placeTimes = placeTimes;
    }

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

    public List<DaohuJsonInfo.PlaceWithTeachersListBean.TeachersBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<DaohuJsonInfo.PlaceWithTeachersListBean.TeachersBean> teachers) {
        this.teachers = teachers;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }


}
