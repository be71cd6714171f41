/*
 * A removable label chip: it inflates its own layout with a text and a delete icon into itself.
 * Every constructor chains to the three-argument one, so the views always exist before setLabel is
 * called. Tapping the icon does not remove the view; it only reports the view and the attached
 * object to the listener.
 */
package com.android.activity.banpai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsavo.android.R;

/**
 * 扶班通知的标签信息
 */

public class NoticeTag extends RelativeLayout {

    private TextView mLabel;
    private ImageView mDelete;

    /**
     * Object attached through setLabel and handed back in onTagDel. It is separate from View's own
     * setTag value and stays null until setLabel is called.
     */
    private Object tag;

    private Context mContext;

    public NoticeTag(Context context) {
        this(context, null);
    }

    public NoticeTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, the layout's children become direct children of this
        // view, which lets the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.banpai_notice_tag,this,true);
        mLabel = (TextView) findViewById(R.id.tv_label);
        mDelete = (ImageView) findViewById(R.id.iv_del);
        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap on the icon does nothing, and the caller must remove
                // the view itself.
                if (listener != null){
                    listener.onTagDel(NoticeTag.this,tag);
                }
            }
        });

    }

    public void setLabel(String text , Object tag){
        mLabel.setText(text);
        this.tag = tag;
    }


    /**********************监听器相关*************************/

    private OnTagDelListener listener;
    /**
     * Only one listener is kept, so each call replaces the previous one, and passing null turns
     * the delete callback off.
     */
    public void setOnTagDelListener(OnTagDelListener listener){
        this.listener = listener;
    }

    public interface OnTagDelListener{
        void onTagDel(NoticeTag tagView ,Object tag);
    }

}
