/*
 * Builds a non-cancelable AlertDialog with a title, a message and up to two buttons, shows it, and
 * forwards button taps to an OnBtnClickListener. Both showPermissionDialog overloads fill in the
 * cancel and settings labels and delegate to showDialog.
 */
package com.velsavo.jujianglibs.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

public class DialogUtil {

    public static void showPermissionDialog(Activity activity, String rationale, String msg, final OnBtnClickListener listener)
    {
        showDialog(activity,rationale,msg,"取消","去设置",listener);
    }


    public static AlertDialog showPermissionDialog(Activity activity, String rationale, String msg, boolean isCanceable, final OnBtnClickListener listener)
    {
        // When isCanceable is false, the cancel label is empty, so no cancel button is added.
        return showDialog(activity,rationale,msg,isCanceable?"取消":"","去设置",listener);
    }

    public static AlertDialog showDialog(Activity activity, String rationale, String msg,String cancelStr,String okStr, final OnBtnClickListener listener){
        AlertDialog dialog=new AlertDialog(activity).builder();
        dialog.setTitle(rationale).setMsg(msg).setCancelable(false);
        // A button is added only for a non-empty label, and a null listener is skipped on tap.
        if (!TextUtils.isEmpty(okStr))
        {
            dialog.setPositiveButton(okStr, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null) listener.onRightClick();
                }
            });
        }

        if (!TextUtils.isEmpty(cancelStr))
        {
            dialog.setNegativeButton(cancelStr, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null) listener.onLeftClick();
                }
            });
        }
        dialog.show();
        return dialog;
    }

    /**
     * onLeftClick maps to the negative (cancel) button and onRightClick to the positive (settings)
     * button.
     */
    public interface OnBtnClickListener{
        public void onLeftClick();
        public void onRightClick();
    }
}
