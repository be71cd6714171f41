/*
 * Shows and switches classroom lamps for one session. The session id and a device list come from
 * the launching Intent, and the list is read by fixed index: 0 for the classroom light, 1 for the
 * all-lights entry and 2 for the blackboard light, so it needs at least three entries. Clicks and
 * mode choices only send commands through LampHelper. Local statuses change later, when a
 * successful KeyPressEvent arrives on the main thread; that event flips the matching entry,
 * recomputes the all-lights entry with check() and redraws the icons with changeStatus().
 */
package com.android.activity.lamp;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.bean.event.KeyPressEvent;
import com.android.bean.lamp.UngroupedBean;
import com.android.helper.LampHelper;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the all-lights icon and the light rows; the radio group uses
 * its own anonymous listener instead.
 */
public class LightControlActivity extends BaseActivity implements View.OnClickListener {
    private LampHelper lampHelper = LampHelper.getInstance();
    private EduBar mEdubar;
    private LinearLayout firstLightLl,secondLightLl,thirdLightLl,fourLightLl;
    private ImageView firstLightIv,secondLightIv,thirdLightIv,fourLightIv,allLightIv,firstLightCheckIv,secondLightCheckIv,thirdLightCheckIv,fourLightCheckIv;
    private RadioGroup radioGroup;
    private RadioButton readRBtn,blackboardRBtn,pptRBtn;
    /**
     * Indices into deviceLists, not view positions: entry 1 stands for all lights, 0 for the
     * classroom light and 2 for the blackboard light.
     */
    private static final int POSITION_ALL = 1;
    private static final int POSITION_BLACK_BOARD = 2;
    private static final int POSITION_CLASS_ROOM = 0;
    private static final int DISPLAY_TIME = 1000;
    private static final int ON = 1;
    private static final int OFF = 0;
    private static Handler handler = new Handler();

    /**
     * Filled once in initData from the Intent and changed in place by the event handler; every
     * access indexes it directly, so it must hold at least three entries before intView runs.
     */
    private List<UngroupedBean> deviceLists;
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 内容区布局
        setContentView(R.layout.ac_light_control);
        // 标题导航栏
        mEdubar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, LightControlActivity.this);
        mEdubar.setTitle("灯光");
        // 设置标题的颜色
        mEdubar.setTitleColor(Color.WHITE);
        // 设置导航栏的背景颜色
        mEdubar.setBackgroundColor(Color.parseColor("#049efe"));
        // 设置返回按钮的图片
        mEdubar.setBackButtonRes(R.drawable.back_arrow_white);
        // 隐藏沟壑线
        mEdubar.hideGrayLine();
        //初始化
        initData();

        // Runs after initData because it ends with changeStatus(deviceLists), which reads the list
        // loaded from the Intent.
        intView();
    }
    //初始化数据
    private void initData(){
        // Pairs with the unregister in onDestroy; without registration the KeyPressEvent handler
        // is never called and the icons never change after a command.
        EventBus.getDefault().register(this);

        sessionId = getIntent().getStringExtra("sessionId");
        // The order of this parcelable list fixes which entry is which light, so the caller must
        // put the classroom, all-lights and blackboard entries at indices 0, 1 and 2.
        deviceLists = getIntent().getParcelableArrayListExtra("devices");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //初始化控件
    private void intView(){
        allLightIv = (ImageView) findViewById(R.id.allLight_control_iv);
        allLightIv.setOnClickListener(this);

        firstLightIv = (ImageView)findViewById(R.id.light_one_iv);
        firstLightCheckIv = (ImageView)findViewById(R.id.light_one_checkIv);
        firstLightLl = (LinearLayout)findViewById(R.id.light_one_ll);
        firstLightLl.setOnClickListener(this);

        secondLightIv = (ImageView)findViewById(R.id.light_second_iv);
        secondLightCheckIv = (ImageView)findViewById(R.id.light_second_checkIv);
        secondLightLl = (LinearLayout)findViewById(R.id.light_second_ll);
        secondLightLl.setOnClickListener(this);

        thirdLightIv = (ImageView)findViewById(R.id.light_third_iv);
        thirdLightCheckIv = (ImageView)findViewById(R.id.light_third_checkIv);
        thirdLightLl = (LinearLayout)findViewById(R.id.light_third_ll);
        thirdLightLl.setOnClickListener(this);

        fourLightIv = (ImageView)findViewById(R.id.light_four_iv);
        fourLightCheckIv = (ImageView)findViewById(R.id.light_four_checkIv);
        fourLightLl = (LinearLayout)findViewById(R.id.light_four_ll);
        fourLightLl.setOnClickListener(this);

        readRBtn = (RadioButton)findViewById(R.id.rb_read);
        blackboardRBtn = (RadioButton)findViewById(R.id.rb_blackboard);
        pptRBtn = (RadioButton)findViewById(R.id.rb_ppt);

        radioGroup = (RadioGroup)findViewById(R.id.light_rg);
        // Each mode compares the current local statuses with the state the mode needs and sends a
        // command only for a light that differs. Command 1 targets the classroom light and 3 the
        // blackboard light, the same keys the KeyPressEvent handler switches on, and that handler
        // flips the stored status rather than setting it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                UngroupedBean bean = deviceLists.get(POSITION_CLASS_ROOM);
                UngroupedBean bean1 = deviceLists.get(POSITION_BLACK_BOARD);
                int id = deviceLists.get(POSITION_CLASS_ROOM).getId();
                switch (checkedId){
                    // Reading wants the blackboard light off and the classroom light on. E.g.
                    // blackboard ON and classroom OFF sends both command 3 and command 1; if both
                    // already match, nothing is sent but the toast still shows.
                    case R.id.rb_read:
                        if(bean1.getStatus() == ON){
                            LampHelper.getInstance().control(bean1.getId(),3,sessionId);
                        }
                        if(bean.getStatus() == OFF){
                            LampHelper.getInstance().control(id,1,sessionId);
                        }
                        Toast.makeText(LightControlActivity.this, "阅读模式", Toast.LENGTH_SHORT).show();
                        break;
                    // Blackboard mode wants the blackboard light on and the classroom light off.
                    case R.id.rb_blackboard:
                        if(bean1.getStatus() == OFF){
                            LampHelper.getInstance().control(bean1.getId(),3,sessionId);
                        }
                        if(bean.getStatus() == ON){
                            LampHelper.getInstance().control(id,1,sessionId);
                        }
                        Toast.makeText(LightControlActivity.this, "板书模式", Toast.LENGTH_SHORT).show();
                        break;
                    // PPT mode wants both lights off, so each one that is ON gets its command.
                    case R.id.rb_ppt:
                        if(bean1.getStatus() == ON){
                            LampHelper.getInstance().control(bean1.getId(),3,sessionId);
                        }
                        if(bean.getStatus() == ON){
                            LampHelper.getInstance().control(id,1,sessionId);
                        }
                        Toast.makeText(LightControlActivity.this, "PPT模式", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        changeStatus(deviceLists);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.allLight_control_iv:
                // Unchecks every child of the radio group, which assumes each child is a
                // RadioButton, so no mode stays selected after an all-lights command.
                for(int i = 0;i < radioGroup.getChildCount();i++){
                    RadioButton rb = (RadioButton)radioGroup.getChildAt(i);
                    rb.setChecked(false);
                }
                // Command 4 is the all-lights key; the event handler for it sets all three entries
                // to the flipped all-lights status.
                lampHelper.control(deviceLists.get(POSITION_ALL).getId(),4,sessionId);
                break;
            case R.id.light_one_ll:
                lampHelper.control(deviceLists.get(POSITION_CLASS_ROOM).getId(),1,sessionId);
                break;
            case R.id.light_second_ll:
                lampHelper.control(deviceLists.get(POSITION_BLACK_BOARD).getId(),3,sessionId);
                break;
        }
    }

    //主线程修改灯的状态UI
    public void changeStatus(List<UngroupedBean> lists){
        // Only entries 0, 1 and 2 are drawn. This reads views found in intView, so it must run
        // after that method.
        int allLight_status = lists.get(POSITION_ALL).getStatus();
        int bLight_status = lists.get(POSITION_CLASS_ROOM).getStatus();
        int jLight_status = lists.get(POSITION_BLACK_BOARD).getStatus();

        // Any status other than ON gives the off icon.
        int classRoomIcon = (bLight_status == ON) ? R.drawable.light_on:R.drawable.light_off;
        firstLightIv.setImageResource(classRoomIcon);

        int classRoomCheckIcon = (bLight_status == ON) ? R.drawable.light_click:R.drawable.light_unclick;
        firstLightCheckIv.setImageResource(classRoomCheckIcon);

        int allLightIcon = (allLight_status == ON) ? R.drawable.all_on:R.drawable.all_off;
        allLightIv.setImageResource(allLightIcon);

        int blackBoardIcon = (jLight_status == ON) ? R.drawable.light_on:R.drawable.light_off;
        int blackBoardCheckIcon = (jLight_status == ON) ? R.drawable.light_click:R.drawable.light_unclick;
        secondLightIv.setImageResource(blackBoardIcon);
        secondLightCheckIv.setImageResource(blackBoardCheckIcon);
    }
    //发送指令之后成功之后接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chanageStatus(KeyPressEvent event){
        // A null event and a success value other than 1 both show the same timeout toast and leave
        // the statuses unchanged.
        if(event != null) {
            //操作成功
            if (event.success == 1) {
                // The key is the command number sent by this activity; a key with no case here is
                // ignored and nothing is redrawn.
                switch (event.key){
                    case 1: // 教室灯
                        // The new status is the opposite of the stored one, not a value read from
                        // the event, so it matches the lamp only while every successful command
                        // flips exactly that light.
                        int classRoomStatus = (deviceLists.get(POSITION_CLASS_ROOM).getStatus() == ON)?OFF:ON;
                        deviceLists.get(POSITION_CLASS_ROOM).setStatus(classRoomStatus);
                        // check() runs before changeStatus so the all-lights icon reflects the new
                        // single-light status.
                        check();
                        changeStatus(deviceLists);
                        break;
                    case 3://黑板灯
                        int blackStatus = (deviceLists.get(POSITION_BLACK_BOARD).getStatus() == ON) ? OFF:ON;
                        deviceLists.get(POSITION_BLACK_BOARD).setStatus(blackStatus);
                        check();
                        changeStatus(deviceLists);
                        break;
                    case 4://全关或全开
                        // Unlike the single-light cases, check() is skipped because all three
                        // entries are set to the same value.
                        int allStatus = (deviceLists.get(POSITION_ALL).getStatus() == ON) ? OFF : ON;
                        deviceLists.get(POSITION_ALL).setStatus(allStatus);
                        deviceLists.get(POSITION_BLACK_BOARD).setStatus(allStatus);
                        deviceLists.get(POSITION_CLASS_ROOM).setStatus(allStatus);
                        changeStatus(deviceLists);
                        break;
                }
            } else {
                ToastUtils.showShortMes(this, "操作失败，访问超时");
            }
        } else {
            ToastUtils.showShortMes(this, "操作失败，访问超时");
        }
    }
    //根据其余灯的状态更新全部灯的状态
    public void check(){
        // Counts OFF entries other than the all-lights one. With three entries, classroom OFF and
        // blackboard ON give count 1, which is not size - 1 = 2, so the all-lights entry becomes
        // ON; it becomes OFF only when every other entry is OFF.
        int count = 0;
        for (int i = 0; i < deviceLists.size() ; i++){
            if(i== POSITION_ALL) continue;
            if(deviceLists.get(i).getStatus() == OFF)
                count++;
        }
        if(count == deviceLists.size() -1) {
            deviceLists.get(POSITION_ALL).setStatus(OFF);
        } else {
            deviceLists.get(POSITION_ALL).setStatus(ON);
        }
    }

}
