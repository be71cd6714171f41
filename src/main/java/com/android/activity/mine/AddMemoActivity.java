/*
 * Shows a single memo for adding or editing. When the "isEdit" extra is true, the "json" extra is
 * parsed into memoInfo and the fields are filled from it; otherwise a blank memo stamped with the
 * current time is shown. Whether memoInfo is null is the shared state that decides which path
 * runs. The complete button either sends a signed MemoSaveReq and closes with RESULT_OK, or sends
 * a MemoUpdateReq and stays open. The "flag" extra picks one of four background drawables.
 */
package com.android.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.mine.model.MyMemoInfo;
import com.android.http.reply.MemoSaveReq;
import com.android.http.reply.MemoUpdateReq;
import com.android.util.DateTimePickDialogUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class AddMemoActivity extends BaseActivity {

    private TextView mComplete,mAlertTime,mCreatTime;
    private EditText mContent;
    private ImageView mAlertIcon;
    /**
     * Only the values "0" to "3" change the background; null or any other value leaves the
     * layout's own background.
     */
    private String flag ;
    private LinearLayout layout;
    /**
     * Null means a new memo and non-null means editing. It is set only in onCreate, so the mode is
     * fixed for the activity's lifetime.
     */
    private MyMemoInfo memoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_memo_activity);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        EduBar headerBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        // A missing "isEdit" extra defaults to false, so the screen opens in add mode.
        if (Boolean.valueOf(getIntent().getBooleanExtra("isEdit",false))) {
            headerBar.setTitle(getString(R.string.memo_details));
            String json = getIntent().getStringExtra("json");
            Gson gson = new Gson();
            memoInfo = gson.fromJson(json, MyMemoInfo.class);
        }else{
            headerBar.setTitle(getString(R.string.add_memo));
        }
        // The flag must be read before initView, which uses it to choose the background.
        flag = getIntent().getStringExtra("flag");
        // initView runs before setListener, so the prefilled text is set before the TextWatcher is
        // attached and does not reveal the complete button.
        initView();
        setListener();
    }

    private void initView() {
        mComplete = (TextView) findViewById(R.id.header_back_to_complete);
        layout = (LinearLayout) findViewById(R.id.ll_memo);
        mContent = (EditText) findViewById(R.id.et_content);
        mAlertTime = (TextView) findViewById(R.id.tv_alert_time);
        mAlertIcon = (ImageView) findViewById(R.id.iv_alert_icon);
        mCreatTime = (TextView) findViewById(R.id.tv_creat_time);
        // Calling equals on the literal keeps a missing (null) flag from throwing.
        if ("0".equals(flag)) {
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.memo_bg1));
        }else if ("1".equals(flag)) {
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.memo_bg2));
        }else if ("2".equals(flag)) {
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.memo_bg3));
        }else if ("3".equals(flag)) {
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.memo_bg4));
        }
        if (memoInfo != null) {
            mContent.setText(memoInfo.getMeContent());
            mAlertTime.setText(memoInfo.getNoticeDate());
            mCreatTime.setText(memoInfo.getUpdateDate());
            // In edit mode the complete button stays hidden until the content text changes.
            mComplete.setVisibility(View.INVISIBLE);
        }else{
            // A new memo shows only hours and minutes as its creation time, for example 14:05.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String time = sdf.format(new Date(System.currentTimeMillis()));
            mCreatTime.setText(time);
            mContent.setFocusable(true);
            mContent.setFocusableInTouchMode(true);
        }
    }

    private void setListener() {
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memoInfo != null) {
                    updateMemo();
                }else{
                    addMemo();
                }
            }
        });
        mAlertIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty alert-time text means no reminder is set. A tap then opens the picker;
                // otherwise the tap clears the time and restores the add icon.
                if ("".equals(mAlertTime.getText().toString())) {
                    setAlertTime();
                }else{
                    mAlertTime.setText("");
                    mAlertIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.memo_alert_add_icon));
                }
            }
        });
        mContent.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the memo text reveals the complete button.
                mComplete.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
    }

    private void setAlertTime() {
        // The picker is seeded with the current moment in this pattern, and mAlertTime is handed
        // to it as the target view.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        String time = sdf.format(new Date());
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                this, time);
        dateTimePicKDialog.dateTimePicKDialog(mAlertTime, false);
        // The icon switches to the remove icon as soon as the picker opens, before any time is
        // chosen.
        mAlertIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.memo_alert_remove_icon));
    }
    
    private void addMemo() {
        // Only a completely empty text is rejected here. Whitespace-only content passes and is
        // sent.
        if ("".equals(mContent.getText().toString())) {
            new AlertDialog(this).builder().setMsg("内容不能为空").setPositiveButton("确定", new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                
                }
            }).show();
        }else{
            MemoSaveReq req = new MemoSaveReq();
            req.meContent = mContent.getText().toString();
            // The reminder is sent exactly as displayed, so it is an empty string when no reminder
            // is set.
            req.noticeDate = mAlertTime.getText().toString();
            // setSign is called only after every request field has been filled.
            SignGetter.setSign(req);
            DoNetWork work = new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
                @Override
                public void onResult(boolean isSuccess, Object obj) {
                    if (isSuccess) {
                        Intent intent = new Intent();
                        // RESULT_OK with an empty intent tells the caller a memo was saved. On
                        // failure the screen stays open.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
            work.request(true);
        }
    }
    
    private void updateMemo() {
        // A request is sent only if the content or the reminder text differs from the loaded memo.
        // For example, reopening a memo and tapping complete without edits sends nothing.
        if (!memoInfo.getMeContent().equals(mContent.getText().toString()) || !memoInfo.getNoticeDate().equals(mAlertTime.getText().toString())) {
            MemoUpdateReq req = new MemoUpdateReq();
            req.id = memoInfo.getId();
            req.meContent = mContent.getText().toString();
            req.noticeDate = mAlertTime.getText().toString();
            SignGetter.setSign(req);
            DoNetWork work = new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
                @Override
                public void onResult(boolean isSuccess, Object obj) {
                    if (isSuccess) {
                        EmptyBean result = (EmptyBean) obj;
                        new AlertDialog(AddMemoActivity.this).builder().setMsg(result.getMsg()).setPositiveButton("确定", new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                // Unlike adding, a successful update keeps the screen open and
                                // only hides the button after the user confirms the dialog.
                                mComplete.setVisibility(View.INVISIBLE);
                            }
                        }).show();
                    }
                }
            });
            work.request(true);
        }else{
            // When nothing changed, no request is made and the button stays visible.
            mComplete.setVisibility(View.VISIBLE);
        }
    }
}
