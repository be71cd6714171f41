/*
 * Shows a parent's contact details as rows in a dialog and places a call when a row is tapped. For
 * each row, getItemView loads the avatar through ImageLoader and fills in the parent's name, the
 * student's name joined to the relation, and the phone number. It also attaches a callPhone
 * listener to the row, keyed by the row's position. When tapped, the listener looks the item up
 * again and starts a call intent with the Context given to the constructor. It then dismisses the
 * Dialog that was passed in, so the adapter and its dialog share one lifetime.
 */
package com.android.activity.classmanage.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.classmanage.model.ParentInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 联系家长
 */
public class ParentPhoneAdapter extends MyBaseAdapter {

    /**
     * Used both when the image URI is empty and when loading fails, so every row shows some
     * avatar.
     */
    private final int DEFAULT_ICON = R.drawable.default_head_icon;
    private DisplayImageOptions mDefaultOptions;
    private Context mContext;
    private String studentName;
    private Dialog dialog;


    public ParentPhoneAdapter(Context context, List list, String studentName,Dialog dialog) {
        super(context, list);
        this.mContext = context;
        this.studentName = studentName;
        this.dialog=dialog;
        // Built once and reused for every row, with images cached in memory and on disc so
        // scrolling does not refetch avatars.
        mDefaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(DEFAULT_ICON)
                .showImageOnFail(DEFAULT_ICON)
                .build();


    }

    @Override
    public void getItemView(int position, View convertView, MyBaseAdapter.ViewHolder holder, Object data) {

        // The base adapter hands the list element in as Object, so the list must hold ParentInfo
        // items or this cast throws ClassCastException.
        ParentInfo mParentInfo = (ParentInfo) data;
        RelativeLayout rl_parent = (RelativeLayout) holder.getView(R.id.rl_parent);
        ImageView iv_parent_header = (ImageView) holder.getView(R.id.iv_parent_header);
        TextView tv_parentName = (TextView) holder.getView(R.id.tv_parentName);
        // This view gets studentName with the relation appended and no separator between them.
        TextView tv_Named = (TextView) holder.getView(R.id.tv_Named);
        TextView tv_parent_phone = (TextView) holder.getView(R.id.tv_parent_phone);
        ImageView iv_parent_call_phone = (ImageView) holder.getView(R.id.iv_parent_call_phone);


        // 头像
        ImageLoader.getInstance().displayImage(
                Tools.getCommpleteAddress(mParentInfo.getOperImg()), iv_parent_header, mDefaultOptions);

        // 家长名字
        tv_parentName.setText(mParentInfo.getName());

        // 孩子名字及与孩子的关系

        tv_Named.setText(studentName + mParentInfo.getRelation());

        // 家长手机号码
        tv_parent_phone.setText(mParentInfo.getPhone());

        // 给每个listView item 添加点击事件
        rl_parent.setOnClickListener(new callPhone(position));


    }

    @Override
    public int getItemResource() {

        return R.layout.item_parent_phone_layout;
    }


    /**
     * A new listener is made on each bind, so a recycled row always carries the position it
     * currently shows.
     */
    private class callPhone implements View.OnClickListener {

        private int position;

        public callPhone(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the item through getItem(position) instead of keeping the bound object, so the
            // number comes from the list at tap time.
            ParentInfo parentInfoCallPhone = (ParentInfo) getItem(position);
            // ACTION_CALL dials straight away rather than opening the dialer, so the app needs the
            // CALL_PHONE permission or startActivity throws SecurityException.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri
                    .parse("tel:" + parentInfoCallPhone.getPhone()));
            mContext.startActivity(intent);
            // Closing the dialog after starting the call means the contact list does not stay on
            // screen when the user returns.
            dialog.dismiss();
        }

    }
}
