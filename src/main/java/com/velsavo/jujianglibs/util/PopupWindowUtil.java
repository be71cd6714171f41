package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗模板：子类给出宽高、内容初始化和显示位置
 */
public abstract class PopupWindowUtil {
    protected Context mContext;
    private final int layoutId;
    private PopupWindow mPopupWindow;

    public PopupWindowUtil(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public abstract int setWidth(View contentView);

    public abstract int setHeight(View contentView);

    /** 初始化内容 */
    public abstract void init(View contentView, PopupWindow popupWindow);

    /** 显示弹窗，如 showAtLocation */
    public abstract void setLocation(PopupWindow popupWindow);

    /**
     * 创建并显示弹窗
     *
     * @param focusable        是否获取焦点
     * @param outsideTouchable 点击外部是否关闭
     */
    public PopupWindow createPopupWindow(boolean focusable, boolean outsideTouchable) {
        View contentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mPopupWindow = new PopupWindow(contentView, setWidth(contentView), setHeight(contentView), focusable);
        mPopupWindow.setOutsideTouchable(outsideTouchable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init(contentView, mPopupWindow);
        setLocation(mPopupWindow);
        return mPopupWindow;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void disMissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
