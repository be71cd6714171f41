/*
 * Feeds a month grid of seven columns, one string per cell. updateDate turns a month into leading
 * blank cells " , " for the weekdays before the 1st, followed by "yyyy-MM,d" for each day. getView
 * splits each string back into the day number, a lunar day label and a complete date. The complete
 * date is checked against the TimeRange list from setTimeRanges to show a marker point, and the
 * cell at selectPosition gets a circle background instead. The setters and updateDate call
 * notifyDataSetChanged so the grid redraws.
 */
package com.android.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.oa.calendar.model.TimeRange;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.LunarCalendarUtil;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description: 月历网格adapter
 */
public class CalendarGridViewAdapter extends BaseAdapter {

    /**
     * Pattern handed to DateUtil when a date string is tested against a TimeRange.
     */
    private final static String TIME_FORMAT="yyyy-MM-dd";
    /**
     * Milliseconds in one day, 86,400,000, which fits in an int.
     */
    static long nd = 24 * 3600 * 1000;
    private Context context;
    /**
     * A day in the shown month; getView reads its year and month for the lunar labels.
     */
    private Date theInDay;//当前日历显示的月份日期。
    private List<TimeRange> markersList = new ArrayList<>();//备注日期时间列表
    private List<String> gvList = new ArrayList<>();//月份中各日的列表
    /**
     * Grid position of the selected cell, counting blank cells; -1 means none.
     */
    private int selectPosition=-1;

    /**
     * 新建适配器
     *
     * @param context Context
     * @param date    当前想显示的月份
     */
    public CalendarGridViewAdapter(Context context, Date date) {
        this.context = context;
        updateDate(date);
    }

    /**
     * 更新日期
     *
     * @param date 当前想显示的月份
     */
    private void updateDate(Date date) {
        if (date == null) {
            // A null date shows the current month.
            this.theInDay = new Date();
        } else {
            this.theInDay = date;
        }
        Calendar selectDay = Calendar.getInstance();
        selectDay.setTime(theInDay);
        // Moving to the 1st lets the weekday of the month's start be read.
        selectDay.set(Calendar.DATE, 1);
        int empetyDays = countNeedHowMuchEmpety(selectDay);
        int monthSumDay = getDayNumInMonth(selectDay);
        // MONTH is zero-based, hence +1; August 2016 gives "2016-08".
        String yearAndMonth = selectDay.get(Calendar.YEAR) + "-" + getMonth(selectDay.get(Calendar.MONTH) + 1);
        // August 2016 starts on a Monday, so one blank cell is followed by 31 days, 32 items in
        // all.
        setGvListData(empetyDays, monthSumDay, yearAndMonth);
        notifyDataSetChanged();
    }

    private void setGvListData(int empetyDays, int monthSumDay, String yearAndMonth) {

        // Cleared first, so each month replaces the previous grid.
        gvList.clear();
        //需要填充
        //加一个空格便于区分有星期标示和没有的。空格是固定日期的
        for (int i = 0; i < empetyDays; i++) {
            // Blank cells hold a space on each side of the comma, so getDay returns " " rather
            // than null for them.
            gvList.add(" , ");
        }
        //加日期
        for (int i = 1; i <= monthSumDay; i++) {
            // Days are not zero-padded: the 5th is "2016-08,5".
            gvList.add(yearAndMonth + "," + String.valueOf(i));
        }

    }

    private String getMonth(int i) {
        // Pads to two digits: 8 becomes "08", while 12 stays "12".
        if (i < 10) {
            return "0" + i;
        } else {
            return "" + i;
        }
    }

    /**
     * 获取月份中的日期数。
     *
     * @param selectDay Calendar
     * @return int
     */
    private int getDayNumInMonth(Calendar selectDay) {
        // Length of the month, 28 to 31, with leap years handled by Calendar.
        return selectDay.getActualMaximum(Calendar.DATE);
    }

    /**
     * 获取日历需要申请多少个空格表格显示
     *
     * @param selectDay Calendar
     * @return int
     */
    private int countNeedHowMuchEmpety(Calendar selectDay) {
        int fiestDayInMonth = selectDay.get(Calendar.DAY_OF_WEEK);//本月第一天的星期数
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the grid is Sunday-first. A month
        // starting on Wednesday (4) gets 3 blank cells.
        //添加要增加的空格
        return fiestDayInMonth - 1;

    }

    /**
     * 设置备注时间表
     *
     * @param markers List<TimeRange>
     */
    public void setTimeRanges(List<TimeRange> markers) {
        // A null list is replaced by an empty one so hasMarkers can always iterate; otherwise the
        // caller's list itself is kept.
        if (markers == null) {
            this.markersList = new ArrayList<>();
        } else {
            this.markersList = markers;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gvList == null ? 0 : gvList.size();
    }

    @Override
    public String getItem(int index) {
        return gvList == null ? null : gvList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * 设置选择的item
     *
     * @param selectPosition int
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * 获取当前选择的位置
     *
     * @return int
     */
    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Row of the selection in the seven-column grid: position 15 is row 2, and no selection counts
     * as row 0.
     */
    public int getSelectLine(){
        if(selectPosition==-1){
            return 0;
        }else{
            return selectPosition/7;
        }
    }
    /**
     * 根据position获取完整日期
     *
     * @param position int
     * @return 2016-08-29(String)
     */
    public String getCompleteTime(int position) {
        // Turns the comma into a dash: "2016-08,5" becomes "2016-08-5", and a blank cell becomes "
        // - ".
        if (getItem(position) != null)
            return getItem(position).replace(",", "-");
        return null;
    }

    /**
     * 根据position获取日期
     *
     * @param position int
     * @return String
     */
    public String getDay(int position) {
        String item = getItem(position);
        if (item != null) {
            // "2016-08,5" yields "5"; a blank cell yields " ".
            String[] datas = item.split(",");
            if (datas.length >= 2)
                return datas[1];
        }
        return null;
    }

    /**
     * 检查日期是否有备注信息
     *
     * @param date String "yyyy-MM-dd"
     * @return true 有 false 否
     */
    public boolean hasMarkers(String date) {
        // Returns true as soon as any range covers the date under TIME_FORMAT, and false when the
        // list is empty.
        for (TimeRange marker : markersList) {
            if (DateUtil.withInTimeRange(marker.getStartTime(), marker.getStopTime(), date, TIME_FORMAT)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GrideViewHolder holder = null;
        View view;
        // A recycled view keeps its holder in the tag, so the view lookups run only when a cell is
        // first inflated.
        if (convertView == null) {
            holder = new GrideViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.oa_calendar_gridview_item, null);
            holder.tvLunar = (TextView) convertView.findViewById(R.id.tv_calendar);
            holder.tvDay=(TextView) convertView.findViewById(R.id.tv_calendar_day);
            holder.mPoint = (ImageView) convertView.findViewById(R.id.iv_calendar_point);
            holder.mCalendarBg = (ImageView) convertView.findViewById(R.id.iv_calendar_select_bg);
            view = convertView;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GrideViewHolder) view.getTag();
        }
        String tagDay = getDay(position);
        String completeTime = getCompleteTime(position);
        //设置日期
        holder.tvDay.setText(tagDay);
        //判断是否是空格。
        if (tagDay==null||" ".equals(tagDay)) {
            //设置完全隐藏
            holder.mCalendarBg.setBackgroundDrawable(null);
            // Blank cells hide the lunar label, the point and the selection background, which a
            // recycled view may still carry from a dated cell.
            holder.tvLunar.setVisibility(View.INVISIBLE);
            holder.mPoint.setVisibility(View.INVISIBLE);
        } else {
            Calendar thisDay=Calendar.getInstance();
            // Every dated cell belongs to theInDay's month, so the year and month come from it and
            // only the day comes from the cell.
            thisDay.setTime(theInDay);
            int thisYear = thisDay.get(Calendar.YEAR);
            int thisMonth = thisDay.get(Calendar.MONTH)+1;
            int dayOfMonth=StringUtil.parseInt(tagDay);
            LunarCalendarUtil lunarCalendarUtil = new LunarCalendarUtil();
            holder.tvLunar.setText(lunarCalendarUtil.getChineseDay(thisYear,thisMonth,dayOfMonth));
            //判断是否是选中状态的日期
            if (selectPosition == position) {
                //设置字背景都为白色。
                holder.tvDay.setTextColor(context.getResources().getColor(R.color.white));
                // The selected cell shows only the day on the circle background, with no lunar
                // label or point.
                holder.tvLunar.setVisibility(View.INVISIBLE);
                holder.mCalendarBg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.calendar_circle_select_bg));
                holder.mPoint.setVisibility(View.INVISIBLE);
            } else {
                if (Integer.parseInt(tagDay) < 10) {
                    String realDay = "0" + tagDay;
                }
                //清除选中背景
                holder.mCalendarBg.setBackgroundDrawable(null);
                // Unselected cells reset each state that a recycled selected view may still hold.
                holder.tvLunar.setVisibility(View.VISIBLE);
                holder.mPoint.setVisibility(View.INVISIBLE);
                // hasMarkers receives the unpadded string, for example "2016-08-5".
                if (hasMarkers(completeTime)) {
                    holder.mPoint.setVisibility(View.VISIBLE);
                } else {
                    holder.mPoint.setVisibility(View.INVISIBLE);
                }

                holder.tvDay.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }

    /**
     * Holds the four views of a cell so getView can reuse them without calling findViewById again.
     */
    private static class GrideViewHolder {
        TextView tvDay,tvLunar;
        ImageView mCalendarBg;
        ImageView mPoint;
    }
}
