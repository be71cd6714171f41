/*
 * Lists child albums. Each ChildAlbumListBean supplies the album name, its remark as the
 * description, and a cover image.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.classlist.model.ClassAlbumDetailBean;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

/**
 * 功能描述：子相册列表
 */
public class ClassChildAlbumAdapter extends MyBaseAdapter<ClassAlbumDetailBean.ChildAlbumListBean> {

    public ClassChildAlbumAdapter(Context context, List<ClassAlbumDetailBean.ChildAlbumListBean> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_album_list_item;
    }

    @Override
    public void getItemView(int position, View view, ViewHolder holder, ClassAlbumDetailBean.ChildAlbumListBean bean) {
        // A null bean leaves the row's views untouched.
        if(bean !=null){
            holder.setText(R.id.tv_album_name,bean.getName());
            holder.setText(R.id.tv_album_discribe,bean.getRemark());
            // The cover path comes from getConver and is turned into a full address with
            // Tools.getCommpleteAddress before loading.
            holder.setImage(R.id.iv_album_cover,Tools.getCommpleteAddress(bean.getConver()));
        }


    }
}
