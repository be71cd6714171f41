/*
 * Runs the duty-inspection home screen. Two header tabs switch one container between a check list
 * fragment and a draft box fragment. On start it fetches today's duty arrangement quietly and
 * caches it in dutyCheckDayInfo. The add-check action uses that cache, or fetches again with a
 * dialog, then routes by role: today's supervisor chooses between two publish screens, a listed
 * duty teacher goes straight to one, and anyone else gets a toast. Publish screens answer with
 * result codes that pick a tab and refresh the matching fragments.
 */
package com.android.activity.oa.dutycheck;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.dutycheck.fragment.CheckListFragment;
import com.android.activity.oa.dutycheck.fragment.DraftBoxListFragment;
import com.android.activity.oa.dutycheck.model.DutyCheckDayInfoBean;
import com.android.activity.oa.dutycheck.model.DutyCheckDayInfoResult;
import com.android.activity.oa.dutycheck.model.DutyCheckTeacher;
import com.android.activity.oa.dutycheck.model.PlaceWithTeacher;
import com.android.http.request.DutyCheckDayInfoListReq;
import com.android.model.login.LoginInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.BottomPopupWindow;

import java.util.List;

/**
* @desc 值日巡检首页
*/
@ContentViewInject(ContentViewId =R.layout.ac_duty_check_homepage)
public class DutyCheckHomePageActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout line;
    private ImageButton ibBack;
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView ivRankList;
    /**
     * Fragment Manager
     */
    private FragmentManager manager;
    /**
     * 值日巡检Fragment
     */
    private CheckListFragment checkListFragment;
    /**
     * 草稿箱fragment
     */
    private DraftBoxListFragment draftBoxListFragment;

    //保存草稿箱信息成功===更新保存箱
    public static final int SAVE_DRAFTBOX_SUCCESS = 10010;
    //保存网络成功==更新白皮书
    public static final int SAVE_NET_SUCCESS = 10011;

    /**
     * Cached day arrangement. It stays null until a fetch succeeds and the cast works, and
     * addCheckOnClick treats null as the signal to fetch again.
     */
    private DutyCheckDayInfoBean dutyCheckDayInfo;

    @Override
    public void initBaseView(){
        super.initBaseView();
        line = (LinearLayout) getView(R.id.line_layout);
        line.setVisibility(View.GONE);
        ibBack = (ImageButton) getView(R.id.ib_header_backs);
        tvLeft = (TextView) getView(R.id.tab_left);
        tvRight = (TextView) getView(R.id.tab_right);
        ivRankList = (ImageView) getView(R.id.iv_rank_list);
        tvLeft.setText("值日巡检");
        tvRight.setText("草稿箱");
        tvLeft.setSelected(true);
        tvRight.setSelected(false);
        manager = getSupportFragmentManager();
        // When the activity is recreated, the FragmentManager restores the fragments it had added.
        // Picking them up here keeps selectTab from adding a second copy into the container, so
        // this must run before initBaseData calls selectTab.
        for (Fragment fragment : manager.getFragments()){
            if (fragment instanceof CheckListFragment){
                checkListFragment=(CheckListFragment) fragment;
            }else if (fragment instanceof DraftBoxListFragment){
                draftBoxListFragment=(DraftBoxListFragment) fragment;
            }
        }
    }

    @Override
    public void initBaseData(){
        super.initBaseData();
        ibBack.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivRankList.setOnClickListener(this);

        // Opens on the check list tab. The startup fetch shows no dialog and only fills the cache,
        // so a later tap can usually skip the network.
        selectTab(0);
        getDutyCheckInfo(false);
    }

    /**
     * 值日巡检选择菜单
     * @param index
     */
    public void selectTab(int index){
        // The tab highlight is set first. Each fragment is created and added on its first visit
        // only, then shown. Any index other than 0 or 1 highlights the right tab but leaves the
        // fragments unchanged.
        setView(index);
        switch (index){
            case 0://值日巡检
                if (checkListFragment==null){
                    checkListFragment=new CheckListFragment();
                    addFragment(checkListFragment);
                }
                showFragment(checkListFragment);
                break;
            case 1://草稿箱
                if (draftBoxListFragment==null){
                    draftBoxListFragment=new DraftBoxListFragment();
                    addFragment(draftBoxListFragment);
                }
                showFragment(draftBoxListFragment);
                break;
        }
    }

    private void setView(int index){
        // Only index 0 selects the left tab, and every other value selects the right one.
        if (index==0){
            tvLeft.setSelected(true);
            tvRight.setSelected(false);
        }else{
            tvLeft.setSelected(false);
            tvRight.setSelected(true);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_header_backs://返回键
                this.onBackPressed();
                break;
            case R.id.iv_rank_list://比较排名
                startActivity(new Intent(this,ComparisonRanActivity.class));
                break;
            case R.id.tab_left://值日巡检
                selectTab(0);
                break;
            case R.id.tab_right://草稿箱
                selectTab(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish() runs before the default back handling, so back always closes this screen.
        finish();
        super.onBackPressed();
    }

    public void addCheckOnClick(View view){
        // With no cached arrangement, the tap turns into a fetch with a dialog. The fetch callback
        // calls gotoAddDutyCheck itself, so the user's action completes once the response arrives.
        if (dutyCheckDayInfo==null){
            getDutyCheckInfo(true);
        }else {
            gotoAddDutyCheck();
        }
    }

    private void gotoAddDutyCheck(){
        LoginInfo loginInfo = app.getLoginInfo();
        // Without login info the tap does nothing and shows no message.
        if (loginInfo == null)
            return;

        // The user counts as today's supervisor only when the supervisor and its id are both
        // non-null and the id equals the login user id. Every other case falls through to the
        // duty-teacher search.
        if (dutyCheckDayInfo.getSupervisor()==null||dutyCheckDayInfo.getSupervisor().getId()==null||
                !dutyCheckDayInfo.getSupervisor().getId().equals(loginInfo.getUserId())){
            //不是今日监督老师
            //判断是否是值日老师
            boolean isCurrUserDutyCheck=false;
            List<PlaceWithTeacher> placeWithTeachers = dutyCheckDayInfo.getPlaceWithTeachersList();
            if (placeWithTeachers!=null){
                // The search skips null places, null teacher lists, null teachers and empty ids.
                // The labeled break leaves both loops on the first match.
                L1:for (PlaceWithTeacher placeWithTeacher:placeWithTeachers){
                    if (placeWithTeacher!=null&&placeWithTeacher.getTeachers()!=null){
                        List<DutyCheckTeacher> dutyCheckTeachers = placeWithTeacher.getTeachers();
                        for (DutyCheckTeacher dutyCheckTeacher:dutyCheckTeachers){
                            if (dutyCheckTeacher!=null&& !TextUtils.isEmpty(dutyCheckTeacher.getId())
                                    &&dutyCheckTeacher.getId().equals(loginInfo.getUserId())){
                                isCurrUserDutyCheck=true;
                                break L1;
                            }
                        }
                    }
                }
            }

            if (isCurrUserDutyCheck){
                Intent intent=new Intent(this,PublishClassCheckActivity.class);
                // onActivityResult reacts to the result code alone, so request code 1111 is never
                // checked.
                startActivityForResult(intent,1111);
            }else {
                ToastUtils.showShortMes(getApplicationContext(),"您今日没有值日安排哦~");
            }
        }else {
            // The supervisor gets a bottom menu. byCamera opens PublishClassCheckActivity, byAlbum
            // opens PublishOtherCheckActivity, and threeItemOnClick does nothing.
            final BottomPopupWindow window = new BottomPopupWindow(this,"","值日巡检,代班巡检");
            window.setOnPickTypeSelectListener(new BottomPopupWindow.OnPickTypeSelectListener() {
                @Override
                public void byCamera() {
                    Intent intent=new Intent(DutyCheckHomePageActivity.this,PublishClassCheckActivity.class);
                    startActivityForResult(intent,1111);
                }

                @Override
                public void byAlbum() {
                    Intent intent=new Intent(DutyCheckHomePageActivity.this,PublishOtherCheckActivity.class);
                    startActivityForResult(intent,1111);
                }

                @Override
                public void threeItemOnClick() {
                }
            });

            window.show(this);
        }
    }

    //获取值日安排信息
    private void getDutyCheckInfo(boolean isNeedDialog){
        DutyCheckDayInfoListReq request = new DutyCheckDayInfoListReq();
        DoNetWork task = new DoNetWork(this, mHttpConfig, DutyCheckDayInfoResult.class,request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                // If the call fails or returns null, the cache keeps its old value and no message
                // appears. If the cast throws, the exception is printed and the cache also stays
                // as it was.
                if (success && result != null) {
                    try {
                        DutyCheckDayInfoResult infoResult = (DutyCheckDayInfoResult) result;
                        dutyCheckDayInfo = infoResult.getResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only the tap-driven fetch goes on to the role check. The startup fetch with
                    // isNeedDialog false just fills the cache.
                    if (isNeedDialog){
                        if (dutyCheckDayInfo==null){
                            ToastUtils.showShortMes(getApplicationContext(),"未获取到值日安排信息");
                        }else {
                            gotoAddDutyCheck();
                        }
                    }
                }
            }
        });
        // The same flag that chose the follow-up after the response is passed to request, together
        // with the progress text.
        task.request(isNeedDialog, "获取值日安排信息");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A network save switches to the list tab and refreshes every fragment that exists. A
        // draft save switches to the draft tab and refreshes only that one, which selectTab(1) has
        // just made sure exists.
        if (resultCode==SAVE_NET_SUCCESS){//保存成功==切换白皮书
            selectTab(0);
            if(checkListFragment!=null)checkListFragment.updateData();
            if(draftBoxListFragment!=null)draftBoxListFragment.updateData();
        }else if(resultCode==SAVE_DRAFTBOX_SUCCESS){//保存草稿箱成功==切换草稿箱
            selectTab(1);
            if(draftBoxListFragment!=null)draftBoxListFragment.updateData();
        }
    }

    /**
     * 将某个Fragment增加到FrameLayout中
     *
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added without hiding anything. showFragment always follows it to hide
        // the others.
        fragmentTransaction.add(R.id.fl_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * 显示当前Fragment
     *
     * @param fragment
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Every existing fragment is hidden, then the target is shown in the same transaction. The
        // target must already be added to the container.
        if (checkListFragment!=null){
            fragmentTransaction.hide(checkListFragment);
        }
        if (draftBoxListFragment!=null){
            fragmentTransaction.hide(draftBoxListFragment);
        }
        fragmentTransaction.show(fragment);
        // commit() throws once the activity's state has been saved, but this call still applies
        // the show and hide at that point. addFragment uses commit() and gets no such allowance.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
