/*
 * A full-width popup with three buttons, all forwarded to one item-click listener, that closes
 * when a touch lifts above its inner panel. The constructor must run init before setPopupWindow,
 * because the window setup uses the inflated view, and the buttons it registers clicks on are
 * found in init. Dimming the host window is up to the caller through setBackgroundAlpha. The
 * outside-tap dismissal path resets alpha to 1 by itself.
 */
package com.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velsavo.android.R;

public class CustomPopupWindow extends PopupWindow implements View.OnClickListener {
    private View mPopView;
    private Context mContext;
    private Button btnRemove, btnAdd, btnCancel;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void setOnItemClick(View v);
    }

    public CustomPopupWindow(Context context) {
        super(context);
        init(context);
        setPopupWindow();
        btnRemove.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void init(Context context) {
        mContext = context;
        // With a null root, the layout's own root layout params are not applied; setWidth and
        // setHeight decide the size instead.
        mPopView = LayoutInflater.from(context).inflate(R.layout.activity_pop_select, null);
        btnRemove = (Button) mPopView.findViewById(R.id.id_btn_remove);
        btnAdd = (Button) mPopView.findViewById(R.id.id_btn_add);
        btnCancel = (Button) mPopView.findViewById(R.id.id_btn_cancel);
    }

    // 设置背景透明度
    public void setBackgroundAlpha(Context context, float alpha) {
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The alpha affects the whole activity window; for example, 0.5f half-dims it, and 1f
        // restores it.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.Anim_style);
        // A fully transparent drawable, so the window draws nothing behind the content view.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both this top and the event Y are relative to mPopView. A release at Y 100 with
                // the panel top at 300 falls in the empty area above the panel and dismisses.
                int popViewsTop = mPopView.findViewById(R.id.id_pop_layout).getTop();
                int eventY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && eventY < popViewsTop) {
                    dismiss();
                    setBackgroundAlpha(mContext, 1f);// 设置透明度
                }
                // Returning true consumes every touch that reaches the root view, not just those
                // that dismiss.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are dropped. The listener gets the clicked button and
        // can tell the three apart by id.
        if (mListener != null) {
            mListener.setOnItemClick(v);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
