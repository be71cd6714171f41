/*
 * Draws a simple line chart. SetInfo stores the Y labels, the points and the title and scales the
 * layout sizes; onDraw then paints the Y axis with labelled ticks, the X axis with each point's
 * name under its tick, a dot per point and lines between neighbouring points. YCoord turns a value
 * into a screen y. Errors while drawing a tick's label or point are caught and ignored, so missing
 * labels or fewer points than ticks leave those ticks bare.
 */
package com.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.android.model.ChartInfo;
import com.android.util.Tools;
import com.velsavo.android.R;

import java.util.List;

public class ChartView extends View {
    /**
     * Layout sizes in pixels; SetInfo multiplies them by the density factor once, and onDraw
     * measures every axis, tick and point from the origin XPoint, YPoint and the two scales.
     */
    public int XPoint = 40;// Y轴X坐标
    public int YPoint = 290;// X轴Y坐标
    public int XScale = 40;// X坐标刻度长度
    public int YScale = 40;// Y坐标刻度长度
    public int XLength = 250;// X坐标长度
    public int YLength = 240;// Y坐标长度
    public String[] YLabel;// Y坐标刻度内容
    public String Title;// 图表名称
    public List<ChartInfo> Data;// 图表数据
    private Context context;
    private boolean densityApplied;
    public ChartView(Context context) {
        super(context);
        this.context = context;
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 方法说明：设置Y坐标标注，图表数据，图表名称
     *
     * @param YLabel 设置Y轴显示说明
     * @param Data   显示的数据
     * @param Title  头标题
     */
    public void SetInfo(String[] YLabel, List<ChartInfo> Data, String Title) {
        this.YLabel = YLabel;
        this.Data = Data;
        this.Title = Title;
        // The sizes are multiplied by the density on the first call only.
        if (densityApplied) {
            return;
        }
        densityApplied = true;
        // With a factor of 2, XLength 250 becomes 500 and YPoint 290 becomes 580; each result is
        // truncated to an int.
        XLength = (int) (XLength * Tools.getDensity(context));
        YLength = (int) (YLength * Tools.getDensity(context));
        YScale = (int) (YScale * Tools.getDensity(context));
        XScale = (int) (XScale * Tools.getDensity(context));
        XPoint = (int) (XPoint * Tools.getDensity(context));
        YPoint = (int) (YPoint * Tools.getDensity(context));
    }

    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));// 抗锯齿

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);// 设置实心
        paint.setAntiAlias(true);// 消除锯齿
        // paint draws the axes, ticks, lines, dots and title; p2 draws only the Y labels.
        paint.setColor(getResources().getColor(R.color.lines_gray));
        Paint p2 = new Paint();
        p2.setColor(getResources().getColor(R.color.lines_gray));
        paint.setTextSize(12 * Tools.getDensity(context));
        p2.setAntiAlias(true);// 消除锯齿
        p2.setTextSize(15 * Tools.getDensity(context));
        paint.setStrokeWidth(6);// 线粗细
        // Y轴
        canvas.drawLine(XPoint, YPoint - YLength, XPoint, YPoint, paint);

        // Y轴坐标
        for (int i = 0; i * YScale < YLength; i++) {
            canvas.drawLine(XPoint, YPoint - i * YScale, XPoint + 25, YPoint
                    - i * YScale, paint);
            try {
                // A label array shorter than the tick count throws here, and that tick stays
                // unlabelled.
                canvas.drawText(this.YLabel[i], XPoint - 25 * Tools.getDensity(context), YPoint - YScale * i + 5,
                        p2);
            } catch (Exception e) {
            }
        }
        // 画Y轴箭头
        canvas.drawLine(XPoint - 0, YPoint - YLength, XPoint - 13,
                YPoint - YLength + 12, paint);
        canvas.drawLine(XPoint + 0, YPoint - YLength, XPoint + 13,
                YPoint - YLength + 12, paint);

        // X轴
        canvas.drawLine(XPoint, YPoint, XPoint + XLength, YPoint, paint);

        // X轴坐标
        for (int i = 0; i * XScale < XLength; i++) {
            // With the defaults 250 and 40 this runs for i = 0 to 6; once i reaches the size of
            // Data, Data.get throws and only the tick mark is drawn.
            canvas.drawLine(XPoint + i * XScale, YPoint, XPoint + i
                    * XScale, YPoint - 20, paint);
            try {
                String str = Data.get(i).getName();
                // Names over three characters are broken after the third, so "Monday" becomes
                // "Mon" over "day"; StaticLayout renders the newline as a second line.
                if (str.length() > 3) {
                    str = str
                            .substring(0, 3)
                            + "\n"
                            + str.substring(3);
                }
                TextPaint tp = new TextPaint();
                tp.setColor(getResources().getColor(R.color.black));
                tp.setTextSize(10 * Tools.getDensity(context));
                StaticLayout layout = new StaticLayout(str, tp, 300,
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                canvas.save();
                canvas.translate(XPoint + XScale * i - 10, YPoint + 20);
                layout.draw(canvas);
                canvas.restore();// 别忘了restore
                if (i > 0) {
                    // A segment joins the previous point to this one only when neither value came
                    // back as the -999 empty marker.
                    if (YCoord(Data.get(i - 1)) != -999
                            && YCoord(Data.get(i)) != -999)
                        canvas.drawLine(XPoint + XScale * (i - 1),
                                YCoord(Data.get(i - 1)), XPoint + XScale
                                        * (i), YCoord(Data.get(i)), paint);
                }
                // 画点
                paint.setStyle(Paint.Style.FILL);// 设置实心
                canvas.drawCircle(XPoint + XScale * (i),
                        YCoord(Data.get(i)),
                        6 * Tools.getDensity(context), paint);
            } catch (Exception e) {
            }

        }
        canvas.drawLine(XPoint + XLength, YPoint, XPoint + XLength - 13,
                YPoint - 12, paint);
        canvas.drawLine(XPoint + XLength, YPoint, XPoint + XLength - 13,
                YPoint + 12, paint);

        // 画表名
        paint.setTextSize(16);
        // Text sits on its baseline, so the title is drawn one ascent below the top edge.
        canvas.drawText(Title, 150, -paint.ascent(), paint);
    }

    /**
     * 获得传入的Y坐标数据应该在屏幕的Y坐标
     */
    private float YCoord(ChartInfo data1) {
        float data = -999;// -999代表空数据
        try {
            data = (float) data1.getValue();
        } catch (Exception e) {
            return -999;// 转换出错了
        }
        try {
            // Each Y tick stands for the value in YLabel[1], so with YPoint 290, YScale 40,
            // YLabel[1] "10" and a value of 25 the point lands at 290 - 40 * 25 / 10 = 190.
            return this.YPoint - this.YScale * data
                    / Integer.parseInt((YLabel[1]));
        } catch (Exception e) {
            // When YLabel[1] is missing or not an integer, the raw value is returned as the screen
            // y.
            return data;
        }
    }
}
