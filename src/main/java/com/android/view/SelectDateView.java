/*
 * Draws a two-column picker: grade names on the left and, on the right, the class names of the
 * grade that is currently chosen. A vertical drag moves one column's offset (rowLeftY or
 * rowRightY), and ACTION_UP snaps that offset to a whole row. onDraw places row i at baseline
 * (i+3)*y plus the offset and highlights the row that falls between the guide lines at 2.3y and
 * 3.3y. Each draw that finds a class in that band reports the current grade and class to the
 * listener given to init. Releasing the left column replaces currentClassList and resets the right
 * column to its first row.
 */
package com.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.activity.attendance.model.GradeClass;

import java.util.ArrayList;
import java.util.List;

public class SelectDateView extends View {
    private Context mContext;

    private int characterColor=0xff333333;
    private int lineColor=0xffA9B3BB;
    private Paint paint_text,paint_line;

    /**
     * Base length in pixels (8dp); every other size and spacing in the view is a multiple of it.
     */
    private float unitSize;
    /**
     * x is the left column's text center and also places the right column at width - 1.2x; y is
     * the height of one row. At density 1, unitSize is 8, x is 48 and y is 32.
     */
    private float x,y;// left和right数据项的坐标

    /**
     * Scroll offsets of the two columns: 0 when the first row is centered, -k*y when row k is.
     */
    private float rowLeftY=0f,rowRightY=0f;

    /**
     * startY is the Y of the last touch event, so each move adds only the new distance; about
     * records which column the current gesture drags.
     */
    private float startY;
    private int about;

    private static final int leftTouch=1;
    private static final int rightTouch=2;
    private OnItemDateListener onItemDateListener;

    /**
     * currentClassList is the list shown on the right; it is taken from gradeWithclassNameList,
     * which holds one list per grade in the same order as gradeNameList.
     */
    private List<String> currentClassList=new ArrayList<String>();
    private List<ArrayList<String>> gradeWithclassNameList=new ArrayList<ArrayList<String>>();
    private ArrayList<String> gradeNameList=new ArrayList<String>();
    private ArrayList<String> classNameList=null;
    /**
     * Grade last drawn inside the highlight band, passed to the listener together with the class.
     */
    private String curGrade="";


    public SelectDateView(Context context) {
        super(context);
        mContext=context;
        initView();
    }

    public SelectDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initView();
    }

    public SelectDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        initView();
    }

    /**
     * Appends grades and their class names to the lists already held; nothing clears earlier
     * entries. The first grade's classes become the right column, then a redraw is requested.
     */
    public void init(List<GradeClass> list,OnItemDateListener onItemDateListener){
        this.onItemDateListener=onItemDateListener;
        if(list!=null){
           for(int i=0;i<list.size();i++){
               gradeNameList.add(list.get(i).getGradeName());
               // A new list for each grade, so every grade keeps its own class names.
               classNameList=new ArrayList<>();
               for(int j=0;j<list.get(i).getClassList().size();j++){
                   String className=list.get(i).getClassList().get(j).getClassName();
                   // A class name holding "年" keeps only the part after its first occurrence. If
                   // nothing follows that character, the limit of -1 keeps the trailing empty
                   // string, so the name becomes empty.
                   if(className.contains("年")){
                       className=className.split("年", -1)[1];
                   }
                   classNameList.add(className);
               }
               gradeWithclassNameList.add(classNameList);
           }
        }
        if(!gradeWithclassNameList.isEmpty() && gradeWithclassNameList.get(0)!=null){
            currentClassList=gradeWithclassNameList.get(0);
        }
        invalidate();
    }

    private void initView() {
        unitSize=dp2px(8);
        x=unitSize*6;
        y=unitSize*4;

        paint_text=new Paint();
        paint_text.setAntiAlias(true);
        paint_text.setColor(characterColor);
        paint_text.setTextSize(unitSize*2.3f);
        paint_text.setStrokeWidth(unitSize*0.1f);
        paint_text.setTextAlign(Paint.Align.CENTER);
        paint_text.setStyle(Paint.Style.FILL);

        paint_line=new Paint();
        paint_line.setAntiAlias(true);
        paint_line.setColor(lineColor);
        paint_line.setTextSize(unitSize*2.2f);
        paint_line.setStrokeWidth(unitSize*0.1f);
        paint_line.setTextAlign(Paint.Align.CENTER);
        paint_line.setStyle(Paint.Style.FILL);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 屏幕触摸
                // Touches on the right half of the width drive the class column and the rest drive
                // the grade column, for the whole gesture.
                if(event.getX()>getWidth()/2){
                    about=rightTouch;
                }else{
                    about=leftTouch;
                }
                startY=event.getY();
                break;
            case MotionEvent.ACTION_UP: // 离开屏幕
                event.getY();
                if(about==leftTouch){

                    // Snaps to a whole row: an offset less than 0.7 row past -i*y goes back to
                    // -i*y, and a deeper one moves on to -(i+1)*y. With y = 32 and rowLeftY = -25,
                    // i = 0 moves it to -32, then i = 1 matches -32 in its second range and picks
                    // class list 1, so the chosen list follows the snapped row.
                    for(int i=0;i<gradeNameList.size();i++){
                        if(rowLeftY<-(i+0.7)*y && rowLeftY>-(i+1)*y){
                            rowLeftY=-(i+1)*y;
                            currentClassList = gradeWithclassNameList.get(i);
                        }else if(rowLeftY>=-(i+0.7)*y && rowLeftY<=-i*y){
                            rowLeftY=-i*y;
                            currentClassList = gradeWithclassNameList.get(i);
                        }
                    }

                    // A newly chosen grade shows its classes from the first row.
                    rowRightY=0;
                }else{
                    for(int i=0;i<currentClassList.size();i++){
                        if(rowRightY<-(i+0.7)*y && rowRightY>-(i+1)*y){
                            rowRightY=-(i+1)*y;
                        }else if(rowRightY>=-(i+0.7)*y && rowRightY<=-i*y){
                            rowRightY=-i*y;
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE: // 滑动过程
                // Adds the distance since the last event, then clamps the offset between 0 (first
                // row centered) and -(n-1)*y (last row centered).
                float dis=event.getY()-startY;
                if(about==leftTouch){
                    rowLeftY+=dis;
                    if(rowLeftY>0){
                        rowLeftY=0;
                    }else if(rowLeftY<-(gradeNameList.size()-1)*y){
                        rowLeftY=-(gradeNameList.size()-1)*y;
                    }
                }else{
                    rowRightY+=dis;
                    if(rowRightY>0){
                        rowRightY=0;
                    }else if(rowRightY<-(currentClassList.size()-1)*y){
                        rowRightY=-(currentClassList.size()-1)*y;
                    }
                }
                startY=event.getY();
                invalidate();
                break;
            default:
                break;
        }
        // Returning true keeps the view receiving the move and up events of the gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightSize);
    }
    /**
     * 测量高度
     * @param heightMeasureSpec
     * @return 高度
     */
    private int measureHeight(int heightMeasureSpec) {

        int result;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Without an exact height, the view asks for 24 unitSize minus the text size, which is
            // 21.7 unitSize; with unitSize 8 that is 173 pixels after truncation.
            result =(int) (y*6-unitSize*2.3f);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for(int i=0;i<gradeNameList.size();i++){
            // With offset 0, row 0 sits at 3y, inside the band between 2.3y and 3.3y, so it is
            // drawn in the dark text paint; rows outside the band use the lighter line paint.
            if((i+3)*y+rowLeftY>y*2.3f && (i+3)*y+rowLeftY<y*3.3f){
                canvas.drawText(gradeNameList.get(i), x, (i+3)*y+rowLeftY, paint_text);
                // The grade column is drawn first, so curGrade is already up to date when the
                // class column reports.
                curGrade=gradeNameList.get(i);
            }else{
                canvas.drawText(gradeNameList.get(i), x, (i+3)*y+rowLeftY, paint_line);
            }
        }
        for(int j=0;j<currentClassList.size();j++){
            if((j+3)*y+rowRightY>y*2.3f && (j+3)*y+rowRightY<y*3.3f){
                canvas.drawText(currentClassList.get(j),getWidth()-x*1.2f,(j+3)*y+rowRightY,paint_text);
                // Called on every draw that finds a class in the band, including each draw during
                // a drag.
                onItemDateListener.onItemClick(curGrade,currentClassList.get(j));
            }else{
                canvas.drawText(currentClassList.get(j),getWidth()-x*1.2f,(j+3)*y+rowRightY,paint_line);
            }
        }
        // Guide lines framing the highlighted row.
        canvas.drawLine(0,y*2.3f,getWidth(),y*2.3f,paint_line);
        canvas.drawLine(0,y*3.3f,getWidth(),y*3.3f,paint_line);
    }

    /***
     * dp转换成px
     *
     * @param dpValue
     *            dp值
     * @return 相应px值
     */
    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 8dp at density 1.33 is 10.64,
        // which becomes 11.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Receives the grade and class shown in the highlight band.
     */
    public interface OnItemDateListener{
          void onItemClick(String grade,String className);
    }
}
