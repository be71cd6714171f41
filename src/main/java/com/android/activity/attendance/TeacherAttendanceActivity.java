/*
 * Runs the teacher attendance screen, where two tab labels switch a sign-in fragment and a
 * field-work fragment in one container. Location permission is requested first, and only when it
 * is granted is the attendance data fetched. The fetched result is given to each fragment as its
 * "userInfo" argument when that fragment is first created. Fragments the manager already holds are
 * reused, and activity results go to whichever fragment handles the request code.
 */
package com.android.activity.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.fragment.LegworkFragment;
import com.android.activity.attendance.fragment.TeacherSignInFragment;
import com.android.activity.attendance.model.AttendanceSignBean;
import com.android.http.reply.GetAttendanceDataReg;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DialogUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.PermissionUtil;
import com.velsavo.jujianglibs.util.UIUtil;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImagePick;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 老师考勤页面
 */
@ContentViewInject(ContentViewId = R.layout.activity_teacher_attendance)
public class TeacherAttendanceActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ibBack;
    private TextView tvLeft;
    private TextView tvRight;

    //相机
    public static final int REQUEST_CODE_IMAGE_CAMERA = 1;
    //打开图库
    public static final int REQUEST_CODE_IMAGE_OP = 2;
    /**
     * Together with the camera and gallery codes, onActivityResult sends this code to the sign-in
     * fragment.
     */
    public static final int REQUEST_CODE_OP = 3;
    public static final int REQUEST_CODE_PERMISSION = 4;

    //学校相关信息
    private AttendanceSignBean.AttendanceSignInfoBean signInfo;
    /**
     * Hidden once the attendance request returns, whether it succeeded or failed.
     */
    private LinearLayout loading;

    /**
     * Both fragment fields stay null until a tab creates them or they are found among the
     * manager's restored fragments.
     */
    private FragmentManager manager;
    private TeacherSignInFragment attendanceFragment;
    private LegworkFragment legworkFragment;

    /**
     * Kept so that anonymous callbacks, where this is the callback object, can still pass the
     * activity.
     */
    private Activity mActivity;

    @Override
    public void initBaseView() {
        mActivity = this;
        ibBack = (ImageButton) getView(R.id.ib_header_backs);
        tvLeft = (TextView) getView(R.id.tab_left);
        tvRight = (TextView) getView(R.id.tab_right);
        loading = (LinearLayout) getView(R.id.llyt_loading);
        tvLeft.setText("签到");
        tvRight.setText("外勤");
        tvLeft.setSelected(true);
        tvRight.setSelected(false);
        // Both tabs stay disabled until the request finishes. A tab clicked earlier would create
        // its fragment with a null "userInfo" argument.
        tvLeft.setEnabled(false);
        tvRight.setEnabled(false);
        manager = getSupportFragmentManager();
        // After the activity is recreated, the manager already holds the fragments. Picking them
        // up here stops selectTab from adding a second copy to the container.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof TeacherSignInFragment) {
                attendanceFragment = (TeacherSignInFragment) fragment;
            } else if (fragment instanceof LegworkFragment) {
                legworkFragment = (LegworkFragment) fragment;
            }
        }
    }

    @Override
    public void initBaseData() {
        ibBack.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        // Request code 10004 must match the @PermissionSuccess and @PermissionFail annotations
        // below, because PermissionGen calls the method that carries the matching code.
        PermissionGen.needPermission(this, 10004,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without passing the result to PermissionGen, neither doLocation nor doLocationFail would
        // ever run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 10004)
    public void doLocation() {
        initData();
    }

    @PermissionFail(requestCode = 10004)
    public void doLocationFail() {
        // The left button closes the screen. The right button opens the system permission settings
        // and leaves this screen open.
        DialogUtil.showPermissionDialog(mActivity,
                UIUtil.getText(R.string.permission_location_title),
                UIUtil.getText(R.string.permission_location),
                new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        PermissionUtil.toPermissonSetting(mActivity);
                    }
                });
    }

    private void initData() {
        Log.e("initData: ", "aaaa");
        GetAttendanceDataReg reg = new GetAttendanceDataReg();
        // On success, the parsed bean's result becomes signInfo and the sign-in tab opens. On
        // failure no tab opens, but the loading view is still hidden and the tabs are still
        // enabled.
        DoNetWork doNetWork = new DoNetWork(mActivity, mHttpConfig, AttendanceSignBean.class, reg, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean res, Object msgObj) {
                if (res) {
                    AttendanceSignBean bean = (AttendanceSignBean) msgObj;
                    signInfo = bean.getResult();
                    selectTab(0);
                }
                loading.setVisibility(View.GONE);
                tvLeft.setEnabled(true);
                tvRight.setEnabled(true);
            }
        });

        // Dismissing the failure dialog closes the whole screen, so it is never left without
        // attendance data.
        doNetWork.setOnFailDialogDismissLisenter(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        doNetWork.request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for both fragments, including image-pick
        // results.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_OP
                || requestCode == REQUEST_CODE_IMAGE_OP
                || requestCode == REQUEST_CODE_IMAGE_CAMERA
                || requestCode == REQUEST_CODE_PERMISSION) {
            // Only results with RESULT_OK reach here. The four local request codes go to the
            // sign-in fragment. attendanceFragment can be null, and the result is then dropped.
            if (attendanceFragment != null) {
                attendanceFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // Image-pick and photo-preview (322) results go to the field-work fragment. legworkFragment
        // exists only after the second tab has been opened once.
        if ((requestCode == ImagePick.REQUEST_CODE || requestCode == 322) && legworkFragment != null) {
            legworkFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hides every fragment that exists, then adds the chosen one on first use or shows it again.
     * Only one fragment is visible at a time, and each is created at most once.
     */
    public void selectTab(int tab) {
        setView(tab);
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);

        switch (tab) {
            /** 签到 */
            case 0:
                if (attendanceFragment == null) {
                    attendanceFragment = new TeacherSignInFragment();
                    Bundle bundle = new Bundle();
                    // signInfo is read only when the fragment is created, so a later change to it
                    // is not passed to an existing fragment.
                    bundle.putSerializable("userInfo", signInfo);
                    attendanceFragment.setArguments(bundle);
                    transaction.add(R.id.fl_container, attendanceFragment);
                } else {
                    transaction.show(attendanceFragment);
                }
                break;

            /** 外勤 */
            case 1:
                if (legworkFragment == null) {
                    legworkFragment = new LegworkFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userInfo", signInfo);
                    legworkFragment.setArguments(bundle);
                    transaction.add(R.id.fl_container, legworkFragment);
                } else {
                    transaction.show(legworkFragment);
                }
                break;
        }
        // Every tab switch pushes a back-stack entry, but onBackPressed finishes the activity
        // anyway.
        transaction.addToBackStack(null);
        // selectTab can run from a network callback after the state is saved. Allowing state loss
        // avoids an exception there, at the cost that the transaction may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    private void setView(int tab) {
        // Any value other than 0 marks the right tab as selected.
        switch (tab) {
            /** 签到 */
            case 0:
                tvLeft.setSelected(true);
                tvRight.setSelected(false);
                break;

            /** 外勤 */
            default:
                tvLeft.setSelected(false);
                tvRight.setSelected(true);
                break;
        }
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (attendanceFragment != null) {
            transaction.hide(attendanceFragment);
        }
        if (legworkFragment != null) {
            transaction.hide(legworkFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_header_backs:
                onBackPressed();
                break;

            case R.id.tab_left:
                selectTab(0);
                break;

            case R.id.tab_right:
                selectTab(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing first closes the whole screen even when tab switches are on the back stack.
        finish();
        super.onBackPressed();
    }
}
