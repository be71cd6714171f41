// Stand-in for the EaseUI library's EaseAlertDialog (Hyphenate IM UI kit): a message with OK and,
// if asked, Cancel; the answer goes to AlertDialogUser with the caller's bundle.
package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseAlertDialog extends Dialog {
    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }

    public EaseAlertDialog(Context context, String title, String msg, final Bundle bundle, final AlertDialogUser user, boolean showCancel) {
        super(context);
        if (title != null) {
            setTitle(title);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText(msg);
        root.addView(message);
        Button ok = new Button(context);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        root.addView(ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (user != null) {
                    user.onResult(true, bundle);
                }
            }
        });
        if (showCancel) {
            Button cancel = new Button(context);
            cancel.setId(android.R.id.button2);
            cancel.setText("取消");
            root.addView(cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (user != null) {
                        user.onResult(false, bundle);
                    }
                }
            });
        }
        setContentView(root);
    }
}
