/*
 * Screen base that builds its own layout in code: a white RelativeLayout root holding a title bar
 * that starts hidden, plus a separate content layout. Subclasses put their view into the content
 * layout with setAbContentView and call setTitleBarOverlay to attach it, either below the title
 * bar or under it as an overlay. getTitleBar makes the bar visible when a subclass first asks for
 * it. showMenuMsg opens a drop-down menu to go home, open messages or change subject.
 */
package com.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.home.TabHostActivity;
import com.android.activity.message.MessageCenterActivity;
import com.android.activity.relation.ChooseSubjectActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.view.AbTitleBar;

public class TitleTopActivity extends BaseActivity {
    private AbTitleBar mAbTitleBar = null;
    public RelativeLayout ab_base = null;
    protected RelativeLayout contentLayout = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The bar is created hidden and becomes visible only when getTitleBar is called.
        mAbTitleBar = new AbTitleBar(this);
        ab_base = new RelativeLayout(this);
        ab_base.setBackgroundColor(Color.rgb(255, 255, 255));

        contentLayout = new RelativeLayout(this);
        contentLayout.setPadding(0, 0, 0, 0);
        //标题栏设置
        ab_base.addView(mAbTitleBar, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mAbTitleBar.setVisibility(View.GONE);

        //内容层
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.BELOW, mAbTitleBar.getId());

        // Only the title bar is in ab_base at this point; the content layout is attached later by
        // setTitleBarOverlay.
        setContentView(ab_base, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }

    /**
     * Calling this is what shows the bar, so subclasses that never call it keep a hidden title
     * bar.
     */
    public AbTitleBar getTitleBar() {
        mAbTitleBar.setVisibility(View.VISIBLE);
        return mAbTitleBar;
    }

    public void setAbContentView(View view) {
        // Replaces any earlier content, so only the latest view is kept; it appears on screen only
        // once setTitleBarOverlay has put contentLayout into ab_base.
        contentLayout.removeAllViews();
        contentLayout.addView(view, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitleBarOverlay(boolean showOverlay) {
        // Removing all children first lets this be called repeatedly, since adding a view that
        // already has a parent throws.
        ab_base.removeAllViews();
        if (showOverlay) {
            //内容层
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // In overlay mode the content is added first and the bar after it, so the bar is drawn
            // on top and the content starts at the top edge beneath it.
            ab_base.addView(contentLayout, contentLayoutParams);
            //topBar
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            ab_base.addView(mAbTitleBar, params);
            //positionbar一下

            RelativeLayout.LayoutParams PositionBarParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            PositionBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                    RelativeLayout.TRUE);

        } else {
            //topBar
            ab_base.addView(mAbTitleBar, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            //内容层
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // In normal mode the content is laid out below the bar's id, so the two do not
            // overlap.
            contentLayoutParams.addRule(RelativeLayout.BELOW, mAbTitleBar.getId());
            ab_base.addView(contentLayout, contentLayoutParams);
        }
    }

    /**
     * 显示消息菜单
     */
    public void showMenuMsg(RelativeLayout ablayout) {
        // Inflated without a parent and shown in a focusable popup sized to its content.
        View contentView = LayoutInflater.from(this).inflate(R.layout.common_msg_popu, null);
        final PopupWindow pw = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout leftimage = (RelativeLayout) contentView.findViewById(R.id.rl_home);
        RelativeLayout rightimage = (RelativeLayout) contentView.findViewById(R.id.rl_msg_popu);
        RelativeLayout centerimage = (RelativeLayout) contentView.findViewById(R.id.rl_sub_popu);
        //获得当前科目
        TextView subject = (TextView) contentView.findViewById(R.id.tv_subject);
        // Shows the name of the user's current subject from the login info.
        subject.setText(app.getLoginInfo().getUserCurrentSubjectInfo().getName());
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(false);
        pw.showAsDropDown(ablayout, Gravity.CENTER, 0);
        pw.update();
        // With one subject or none there is nothing to switch to, so the change-subject entry is
        // hidden.
        if (app.getLoginInfo().getUserSubjectInfos().size() <= 1) {
            centerimage.setVisibility(View.GONE);
        }

        // Home and message entries start their screen and finish this one.
        leftimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), TabHostActivity.class);
                startActivity(intent);
                finish();
            }
        });
        rightimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MessageCenterActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The subject entry keeps this activity open and only dismisses the popup after starting
        // the subject chooser.
        centerimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ChooseSubjectActivity.class);
                startActivity(intent);
                pw.dismiss();
            }
        });
    }
}
