/*
 * Builds the app's dialogs: a centered list of a student's parent phones, a bottom
 * take-photo/album/cancel sheet, a centered prompt that leads to school association, school
 * invitation or calling the administrator, and a grade-and-class picker. Each method inflates a
 * layout, wires click handlers that end by dismissing, and sets window position. The phone and
 * prompt dialogs are shown at once, while the bottom sheet and picker are returned unshown. The
 * picker keeps state on this instance: the listener field stores the latest grade and class, and
 * OK passes them to the callback set through setChooseInterfaceLister.
 */
package com.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.attendance.model.GradeClass;
import com.android.activity.classmanage.adapter.ParentPhoneAdapter;
import com.android.activity.classmanage.model.StudentInfo;
import com.android.activity.mine.InviteSchoolActivity;
import com.android.activity.relation.ChooseSchoolActivity;
import com.android.app.EbmApplication;
import com.android.view.SelectDateView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.PermissionUtil;
import com.velsavo.jujianglibs.util.ToastUtils;

import java.util.List;

public class DialogUtils {
    /**
     * Shared instance returned by getInstance; every constructor call overwrites it with the
     * newest object.
     */
    private static DialogUtils utils;
    private String gradeName;
    /**
     * Along with gradeName, this holds the picker's latest selection and stays set across later
     * picker dialogs built by the same instance.
     */
    private String className;
    private ChooseGradeAndClassInterface chooseGradeAndClassInterface;
    public DialogUtils(){
        // Because of this assignment, getInstance returns whichever DialogUtils was constructed
        // last, not only the one it created itself.
        this.utils=this;
    }
    /**
     * Creates an instance on first call if none has been constructed yet; otherwise it returns the
     * stored one.
     */
    public static DialogUtils getInstance(){
        if (utils==null){
            utils=new DialogUtils();
            return utils;
        }
        return utils;
    }

    public Dialog parentPhoneDialog(Context context,StudentInfo info) {
        final Dialog dialog = new Dialog(context, R.style.transparent_dialog_theme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_parent_phone_layout, null);
        layout.setLayoutParams(layoutParams);
        ListView listView = (ListView) layout.findViewById(R.id.lv_parent_phone);
        // The dialog is handed to the adapter along with the parent list and student name for each
        // row.
        ParentPhoneAdapter adapter = new ParentPhoneAdapter(context, info.getParentInfo(),info.getStuName(), dialog);
        listView.setAdapter(adapter);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // The changed attributes are applied through this callback so the window is centered.
        dialog.onWindowAttributesChanged(windowParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
    /**
     * 底部弹出对话框
     */

    public  Dialog ShowBottomDialog(Context context){
        // Only the dismiss behavior is wired here; the caller must call show on the returned
        // dialog.
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);

        //填充布局
        View view = View.inflate(context, R.layout.dialog_custom_layout, null);
        dialog.setContentView(view);
        //获取对话框的窗口
        Window window = dialog.getWindow();
        //设置窗口显示的位置
        window.setGravity(Gravity.BOTTOM);
        //设置窗口弹出动画
        window.setWindowAnimations(R.style.main_menu_animStyle);

        //设置宽高
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //点击了拍照
        dialog.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // The take-photo and album buttons, like cancel, only close the sheet here.
            dialog.dismiss();

            }
        });
        //点击了相册
        dialog.findViewById(R.id.tv_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        //点击的是取消按钮
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消的时候，取消对话框
                dialog.dismiss();
            }
        });
    return  dialog;
}

    /**
     * Type picks the message and action: 1 association, 2 invitation, 3 calling the administrator.
     * Any other type keeps the layout's default texts, and the action button then only dismisses.
     */
    public  Dialog AssociateMsgDialog(Context context,int type) {
        final Dialog dialog = new Dialog(context, R.style.transparent_dialog_theme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_associate_child_layout, null);
        layout.setLayoutParams(layoutParams);
        TextView tvMsg = (TextView)layout.findViewById(R.id.tv_dialog_associate_msg);
        TextView tvLogInAssociate = (TextView)layout.findViewById(R.id.tv_dialog_to_associate);
        ImageButton imageButton=(ImageButton)layout.findViewById(R.id.ib_dialog_cancel);
        if (type==1){
            tvMsg.setText(R.string.associate_school_msg);
            tvLogInAssociate.setText(R.string.to_associate_label);
        }else  if (type==2){
            tvMsg.setText(R.string.invite_school_msg);
            tvLogInAssociate.setText(R.string.to_invite_label);
        }else  if (type==3) {
            tvMsg.setText(R.string.contact_manager_msg);
            tvLogInAssociate.setText(R.string.to_call_label);
        }
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvLogInAssociate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch uses the same type value that set the texts above, so label and
                // action stay matched.
                if (type==1){
                    Intent intent = new Intent(context, ChooseSchoolActivity.class);
                    intent.putExtra("type","1");
                    context.startActivity(intent);
                }else if (type==2){
                    Intent intent = new Intent(context, InviteSchoolActivity.class);
                    context.startActivity(intent);
                }else  if (type==3){
                    EbmApplication application = new EbmApplication();
                    // The administrator mobile number comes from login info read through a newly
                    // constructed EbmApplication object.
                    if (!TextUtils.isEmpty(application.getLoginInfo().getLinkManMob())) {
                        // This cast requires the context to be an Activity.
                        PermissionUtil.toPhone((Activity) context, application.getLoginInfo().getLinkManMob());
                    } else {
                        ToastUtils.showShortMes(context, "管理员电话为空");
                    }
                }
                // The dialog is dismissed after every branch, including the empty-number toast.
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(windowParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
        return  dialog;
    }

    /**
     * Outside taps do not close this picker; only OK or cancel do. The caller must show the
     * returned dialog.
     */
    public  Dialog GradeClassAssociatedDialog(Context context,List<GradeClass> list) {
        final Dialog dialog = new Dialog(context, R.style.dialog_theme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_grade_associate_class_layout, null);
        layout.setLayoutParams(layoutParams);
       SelectDateView  selectDateView=(SelectDateView)layout.findViewById(R.id.selectDateView);
        // The shared onDateListener writes each selection into this instance's gradeName and
        // className fields.
        selectDateView.init(list,onDateListener);
        TextView tvCancele = (TextView)layout.findViewById(R.id.selectDateView_cancel);
        TextView tvOk = (TextView)layout.findViewById(R.id.selectDateView_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This passes the last recorded selection, which may be null if nothing was picked
                // yet on this instance. setChooseInterfaceLister must have been called before OK
                // is tapped.
                chooseGradeAndClassInterface.setParams(gradeName,className);
                dialog.dismiss();
            }
        });
        tvCancele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(windowParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        return  dialog;
    }

    /**
     * Public so other code can pass it to a SelectDateView. It stores the names into this
     * DialogUtils's fields.
     */
    public SelectDateView.OnItemDateListener onDateListener =new SelectDateView.OnItemDateListener() {
        @Override
        public void onItemClick(String gradeName, String className) {
            DialogUtils.this.gradeName = gradeName;
            DialogUtils.this.className = className;
        }
    };
    public void setChooseInterfaceLister(ChooseGradeAndClassInterface inface){
        this.chooseGradeAndClassInterface=inface;
    }
    /**
     * Receives the grade and class names when OK is tapped in the picker.
     */
    public interface ChooseGradeAndClassInterface{
        public void setParams(String GradeName,String className);
    }
}
