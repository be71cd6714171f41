/*
 * Binds each feed post to its row: author avatar and name, expandable text, the users who liked
 * it, its comments, and a button that opens a like/comment popup. User actions are not carried out
 * here. Each is turned into a CommentConfig and passed to the CirclePresenter, through addFavort
 * for a like or showEditTextBody for an input box. The current user's id goes into every config
 * and also decides whether tapping a comment starts a reply. A fresh popup and listener are built
 * on every bind, each capturing that row's position and item.
 */
package com.android.activity.im.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.android.activity.im.bean.ActionItem;
import com.android.activity.im.bean.CircleInfoBean;
import com.android.activity.im.bean.CommentConfig;
import com.android.activity.im.bean.CommentInfoBean;
import com.android.activity.im.bean.PraiseInfoBean;
import com.android.activity.im.mvp.presenter.CirclePresenter;
import com.android.app.EbmApplication;
import com.android.widget.CommentListView;
import com.android.widget.ExpandTextView;
import com.android.widget.PraiseListView;
import com.android.widget.SnsPopupWindow;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.io.File;
import java.util.List;

/**
 * 文章列表适配器
 *
 */
public class CircleAdapter extends MyBaseAdapter<CircleInfoBean> {
    /**
     * May be null, and every action checks it and does nothing without a presenter.
     */
    private CirclePresenter presenter;
    private Context context;
    /**
     * Id of the current user. It is compared with comment authors through userId.equals, so it
     * must not be null once comments are tappable.
     */
    private String userId;

    public CircleAdapter(String userId, Context context, List<CircleInfoBean> list, CirclePresenter circlePresenter) {
        super(context, list);
        this.presenter = circlePresenter;
        this.context = context;
        this.userId = userId;
    }

    /**
     * Handles the popup's entries for one row: index 0 likes, index 1 comments, and any other
     * index is ignored.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        /**
         * Time of the last accepted like tap, kept per listener. Taps at 1000 and 1500 ms on the
         * same row give one request, while taps at 1000 and 1800 ms let the second through.
         */
        private long mLasttime = 0;
        private int mCirclePosition;
        private CircleInfoBean mCircleItem;

        public PopupItemClickListener(int circlePosition, CircleInfoBean item) {
            mCirclePosition = circlePosition;
            mCircleItem = item;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0://点赞
                    if (System.currentTimeMillis() - mLasttime < 700) {
                        return;
                    }
                    // The stamp is taken before the title check, so a tap whose title is not 赞
                    // still restarts the 700 ms window.
                    mLasttime = System.currentTimeMillis();
                    String tvdig = actionitem.mTitle.toString();
                    // Only the title 赞 sends a like. The config's type is 0 here and 1 for
                    // replies, and the row position goes to the presenter beside the config.
                    if (presenter != null && "赞".equals(tvdig)) {
                        CommentConfig config = new CommentConfig();
                        config.type = 0;
                        config.userId = userId;
                        config.circleId = mCircleItem.getId();
                        presenter.addFavort(mCirclePosition, config);
                    }
                    break;
                case 1://评论
                    if (presenter != null) {
                        // A public comment on the post itself, so no commentPosition or parentId
                        // is set, unlike a reply.
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = mCirclePosition;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        config.circleId = mCircleItem.getId();
                        config.userId = userId;
                        presenter.showEditTextBody(config);
                    }
                    break;
            }
        }
    }


    @Override
    public void getItemView(final int position, View view, MyBaseAdapter<CircleInfoBean>.ViewHolder holder, final CircleInfoBean item) {
        final List<PraiseInfoBean> favortDatas = item.getUsers();
        final List<CommentInfoBean> commentsDatas = item.getComments();
        holder.setHead(R.id.view, item.getOperImg());
        holder.setText(R.id.nameTv, item.getOperName());
        final PraiseListView praiseListView = (PraiseListView) holder.getView(R.id.praiseListView);
        final CommentListView commentListView = (CommentListView) holder.getView(R.id.commentList);
        File path = new File(Environment.getExternalStorageDirectory() + File.separator + "ebm/Media/");
        File[] files = path.listFiles();
        ExpandTextView tvContent = (ExpandTextView) holder.getView(R.id.contentTv);
        tvContent.setText(item.getContent());
        // When both lists are empty, both lists are hidden, so a recycled row does not show the
        // previous item's likes and comments.
        if ((commentsDatas != null && !commentsDatas.isEmpty()) || (favortDatas != null && !favortDatas.isEmpty())) {


            // Each list is shown only when it has entries and hidden otherwise, because the row
            // view may still carry another post's data.
            if (favortDatas != null && !favortDatas.isEmpty()) {
//              底部点赞的人名单
                praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Here position is the tapped name's index in favortDatas, not the row
                        // position.
                        String name = favortDatas.get(position).getName();
                        String userId = favortDatas.get(position).getUserId();
                        Toast.makeText(EbmApplication.getContext(), name + " &id = " + userId, Toast.LENGTH_SHORT).show();
                    }
                });
                praiseListView.setDatas(favortDatas);
                praiseListView.setVisibility(View.VISIBLE);
            } else {
                praiseListView.setVisibility(View.GONE);
            }

            if (commentsDatas != null && !commentsDatas.isEmpty()) {
                commentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        CommentInfoBean commentItem = commentsDatas.get(commentPosition);
                        // Tapping one's own comment does nothing, and only another user's comment
                        // opens a reply box.
                        if (!userId.equals(commentItem.getUserId())) {//回复别人的评论
                            if (presenter != null) {
                                CommentConfig config = new CommentConfig();
                                config.circlePosition = position;
                                config.commentPosition = commentPosition;
                                config.commentType = CommentConfig.Type.REPLY;
                                // The reply carries the row position, the tapped comment's index
                                // and that comment's id as parentId, turned into text by
                                // concatenation, so an id of 42 becomes "42".
                                config.type = 1;
                                config.circleId = item.getId();
                                config.userId = userId;
                                config.parentId = commentItem.getId() + "";
                                presenter.showEditTextBody(config);//弹出键盘
                            }
                        }
                    }
                });

                commentListView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        CommentInfoBean commentsItem = commentsDatas.get(commentPosition);
                    }
                });
                commentListView.setDatas(commentsDatas);
                commentListView.setVisibility(View.VISIBLE);
            } else {
                commentListView.setVisibility(View.GONE);
            }
        } else {
            praiseListView.setVisibility(View.GONE);
            commentListView.setVisibility(View.GONE);
        }

//        点赞 评论
        final SnsPopupWindow snsPopupWindow = new SnsPopupWindow(context);
        snsPopupWindow.update();
        snsPopupWindow.setmItemClickListener(new PopupItemClickListener(position, item));

        holder.getView(R.id.snsBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snsPopupWindow.showPopupWindow(v);
            }
        });
    }

    /**
     * Row layout whose views getItemView looks up by id.
     */
    @Override
    public int getItemResource() {
        return R.layout.item_adapter_circle;
    }

}
