/*
 * Shows a bottom popup of six wheels for year, month, day, hour, minute and second, and reports
 * the picked value as text through OnDateTimeSelect. The constructor inflates the layout and fills
 * each wheel from a string array resource. Each wheel's scroll-finished listener stores its
 * position in an index field, and the year and month listeners swap the day list when the month
 * length changes. show resets the wheels before each display. The Done button joins the selected
 * item texts with a matching date pattern, checks the parsed time against the optional limits from
 * setTimeLimit, then either calls back or shows a prompt toast.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavo.jujianglibs.widget.DateTimeAdapter;
import com.velsavo.jujianglibs.widget.OnWheelScrollListener;
import com.velsavo.jujianglibs.widget.WheelView;
import com.example.jujianglibs.R;

import java.util.Calendar;
import java.util.Date;

public class DatePick {

    /**
     * 是否启用dateSelect,默认启用
     */
    private boolean isDateEnable=true;

    /**
     * 是否启用monthSelect,默认启用
     */
    private boolean isMonthEnable=true;

    /**
     * 是否启用daySelect,默认启用
     */
    private boolean isDayEnable=true;

    /**
     * 是否启用timeSelect,默认启用
     */
    private boolean isTimeEnable=true;

    /**
     * 是否启用secondSelect,默认启用
     */
    private boolean isSecondEnable=true;
    private WheelView mYearView;
    private WheelView mMonthView;
    private WheelView mDayView;
    private WheelView mHourView;
    private WheelView mMinutesView;
    private WheelView mSecondView;

    /**
     * Items of each wheel, which setDate and setTime match against by text. mDayList is replaced
     * with the 28-, 29-, 30- or 31-entry array whenever the shown month length changes.
     */
    private String[] mYearList;
    private String[] mMonthList;
    private String[] mDayList;
    private String[] mHourList;
    private String[] mMinutesList;
    private String[] mSecondList;

    /**
     * mDayAdapter is rebuilt around each new mDayList, and its item count serves as the current
     * month length in the month listener and setFebruaryData.
     */
    private DateTimeAdapter mYearAdapter;
    private DateTimeAdapter mMonthAdapter;
    private DateTimeAdapter mDayAdapter;
    private DateTimeAdapter mHourAdapter;
    private DateTimeAdapter mMinutesAdapter;
    private DateTimeAdapter mSecondAdapter;

    /**
     * Selected position of each wheel, written by setDate, setTime and the scroll-finished
     * listeners and read by the Done button. A wheel therefore contributes its last finished
     * position, not one it is still scrolling through.
     */
    private int mYearIndex;
    private int mMonthIndex;
    private int mDayIndex;
    private int mHourIndex;
    private int mMinutesIndex;
    private int mSecondIndex;

    private TextView mBtnDone;
    private TextView mBtnCancel;

    private PopupWindow mPop;
    private Resources mRes;
    private Context mContext;
    /**
     * Optional bounds set by setTimeLimit; null means that side is unbounded. isTimeValid checks
     * them inclusively.
     */
    private Calendar mCalendarMin;
    private Calendar mCalendarMax;
    /**
     * Toast text shown when the picked time falls outside the limits; setTimeLimit replaces it
     * only when at least one bound parses.
     */
    private String mPrompt="时间不在有效范围内";

    private OnDateTimeSelect mOnDateTimeSelect;

    /**
     * Builds the whole popup at once via init, so the wheel views exist and setters such as
     * setMinuteBetween15 can be called straight after construction.
     */
    public DatePick(Context ctx,OnDateTimeSelect onDateTimeSelect){
        this.mRes=ctx.getResources();
        this.mContext=ctx;
        this.mOnDateTimeSelect=onDateTimeSelect;
        init();
    }

    /**
     * The enable flags are read by reset at each show, to hide wheels, and by the Done button when
     * it builds the result. When date is disabled, the month and day flags are not consulted.
     */
    public void setDateEnable(boolean isDateEnable){
        this.isDateEnable=isDateEnable;
    }

    public void setMonthEnable(boolean isMonthEnable){
        this.isMonthEnable=isMonthEnable;
    }

    public void setDayEnable(boolean isDayEnable){
        this.isDayEnable=isDayEnable;
    }

    public void setTimeEnable(boolean isTimeEnable){
        this.isTimeEnable=isTimeEnable;
    }

    public void setSecondEnable(boolean isSecondEnable){
        this.isSecondEnable=isSecondEnable;
    }

    /**
     * Replaces the minute wheel's items with the minutes_15 array and selects its first entry.
     * Later setTime calls match minutes against this list, so a minute not in it selects index 0.
     */
    public void setMinuteBetween15(){
        this.mMinutesIndex=0;
        this.mMinutesList=this.mRes.getStringArray(R.array.minutes_15);
        this.mMinutesAdapter=new DateTimeAdapter(mContext,mMinutesList);
        this.mMinutesView.setViewAdapter(mMinutesAdapter);
        mMinutesView.setCurrentItem(mMinutesIndex);
    }

    /**
     * 设置日期
     * @param year
     * @param month
     * @param day
     */
    public void setDate(int year,int month,int day){
        // Each value is zero-padded to two digits and given its unit suffix to match the resource
        // texts, e.g. month 3 becomes "03月" and year 2023 becomes "2023年". Any index falls back to
        // 0 when no entry matches.
        this.mYearIndex=0;
        this.mMonthIndex=0;
        this.mDayIndex=0;
        String value;
        StringBuffer sb=new StringBuffer();
        if(year<10){
            sb.append("0");
        }
        sb.append(year);
        sb.append("年");
        value=sb.toString();
        for(int i=0;i<mYearList.length;i++){
            if(value.equals(mYearList[i])){
                this.mYearIndex=i;
                break;
            }
        }
        sb.delete(0,sb.length());
        if(month<10){
            sb.append("0");
        }
        sb.append(month);
        sb.append("月");
        value=sb.toString();
        for(int i=0;i<mMonthList.length;i++){
            if(value.equals(mMonthList[i])){
                this.mMonthIndex=i;
                break;
            }
        }
        // The day wheel gets the length of the month being set, as the month and year wheels give it.
        mDayList=mRes.getStringArray(month==2?(isLeapYear(year)?R.array.days_29:R.array.days_28)
                :(month==4||month==6||month==9||month==11)?R.array.days_30:R.array.days_31);
        // The day adapter is rebuilt on every call, and the day is looked up only after that, so
        // it is matched in the list for the month being set. A day missing from that list selects
        // index 0.
        mDayAdapter=new DateTimeAdapter(mContext,mDayList);
        mDayView.setViewAdapter(mDayAdapter);
        sb.delete(0,sb.length());
        if(day<10){
            sb.append("0");
        }
        sb.append(day);
        sb.append("日");
        value=sb.toString();
        for(int i=0;i<mDayList.length;i++){
            if(value.equals(mDayList[i])){
                this.mDayIndex=i;
                break;
            }
        }

        mYearView.setCurrentItem(mYearIndex);
        mMonthView.setCurrentItem(mMonthIndex);
        mDayView.setCurrentItem(mDayIndex);
    }

    /**
     * Uses the same lookup as setDate with the 时, 分 and 秒 suffixes, e.g. 8:05:00 is matched as
     * "08时", "05分" and "00秒". An unmatched value selects index 0 of its wheel.
     */
    public void setTime(int hour,int minute,int second){
        this.mHourIndex=0;
        this.mMinutesIndex=0;
        this.mSecondIndex=0;
        String value;
        StringBuffer sb=new StringBuffer();
        if(hour<10){
            sb.append("0");
        }
        sb.append(hour);
        sb.append("时");
        value=sb.toString();
        for(int i=0;i<mHourList.length;i++){
            if(value.equals(mHourList[i])){
                this.mHourIndex=i;
                break;
            }
        }
        sb.delete(0,sb.length());
        if(minute<10){
            sb.append("0");
        }
        sb.append(minute);
        sb.append("分");
        value=sb.toString();
        for(int i=0;i<this.mMinutesList.length;i++){
            if(value.equals(mMinutesList[i])){
                this.mMinutesIndex=i;
                break;
            }
        }
        sb.delete(0,sb.length());
        if(second<10){
            sb.append("0");
        }
        sb.append(second);
        sb.append("秒");
        value=sb.toString();
        for(int i=0;i<mSecondList.length;i++){
            if(value.equals(mSecondList[i])){
                this.mSecondIndex=i;
                break;
            }
        }

        mHourView.setCurrentItem(mHourIndex);
        mMinutesView.setCurrentItem(mMinutesIndex);
        mSecondView.setCurrentItem(mSecondIndex);
    }

    /**
     * A null format sends the string to DateUtil.getDateByString; otherwise stringToDate is used
     * with that pattern. If parsing throws, the stack trace is printed and the calendar keeps the
     * current moment from getInstance, so the wheels show now. Calendar.MONTH is zero-based, hence
     * the +1 before setDate.
     */
    public void setDateTime(String date,String format){
        Calendar calendar=Calendar.getInstance();
        try {
            calendar.setTime(format==null?DateUtil.getDateByString(date):DateUtil.stringToDate(date, format));
        }catch (Exception e){
            e.printStackTrace();
        }
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH)+1;
        int day=calendar.get(Calendar.DAY_OF_MONTH);

        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        int second=calendar.get(Calendar.SECOND);

        this.setDate(year,month,day);
        this.setTime(hour,minute,second);
    }

    /**
     * set time limited
     * @param minTime
     * @param maxTime
     * @param format
     */
    public void setTimeLimit(String minTime,String maxTime,String format){
        // Each bound is parsed on its own with the same pattern. A bound that fails to parse
        // becomes null, leaving that side unbounded while the other still applies.
        try{
            Date _mintime=DateUtil.stringToDate(minTime,format);
            this.mCalendarMin=Calendar.getInstance();
            this.mCalendarMin.setTime(_mintime);
        }catch (Exception e){
            this.mCalendarMin=null;
        }

        try{
            Date _maxtime=DateUtil.stringToDate(maxTime,format);
            this.mCalendarMax=Calendar.getInstance();
            this.mCalendarMax.setTime(_maxtime);
        }catch (Exception e){
            this.mCalendarMax=null;
        }

        // The prompt names only the bounds that parsed. If neither parsed, the previous prompt is
        // kept and isTimeValid accepts every time.
        if(mCalendarMin!=null&&mCalendarMax==null){
            mPrompt="请选择有效时间:"+minTime+"之后的时间";
        }else if(mCalendarMin==null&&mCalendarMax!=null){
            mPrompt="请选择有效时间:"+maxTime+"之前的时间";
        }else if(mCalendarMin!=null&&mCalendarMax!=null){
            mPrompt="请选择有效时间范围:"+minTime+"至"+maxTime+"之间的时间";
        }
    }

    private void init(){
        View contentView=LayoutInflater.from(mContext).inflate(R.layout.wheel_view,null);

        mYearView=(WheelView)contentView.findViewById(R.id.year);
        mMonthView=(WheelView)contentView.findViewById(R.id.month);
        mDayView=(WheelView)contentView.findViewById(R.id.day);
        mHourView=(WheelView)contentView.findViewById(R.id.hour);
        mMinutesView=(WheelView)contentView.findViewById(R.id.minutes);
        mSecondView=(WheelView)contentView.findViewById(R.id.second);

        mYearView.setShadowColor(0,0,0);
        mMonthView.setShadowColor(0,0,0);
        mDayView.setShadowColor(0,0,0);
        mHourView.setShadowColor(0,0,0);
        mMinutesView.setShadowColor(0,0,0);
        mSecondView.setShadowColor(0,0,0);

        mYearView.setDrawBackground(false);
        mMonthView.setDrawBackground(false);
        mDayView.setDrawBackground(false);
        mHourView.setDrawBackground(false);
        mMinutesView.setDrawBackground(false);
        mSecondView.setDrawBackground(false);

        // Days start with the 31-entry list; setDate and the month listener swap it for the right
        // month length.
        mYearList=mRes.getStringArray(R.array.years);
        mMonthList=mRes.getStringArray(R.array.months);
        mDayList=mRes.getStringArray(R.array.days_31);
        mHourList=mRes.getStringArray(R.array.hours);
        mMinutesList=mRes.getStringArray(R.array.minutes);
        mSecondList=mRes.getStringArray(R.array.second);

        mYearAdapter=new DateTimeAdapter(mContext,mYearList);
        mMonthAdapter=new DateTimeAdapter(mContext,mMonthList);
        mDayAdapter=new DateTimeAdapter(mContext,mDayList);
        mHourAdapter=new DateTimeAdapter(mContext,mHourList);
        mMinutesAdapter=new DateTimeAdapter(mContext,mMinutesList);
        mSecondAdapter=new DateTimeAdapter(mContext,mSecondList);

        mYearView.setViewAdapter(mYearAdapter);
        mMonthView.setViewAdapter(mMonthAdapter);
        mDayView.setViewAdapter(mDayAdapter);
        mHourView.setViewAdapter(mHourAdapter);
        mMinutesView.setViewAdapter(mMinutesAdapter);
        mSecondView.setViewAdapter(mSecondAdapter);

        mBtnDone=(TextView)contentView.findViewById(R.id.done);
        mBtnCancel=(TextView)contentView.findViewById(R.id.cancel);

        // The popup spans the full width and wraps its height; show anchors it at the bottom of
        // the parent.
        this.mPop=new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Making the popup focusable and outside-touchable, with a background drawable set, lets a
        // tap outside it dismiss it.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setAnimationStyle(R.style.popwin_anim_style);
        mYearView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The year comes from the first four characters of the year item and the month
                // from the first two of the month item, so entries must start with those digits or
                // parseInt throws. Only February depends on the year, so other months leave the
                // day list alone; e.g. with February selected, moving from 2024 to 2023 switches
                // 29 days to 28.
                mYearIndex=wheel.getCurrentItem();
                int year=Integer.parseInt(((String)mYearAdapter.getItemText(mYearIndex)).substring(0,4));
                int month=Integer.parseInt(((String)mMonthAdapter.getItemText(mMonthIndex)).substring(0,2));

                if(month==2){
                    setFebruaryData(isLeapYear(year));
                }
            }
        });
        mMonthView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Months 1, 3, 5, 7, 8, 10 and 12 swap in days_31 when the count differs and keep
                // the stored day index. February goes through setFebruaryData with the selected
                // year. Every other month gets days_30.
                mMonthIndex=wheel.getCurrentItem();
                int year=Integer.parseInt(((String)mYearAdapter.getItemText(mYearIndex)).substring(0,4));
                int month=Integer.parseInt(((String)mMonthAdapter.getItemText(mMonthIndex)).substring(0,2));
                if(month==1||month==3||month==5||month==7||month==8||month==10||month==12){
                    if(mDayAdapter.getItemsCount()!=31){
                        mDayList=mRes.getStringArray(R.array.days_31);
                        mDayAdapter=new DateTimeAdapter(mContext,mDayList);
                        mDayView.setViewAdapter(mDayAdapter);
                        mDayView.setCurrentItem(mDayIndex);
                    }
                }else if(month==2){
                    setFebruaryData(isLeapYear(year));
                }else if(mDayAdapter.getItemsCount()!=30){
                    mDayList=mRes.getStringArray(R.array.days_30);
                    mDayAdapter=new DateTimeAdapter(mContext,mDayList);
                    mDayView.setViewAdapter(mDayAdapter);
                    // Index 29 is the 30th entry, so a selected 31st (index 30) moves to the 30th
                    // when switching to a 30-day month.
                    if(mDayIndex>29){
                        mDayIndex=29;
                    }
                    mDayView.setCurrentItem(mDayIndex);
                }
            }
        });
        mDayView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The day, hour, minute and second listeners only store the finished position for
                // Done to read.
                mDayIndex=wheel.getCurrentItem();
            }
        });

        mHourView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mHourIndex=wheel.getCurrentItem();
            }
        });
        mMinutesView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mMinutesIndex=wheel.getCurrentItem();
            }
        });

        mSecondView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSecondIndex=wheel.getCurrentItem();
            }
        });

        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, Done just closes the popup.
                if(mOnDateTimeSelect!=null){
                    StringBuffer sb=new StringBuffer();
                    StringBuffer formatSb=new StringBuffer();
                    // Text and pattern are built in step, and the month and day parts sit inside
                    // the date branch, so with date disabled only the time is returned. With every
                    // flag on, the pattern is "yyyy年MM月dd日HH时mm分ss秒" and the text is the six item
                    // texts joined, e.g. "2023年03月15日08时05分00秒" for items formatted as setDate
                    // builds them.
                    if(isDateEnable){
                        formatSb.append("yyyy年");
                        sb.append(mYearAdapter.getItemText(mYearIndex));
                        if(isMonthEnable){
                            formatSb.append("MM月");
                            sb.append(mMonthAdapter.getItemText(mMonthIndex));
                        }
                        if(isDayEnable){
                            formatSb.append("dd日");
                            sb.append(mDayAdapter.getItemText(mDayIndex));
                        }
                    }
                    if(isTimeEnable){
                        formatSb.append("HH时mm分");
                        sb.append(mHourAdapter.getItemText(mHourIndex));
                        sb.append(mMinutesAdapter.getItemText(mMinutesIndex));
                        if(isSecondEnable){
                            formatSb.append("ss秒");
                            sb.append(mSecondAdapter.getItemText(mSecondIndex));
                        }
                    }
                    String datetime=sb.toString();
                    String format=formatSb.toString();
                    try{
                        // The joined text is parsed with the built pattern into milliseconds only
                        // for the limit check; the callback receives the text itself. A parse
                        // failure shows a format-error toast and leaves the popup open.
                        long l=DateUtil.transferStringDateToLong(format,datetime);
                        if(isTimeValid(l)){
                            mOnDateTimeSelect.OnDateTimeSelect(datetime);
                            dismiss();
                        }else{
                            // Out of range: the popup stays open and mPrompt is shown.
                            Toast.makeText(mContext,mPrompt,Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(mContext,"time format error!",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    dismiss();
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Both bounds are inclusive, and with no bounds every time passes. For example, limits of
     * 10:00 to 12:00 accept exactly 12:00 and reject 12:00:01.
     */
    private boolean isTimeValid(long time){
        boolean flag=true;
        if(mCalendarMin!=null&&mCalendarMax==null){
            if(time<mCalendarMin.getTimeInMillis()){
               flag=false;
            }
        }else if(mCalendarMin==null&&mCalendarMax!=null){
            if(time>mCalendarMax.getTimeInMillis()){
               flag=false;
            }
        }else if(mCalendarMin!=null&&mCalendarMax!=null){
            if(!(time>=mCalendarMin.getTimeInMillis()&&time<=mCalendarMax.getTimeInMillis())){
                flag=false;
            }
        }
        return flag;
    }

    /**
     * Does nothing if the popup is already showing. reset runs before each display, so a selection
     * made by setDate, setTime or setDateTime before show is replaced; call those after show to
     * preselect a value.
     */
    public void show(View parent){
        if(mPop!=null&&!mPop.isShowing()){
            reset();
            mPop.showAtLocation(parent, Gravity.BOTTOM,0,0);
        }
    }

    /**
     * Does nothing when the popup is not showing; Done and Cancel both close the popup through
     * here.
     */
    public void dismiss(){
        if(mPop!=null&&mPop.isShowing()){
            mPop.dismiss();
        }
    }

    /**
     * Selects 1 January of the year seven before the current one, plus the current time of day. It
     * then hides wheels by the flags: date off hides all three date wheels, month off hides month
     * and day, and day off hides only the day wheel. Time off hides all three time wheels, and
     * second off hides only seconds.
     */
    private void reset(){
        Calendar calendar=Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR)-7;
        int month=1;
        int day=1;

        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        int second=calendar.get(Calendar.SECOND);

        this.setDate(year,month,day);
        this.setTime(hour,minute,second);

        if(!this.isDateEnable){
            mYearView.setVisibility(View.GONE);
            mMonthView.setVisibility(View.GONE);
            mDayView.setVisibility(View.GONE);
        }else{
            if(!isMonthEnable){
                mMonthView.setVisibility(View.GONE);
                mDayView.setVisibility(View.GONE);
            }else{
                if(!isDayEnable){
                    mDayView.setVisibility(View.GONE);
                }
            }
        }
        if(!this.isTimeEnable){
            mHourView.setVisibility(View.GONE);
            mMinutesView.setVisibility(View.GONE);
            mSecondView.setVisibility(View.GONE);
        }else{
            if(!isSecondEnable){
                mSecondView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400. For example, 2024
     * and 2000 are leap years and 1900 is not.
     */
    private boolean isLeapYear(int year){
        if(((year%4==0&&year%100!=0)||year%400==0)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * A true flag selects 29 days and false selects 28. The list is swapped only when the count
     * differs, and the stored day index is clamped to the last entry, e.g. index 30 becomes 28 in
     * a leap year.
     */
    private void setFebruaryData(boolean flag){
        if(flag){
            if(mDayAdapter.getItemsCount()!=29){
                mDayList=mRes.getStringArray(R.array.days_29);
                mDayAdapter=new DateTimeAdapter(mContext,mDayList);
                mDayView.setViewAdapter(mDayAdapter);
                mDayIndex=mDayIndex>(mDayList.length-1)?mDayList.length-1:mDayIndex;
                mDayView.setCurrentItem(mDayIndex);
            }
        }else{
            if(mDayAdapter.getItemsCount()!=28){
                mDayList=mRes.getStringArray(R.array.days_28);
                mDayAdapter=new DateTimeAdapter(mContext,mDayList);
                mDayView.setViewAdapter(mDayAdapter);
                mDayIndex=mDayIndex>(mDayList.length-1)?mDayList.length-1:mDayIndex;
                mDayView.setCurrentItem(mDayIndex);
            }
        }
    }

    /**
     * Receives the picked value as the joined item text, not as a parsed date.
     */
    public interface OnDateTimeSelect{
        void OnDateTimeSelect(String datetime);
    }
}
