/*
 * Binds one post entry into a row: a day and a month cut from its creation time, its text, and a
 * media area that holds either one video stub or a grid of one to four images. The media area's
 * children are rebuilt on every bind. Images arrive as a JSON string in the bean, are decoded by
 * Gson into ImageInfo objects, and each URL is completed through UrlTools before ImageLoaderUtil
 * loads it. The image count picks which grid layout is inflated.
 */
package com.android.activity.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.im.bean.MyCircleBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.model.ImageInfo;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyRecycleAdapter;
import com.velsavo.jujianglibs.util.MyRecycleViewHolder;
import com.velsavo.jujianglibs.util.UrlTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyCircleAdapter extends MyRecycleAdapter<MyCircleBean> {

    /**
     * One Gson instance reused on every bind to decode the images JSON.
     */
    private Gson gson = new Gson();
    private Context mContext;

    public MyCircleAdapter(Context mContext, List<MyCircleBean> list) {
        super(mContext, list);
        this.mContext = mContext;
    }

    @Override
    public void getItemView(MyRecycleViewHolder holder, int position, MyCircleBean bean) {

        TextView day = (TextView)holder.getView(R.id.tv_day);
        TextView month = (TextView)holder.getView(R.id.tv_month);
        TextView content = (TextView)holder.getView(R.id.tv_content);

        RelativeLayout imgLayout = (RelativeLayout) holder.getView(R.id.rlyt_video);
        // Rows are recycled, so the previous entry's media views are removed here; without this,
        // views from earlier binds would pile up in the same container.
        imgLayout.removeAllViews();
        // A non-empty video field takes priority over images; the first decoded image, if there is
        // one, is loaded into the stub, otherwise the stub is shown with nothing loaded.
        if(!bean.getVedio().isEmpty()){
            List<ImageInfo> images = gson.fromJson(bean.getImages(), new TypeToken<List<ImageInfo>>() {
            }.getType());
            // This view is inflated, its image is loaded, and it is added to imgLayout.
            View videoView = LayoutInflater.from(mContext).inflate(R.layout.item_video_stub, null);
            ImageView videoImg = (ImageView) videoView.findViewById(R.id.iv_video_image);
            if(images != null && images.size() > 0){
                ImageLoaderUtil.displayImage(UrlTools.getCommpleteAddress(images.get(0).getUrl()),
                        videoImg);
            }
            imgLayout.addView(videoView);
        }else if(bean.getImages() != null && !bean.getImages().isEmpty()){
            List<ImageInfo> images = gson.fromJson(bean.getImages(), new TypeToken<List<ImageInfo>>() {
            }.getType());
            int size = images.size();

            // Counts 1 to 4 each have their own layout with that many image views, filled in list
            // order; any other count matches no case and leaves the area empty. Example: three
            // decoded images inflate item_mycircle_3 and load images 0, 1 and 2 into the one, two
            // and three views.
            switch (size){
                case 1:
                    View itemView_1 = LayoutInflater.from(mContext).inflate(R.layout.item_mycircle_1, null);
                    ImageView rliImgView_1_1 = (ImageView) itemView_1.findViewById(R.id.iv_one_image);

                    // Like the other cases, the URL is completed with UrlTools.getCommpleteAddress.
                    ImageLoaderUtil.displayImage(UrlTools.getCommpleteAddress(images.get(0).getUrl()), rliImgView_1_1);

                    imgLayout.addView(itemView_1);
                    break;
                case 2:
                    View itemView_2 = LayoutInflater.from(mContext).inflate(R.layout.item_mycircle_2, null);
                    ImageView rliImgView_2_1 = (ImageView) itemView_2.findViewById(R.id.iv_one_image);
                    ImageView rliImgView_2_2 = (ImageView) itemView_2.findViewById(R.id.iv_two_image);

                    ImageLoaderUtil.displayImage(
                            UrlTools.getCommpleteAddress(images.get(0).getUrl()),
                            rliImgView_2_1);
                    ImageLoaderUtil.displayImage(
                            UrlTools.getCommpleteAddress(images.get(1).getUrl()),
                            rliImgView_2_2);

                    imgLayout.addView(itemView_2);
                    break;
                case 3:
                    View itemView_3 = LayoutInflater.from(mContext).inflate(R.layout.item_mycircle_3, null);
                    ImageView rliImgView_3_1 = (ImageView) itemView_3.findViewById(R.id.iv_one_image);
                    ImageView rliImgView_3_2 = (ImageView) itemView_3.findViewById(R.id.iv_two_image);
                    ImageView rliImgView_3_3 = (ImageView) itemView_3.findViewById(R.id.iv_three_image);

                    ImageLoaderUtil.displayImage(
                            UrlTools.getCommpleteAddress(images.get(0).getUrl()),
                            rliImgView_3_1);
                    ImageLoaderUtil.displayImage(
                            UrlTools.getCommpleteAddress(images.get(1).getUrl()),
                            rliImgView_3_2);
                    ImageLoaderUtil.displayImage(
                            UrlTools.getCommpleteAddress(images.get(2).getUrl()),
                            rliImgView_3_3);

                    imgLayout.addView(itemView_3);
                    break;
                case 4:
                    View itemView_4 = LayoutInflater.from(mContext).inflate(R.layout.item_mycircle_4, null);
                    ImageView rliImgView_4_1 = (ImageView) itemView_4.findViewById(R.id.iv_one_image);
                    ImageView rliImgView_4_2 = (ImageView) itemView_4.findViewById(R.id.iv_two_image);
                    ImageView rliImgView_4_3 = (ImageView) itemView_4.findViewById(R.id.iv_three_image);
                    ImageView rliImgView_4_4 = (ImageView) itemView_4.findViewById(R.id.iv_four_image);

                    ImageLoaderUtil.displayImage(
                            UrlTools.getCommpleteAddress(images.get(0).getUrl()),
                            rliImgView_4_1);
                    ImageLoaderUtil.displayImage(
                            UrlTools.getCommpleteAddress(images.get(1).getUrl()),
                            rliImgView_4_2);
                    ImageLoaderUtil.displayImage(
                            UrlTools.getCommpleteAddress(images.get(2).getUrl()),
                            rliImgView_4_3);
                    ImageLoaderUtil.displayImage(
                            UrlTools.getCommpleteAddress(images.get(3).getUrl()),
                            rliImgView_4_4);

                    imgLayout.addView(itemView_4);
                    break;
            }


        }

        // createTime must contain both 月 and 日: the month is the text before 月 with 月 appended,
        // and the day is the text between 月 and 日. Example: "12月05日" gives month "12月" and day
        // "05".
        month.setText(bean.getCreateTime().substring(0,bean.getCreateTime().indexOf("月")) + "月");
        day.setText(bean.getCreateTime().substring(bean.getCreateTime().indexOf("月") + 1,bean.getCreateTime().indexOf("日")));
        content.setText(bean.getContent());

    }

    /**
     * Row layout for each entry; getItemView expects the tv_day, tv_month, tv_content and
     * rlyt_video views in it.
     */
    @Override
    public int getItemResource() {
        return R.layout.item_my_circle;
    }
}
