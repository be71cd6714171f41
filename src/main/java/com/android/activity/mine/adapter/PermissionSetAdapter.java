/*
 * Lists permissions, each with a description and a label that reads opened or go-to-settings. The
 * permission is checked live every time its row is bound. If storage-write or phone-state
 * permission is missing and a listener is set, binding that row asks the listener to show a dialog
 * for it. The context must be an Activity, because it is cast for the check.
 */
package com.android.activity.mine.adapter;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.activity.mine.PermissionSetActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.PermissionUtil;

import java.util.List;

public class PermissionSetAdapter extends BaseQuickAdapter<PermissionSetActivity.PerSet, BaseViewHolder> {

    private Context mContext;
    public OnDialogListener listener;

    public void setListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public PermissionSetAdapter(Context context, @Nullable List<PermissionSetActivity.PerSet> data) {
        super(R.layout.item_permission_set, data);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PermissionSetActivity.PerSet item) {
        holder.setText(R.id.tv_describe, item.getDescribe());
        // Checked on every bind instead of cached, so a rebind reflects any change made since the
        // last one.
        boolean isOpen = PermissionUtil.checkPermission((Activity) mContext, item.getName());

        holder.setText(R.id.tv_open, isOpen ? "已开启" : "去设置");

        // The request comes from convert, so it repeats each time such a row is bound while the
        // permission stays off.
        if (!isOpen && item.getName().equals(WRITE_EXTERNAL_STORAGE) && listener != null) {
            listener.showDialog(WRITE_EXTERNAL_STORAGE);
        }

        if (!isOpen && item.getName().equals(READ_PHONE_STATE) && listener != null) {
            listener.showDialog(READ_PHONE_STATE);
        }
    }

    public interface OnDialogListener{
        void showDialog(String name);
    }
}
