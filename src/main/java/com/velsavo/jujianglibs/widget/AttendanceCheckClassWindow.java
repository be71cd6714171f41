/*
 * Shows a full-screen, focusable popup built from the class-list dialog layout over a transparent
 * background. The constructor inflates the layout and exposes the title, the grid and the two
 * buttons as public fields, which callers fill and wire before calling show, which centres the
 * popup on the activity's decor view.
 */
package com.velsavo.jujianglibs.widget;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.jujianglibs.R;

/*简约考勤班级列表弹框*/
public class AttendanceCheckClassWindow extends PopupWindow {

    public TextView tvTitle;
    public UnScrollGridView recycler;
    public Button btn_custom_dialog_cancel;
    public Button btn_custom_dialog_sure;
    private final LinearLayout llyt;

    private final int widthPixels;
    private final int heightPixels;

    public AttendanceCheckClassWindow(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_attendance_check_classes, null);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        widthPixels = displayMetrics.widthPixels;
        heightPixels = displayMetrics.heightPixels;

        setContentView(inflate);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Both dimensions are MATCH_PARENT, so the popup covers the whole window and the centred
        // layout draws inside it.
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

        setOutsideTouchable(false);

        // Focusable lets the popup take key events such as back; outside touches are not delivered
        // because the popup already fills the screen.
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));

        llyt = (LinearLayout) inflate.findViewById(R.id.llyt);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        recycler =  inflate.findViewById(R.id.recycler);
        btn_custom_dialog_cancel = (Button) inflate.findViewById(R.id.btn_custom_dialog_cancel);
        btn_custom_dialog_sure = (Button) inflate.findViewById(R.id.btn_custom_dialog_sure);

    }

    /**
     * The decor view only supplies the window token and parent, so the activity's window must
     * already be attached when this is called.
     */
    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
