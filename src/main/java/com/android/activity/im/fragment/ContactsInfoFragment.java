/*
 * Shows one contact's phone number and classes from the fragment arguments, with buttons to call
 * or chat. onCreateView inflates the layout, then initView binds the views, initData fills them
 * from the Bundle and setListener wires the buttons, so the views must be bound before any data is
 * written. Tapping the call icon asks PermissionGen for CALL_PHONE under request code 10000.
 * onRequestPermissionsResult forwards the reply so the library runs doCallPhone or
 * doCallPhoneFail. The chat button opens ChatActivity with the IM id that initData stored.
 */
package com.android.activity.im.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import com.android.activity.im.activity.ChatActivity;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.DialogUtil;
import com.velsavo.jujianglibs.util.PermissionUtil;
import com.velsavo.jujianglibs.util.UIUtil;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ContactsInfoFragment extends BaseFragment {

    /**
     * Keys for the argument Bundle; a missing string key reads back as null and a missing flag as
     * false in initData.
     */
    public static final String USER_ID = "user_id";
    public static final String IM_ID = "im_id";
    public static final String PHONE_NUMBER = "phone_number";

    public static final String IS_TEACHER = "is_teacher";
    public static final String ALBUM = "album";
    public static final String CLASSES = "classes";

    public static final String IS_MULITI_PARENT = "is_muliti";
    public static final String PARENT_NAME = "parent_name";

    /**
     * Captured in initView and used as the Intent context when the chat button is tapped.
     */
    private Context mActivity;
    private TextView mTvPhoneLabel, mTvPhone, mTvClassesLabel, mTvClasses, mTvChat;
    private ImageView mIvPhoneCall;
    private RelativeLayout mRlClasses;
    private LinearLayout mLlCircle;
    private View line;

    /**
     * Null or empty when the contact has no IM account, which makes the chat button show a toast
     * instead of opening a chat.
     */
    private String mImId;
    /**
     * Keeps the full, unmasked number for dialing, while the on-screen text shows a masked copy.
     */
    private String mPhoneNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oa_contacts_info_fragment, null);
        // initData writes into the views, so this binding has to run first.
        initView(view);
        initData();
        setListener();
        return view;
    }

    private void initView(View view) {

        mActivity = getActivity();

        mTvPhoneLabel = (TextView) view.findViewById(R.id.tv_phone_label);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        mIvPhoneCall = (ImageView) view.findViewById(R.id.iv_phone_call);
        mTvClassesLabel = (TextView) view.findViewById(R.id.tv_classes_label);
        mTvClasses = (TextView) view.findViewById(R.id.tv_classes);
        mRlClasses = (RelativeLayout) view.findViewById(R.id.rl_contacts_info_calsses);
        line = view.findViewById(R.id.v_line);
        mLlCircle = (LinearLayout) view.findViewById(R.id.ll_circle);
        mTvChat = (TextView) view.findViewById(R.id.tv_send_message);


    }

    private void initData() {
        Bundle bundle = getArguments();
        // With no arguments nothing is filled in, the layout's own defaults stay and the call icon
        // is not made visible here.
        if (bundle != null) {
            mImId = bundle.getString(IM_ID);
            if (!bundle.getBoolean(IS_TEACHER, false)) {
                // A contact shared by several parents gets only the fixed parent-phone label, and
                // the classes row is left as the layout defines it.
                if (bundle.getBoolean(IS_MULITI_PARENT, false)) {
                    mTvPhoneLabel.setText("家长手机");
                } else {
                    String parentName = bundle.getString(PARENT_NAME);
                    // An empty parent name keeps the layout's default label text.
                    if (!TextUtils.isEmpty(parentName)) {
                        mTvPhoneLabel.setText(parentName);
                    }
                    String classes = bundle.getString(CLASSES);
                    // The classes row and its divider line are shown or hidden together, so no
                    // stray separator remains when there is no class text.
                    if (!TextUtils.isEmpty(classes)) {
                        mRlClasses.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        mTvClasses.setText(classes);
                        mTvClassesLabel.setText("孩子所在班级");
                    } else {
                        mRlClasses.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                }
            } else {
                // Teachers get the fixed teacher-phone label and their taught classes in the same
                // row used for a child's class.
                mTvPhoneLabel.setText("教师手机");
                String classes = bundle.getString(CLASSES);
                if (!TextUtils.isEmpty(classes)) {
                    mRlClasses.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    mTvClasses.setText(classes);
                    mTvClassesLabel.setText("任课班级");
                } else {
                    mRlClasses.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
            }
            mPhoneNumber = bundle.getString(PHONE_NUMBER);
            try {
                // Keeps the first three characters, then six stars, then everything from index 9;
                // an 11-digit number becomes 3 digits + ****** + the last 2. A null or shorter
                // number throws here, the exception is swallowed and the phone text keeps its
                // layout value.
                mTvPhone.setText(mPhoneNumber.substring(0, 3) + "******" + mPhoneNumber.substring(9, mPhoneNumber.length()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The call icon appears whenever arguments exist, even if masking failed.
            mIvPhoneCall.setVisibility(View.VISIBLE);

        }
    }

    private void setListener() {
        mIvPhoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 10000 must match the @PermissionSuccess and @PermissionFail annotations
                // below, or neither handler runs.
                PermissionGen.needPermission(ContactsInfoFragment.this, 10000, new String[]{Manifest.permission.CALL_PHONE,});
            }
        });
        mTvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty IM id shows a toast that the other side's account is not yet set up,
                // instead of opening ChatActivity.
                if (!TextUtils.isEmpty(mImId)) {
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    intent.putExtra("userId", mImId);
                    startActivity(intent);
                } else {
                    Tools.showToast("对方账号还未完善，暂不支持与其沟通", Bmob.getApplicationContext());
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen only calls the annotated success or fail methods if the system result is
        // forwarded to it here.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 电话
     */
    @PermissionSuccess(requestCode = 10000)
    public void doCallPhone() {
        // When PermissionUtil.toPhone returns false, a toast reports the phone-number error.
        if (!PermissionUtil.toPhone(getActivity(), mPhoneNumber)) {
            Tools.showToast(R.string.oa_contacts_info_phonenumber_error, Bmob.getApplicationContext());
        }
    }

    @PermissionFail(requestCode = 10000)
    public void doCallPhoneFail() {
        // On denial a dialog explains the call permission; its right button opens the permission
        // settings and its left button does nothing further.
        DialogUtil.showPermissionDialog(getActivity(), UIUtil.getText(R.string.permission_call_phone_title), UIUtil.getText(R.string.permission_call_phone), new DialogUtil.OnBtnClickListener() {
            @Override
            public void onRightClick() {
                PermissionUtil.toPermissonSetting(getActivity());
            }

            @Override
            public void onLeftClick() {
            }
        });
    }
}
