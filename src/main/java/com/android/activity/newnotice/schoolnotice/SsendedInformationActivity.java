/*
 * Shows the details of one sent notice, identified by the "sendId" extra. onCreate binds the
 * views, wires the withdraw button and requests the notice from the server. When the reply
 * arrives, the callback stores it in resultInfo, passes any resources to the attachment view and
 * setRes, and then calls setData to fill the header, content and recipient fields. setRes sends
 * audio to loadSound, which downloads each clip into the audio layout, and lists all other files
 * as attachments. The withdraw button either revokes the notice and finishes with RESULT_OK or,
 * for state "3", reopens it for editing.
 */
package com.android.activity.newnotice.schoolnotice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.ReleaseNoticeActivity;
import com.android.activity.newnotice.classnotice.bean.GetSddsNoticeInfoBean;
import com.android.activity.newnotice.classnotice.model.CollectedNoticeResourcesInfo;
import com.android.activity.newnotice.classnotice.model.GetSddsNoticeResInfo;
import com.android.activity.newnotice.classnotice.view.MyEnclosure;
import com.android.http.reply.GetSddsNoticeInfoReq;
import com.android.http.reply.RevokeNoticeReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;

public class SsendedInformationActivity extends BaseActivity {

    private View parent;

    private RelativeLayout rlEnclosure;

    private TextView tvWithdraw, tvTitle, tvType, tvTime, tvName, tvImportment;
    private WebView wbContent;
    private View viewInformation;
    private AudioViewLayout myAudio;

    /**
     * Keeps its empty initial list unless the server reply carries a non-empty resource list,
     * which then replaces it.
     */
    private ArrayList<CollectedNoticeResourcesInfo> resources = new ArrayList<CollectedNoticeResourcesInfo>();

    /**
     * An empty placeholder until noticeReq succeeds; setData and the edit listener read whatever
     * the reply put here.
     */
    private GetSddsNoticeResInfo resultInfo = new GetSddsNoticeResInfo();
    /**
     * Read from the "sendId" extra and sent as the id of both the detail request and the revoke
     * request.
     */
    private String id;
    private ScrollView mScrollView;

    private MyEnclosure myEnclosure;

    /**
     * Replaced in onCreate by the "isZero" extra; only the value "0" makes the withdraw/edit
     * button visible in setData.
     */
    private  String isZero="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_Light);
        setContentView(R.layout.sddsinformation_activity);
        EduBar edu = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        edu.setTitle("通知详情");
        edu.showGrayLine();
        // Both extras are read before noticeReq runs, because the request needs id and the reply
        // handler compares isZero.
        id = getIntent().getStringExtra("sendId");
        isZero = getIntent().getStringExtra("isZero");
        initView();
        // The revoke listener is attached before any data arrives; setData may later replace it
        // with the edit listener when the notice is in state "3".
        onClick();
        noticeReq();
    }

    private void initView() {
        parent = findViewById(R.id.sddsparentid);
        tvWithdraw = (TextView) findViewById(R.id.tv_sddsnoticewithdraw);
        wbContent = (WebView) findViewById(R.id.web_sddsnoticeinfocontent);
        tvTitle = (TextView) findViewById(R.id.tv_sddstitle);
        tvType = (TextView) findViewById(R.id.tv_noticeinfotype);
        tvTime = (TextView) findViewById(R.id.tv_sendnoticetime);
        tvName = (TextView) findViewById(R.id.tv_sendman);
        viewInformation = findViewById(R.id.view_sendinformation);
        tvImportment = (TextView) findViewById(R.id.tv_noticeinfograde);
        myAudio = (AudioViewLayout) findViewById(R.id.newnotice_video);
        myAudio.setDeleteEnable(false);
        rlEnclosure = (RelativeLayout) findViewById(R.id.rl_sddsenclosureflag);
        myEnclosure = (MyEnclosure) findViewById(R.id.view_sddsmyenclosure);
        // The attachment view gets the HTTP config and parent view here, before setRes fills it,
        // so it can open the files it lists.
        myEnclosure.setHttp(mHttpConfig);
        myEnclosure.setParentView(parent);
        // The user id is passed only when login info exists; otherwise the attachment view never
        // gets one.
        if (app.getLoginInfo()!=null){
            myEnclosure.setUserId(app.getLoginInfo().getUserId() );
        }
        mScrollView = (ScrollView) findViewById(R.id.sv_sendinformation);

    }

    private void onClick() {

        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog asks whether to withdraw this notice; "是" sends the revoke request
                // for the current id, and "否" only closes the dialog.
                new AlertDialog.Builder(SsendedInformationActivity.this).setTitle("是否撤回").setMessage("是否撤回本次通知？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                revokeNotice(id);

                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
    }

    /**
     * Runs on the UI after a successful detail request and maps the coded fields of resultInfo
     * onto labels, colours and visibility.
     */
    private void setData() {
        // For state "3" the button is relabelled "edit again" and its click is swapped to
        // setEditOnClick; in other states it keeps the revoke behaviour.
        if (isZero.equals("0")) {
            tvWithdraw.setVisibility(View.VISIBLE);
            if (resultInfo.getState().equals("3")){
                tvWithdraw.setText("再次编辑");
                setEditOnClick();
            }
        } else {
            tvWithdraw.setVisibility(View.GONE);
        }

        tvTitle.setText(resultInfo.getTitle());

        // "1" means a text reply is expected and "0" means none; any other value leaves whatever
        // text the layout set.
        if (resultInfo.getNeedReply().equals("1")) {
            tvType.setText("文本回复");
        } else if (resultInfo.getNeedReply().equals("0")) {
            tvType.setText("无需回复");
        }
        // Grade "1" is shown as a normal notice in blue, "2" as important, and every other value,
        // including an empty one, as urgent in red.
        if (resultInfo.getImportant().equals("1")) {
            tvImportment.setText("普通通知");
            tvImportment.setTextColor(getResources().getColor(R.color.normal_blue));
        } else if (resultInfo.getImportant().equals("2")) {
            tvImportment.setText("重要通知");
            tvImportment.setTextColor(getResources().getColor(R.color.text_message_notic));
        } else {
            tvImportment.setText("紧急通知 ");
            tvImportment.setTextColor(getResources().getColor(R.color.red));
        }
        tvTime.setText(resultInfo.getNoticeTime());

        String content = resultInfo.getContent();
        // The HTML body is wrapped in a page with a device-width, non-scalable viewport and
        // break-all word breaking, so long unbroken text wraps inside the WebView instead of
        // widening it.
        String newContent = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width," +
                "initial-scale=1.0," +
                "minimum-scale=1.0," +
                "maximum-scale=1.0," +
                "user-scalable=no\" charset=\"utf-8\"></head><body><div style=\"word-break: break-all;\">"
                + content + "</div></body></html>";
        wbContent.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
        // Empty or null content hides the WebView entirely rather than showing a blank page.
        if (TextUtils.isEmpty(content)) {
            wbContent.setVisibility(View.GONE);
        } else {
            wbContent.setVisibility(View.VISIBLE);
            wbContent.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);

            WebSettings settings = wbContent.getSettings();
            settings.setSupportZoom(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
            settings.setAllowFileAccess(true);
            // Link taps are loaded inside this same WebView; returning true tells the WebView the
            // navigation was handled here.
            wbContent.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);   //当有新连接跳转的时候调用
                    return true;
                }
            });
        }
        // Recipient names are joined with commas and no spaces, e.g. objects "Class 1" and "Class
        // 2" give "Class 1,Class 2"; an empty list leaves the name field blank.
        String sendMen = "";
        for (int i = 0; i < resultInfo.getInfoObject().size(); i++) {
            if (sendMen.equals("")) {
                sendMen = resultInfo.getInfoObject().get(i).getObjectName();
            } else {
                sendMen = sendMen + "," + resultInfo.getInfoObject().get(i).getObjectName();
            }
        }

        // State "2" and "3" each get their own banner image. Any other state hides the banner.
        if (resultInfo.getState().equals("2")) {
            viewInformation.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_informationsend));
        } else if (resultInfo.getState().equals("3")) {
            viewInformation.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_informationback));
        } else {
            viewInformation.setVisibility(View.GONE);
        }
        tvName.setText(sendMen);
    }
    /**
     * Passes the whole resultInfo as the "draftInfo" extra, with "isSchool" true and type "edit",
     * to the release screen, then finishes so Back does not return to this stale detail view.
     */
    private void setEditOnClick() {
        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ReleaseNoticeActivity.class);
                intent.putExtra("draftInfo", resultInfo);
                intent.putExtra("isSchool", true);
                intent.putExtra("type", "edit");
                startActivity(intent);
                finish();

            }
        });
    }
    /**
     * Sorts each resource by its type: audio URLs go into one comma-separated string, and every
     * other resource becomes an attachment row at index newCount. The first row uses setFirstInfo
     * and later rows use addView. Image URLs are expanded with getCommpleteAddress, while other
     * files keep their raw URL. For example, [audio a, pdf b, image c] gives sound "a", row 0 for
     * b with its raw URL, row 1 for c with its full address, and newCount 2.
     */
    private void setRes() {

        String sound = "";
        int newCount = 0;
        for (int i = 0; i < resources.size(); i++) {
            if (Tools.isSound(resources.get(i).getType())) {// 音频
                if (sound.equals("")) {
                    sound = resources.get(i).getUrl();
                } else {
                    sound = sound + "," + resources.get(i).getUrl();
                }

            } else if (!Tools.isImage(resources.get(i).getType())) { // 非图片资源显示附件
                if (newCount == 0) {
                    myEnclosure.setFirstInfo(resources.get(i).getOriginalName(), resources.get(i).getSize(), resources.get(i).getType());
                    myEnclosure.setPath(newCount, resources.get(i).getUrl());
                } else {
                    myEnclosure.addView(newCount, resources.get(i).getOriginalName(), resources.get(i).getSize(), resources.get(i).getType());
                    myEnclosure.setPath(newCount, resources.get(i).getUrl());
                }
                newCount++;

            } else if (Tools.isImage(resources.get(i).getType())) { // 图片资源
                if (newCount == 0) {
                    myEnclosure.setFirstInfo(resources.get(i).getOriginalName(), resources.get(i).getSize(), resources.get(i).getType());
                    myEnclosure.setPath(newCount, Tools.getCommpleteAddress(resources.get(i).getUrl()));
                } else {
                    myEnclosure.addView(newCount, resources.get(i).getOriginalName(), resources.get(i).getSize(), resources.get(i).getType());
                    myEnclosure.setPath(newCount, Tools.getCommpleteAddress(resources.get(i).getUrl()));
                }
                newCount++;
            }
        }

        // The attachment area stays in its layout state unless at least one non-audio resource was
        // added.
        if (newCount != 0) {
            rlEnclosure.setVisibility(View.VISIBLE);
            myEnclosure.setVisibility(View.VISIBLE);
        }
        // Failures while starting the audio downloads are caught and logged, so the reply handler
        // still goes on to call setData.
        try {
            if (!TextUtils.isEmpty(sound)) {
                loadSound(sound, myAudio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits the comma-separated URL list and downloads each expanded URL through its own
     * CacheUtil. Each callback appends a player for the local path and reveals the audio layout
     * once a non-empty path arrives. A failed download shows a "failed to load audio" toast, and
     * the other clips are unaffected.
     */
    private synchronized void loadSound(String sound, final AudioViewLayout view) {
        if (sound == null)
            return;
        String[] arr = null;
        if (sound.length() > 0) {
            if (sound.substring(sound.length() - 1, sound.length()).equals(","))
                sound = sound.substring(0, sound.length());
            if (sound != null)
                arr = sound.split(",");
        }
        // arr stays null for an empty string, so nothing is downloaded and the audio layout keeps
        // its initial visibility.
        if (arr != null) {
            for (int i = 0; i < arr.length; ++i) {
                String seturl = Tools.getCommpleteAddress(arr[i]);

                CacheUtil cacheUtil = new CacheUtil();
                cacheUtil.getPath(mHttpConfig, this, seturl, new DownloaderCallback() {

                    @Override
                    public void isSuccess(boolean success, String path) {
                        if (success) {

                            view.addAudioView(path, false);
                            if (view.getVisibility() != View.VISIBLE) {
                                if (!TextUtils.isEmpty(path))
                                    view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Tools.showToast("加载音频失败...", SsendedInformationActivity.this);
                        }
                    }

                });

            }
        }

    }

    /**
     * Fetches the notice details for id; the request object is filled before it is signed and
     * sent.
     */
    private void noticeReq() {
        GetSddsNoticeInfoReq req = new GetSddsNoticeInfoReq();
        req.id = id;
        SignGetter.setSign(req);
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, GetSddsNoticeInfoBean.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean isSuccess, Object object) {
                // On failure nothing is updated, and the screen keeps its layout defaults.
                if (isSuccess) {
                    GetSddsNoticeInfoBean bean = (GetSddsNoticeInfoBean) object;
                    resultInfo = bean.getResult();
                    // Resources are applied only when the list is non-null and non-empty, and
                    // always before setData, so the attachment and audio views are filled first.
                    if (bean.getResult().getResources() != null) {
                        if (bean.getResult().getResources().size() != 0) {
                            resources = bean.getResult().getResources();
                            myEnclosure.setRes(resources);
                            setRes();
                        }

                    }
                    // setData runs on every successful reply, whether or not the notice has
                    // resources.
                    setData();
                }

            }
        });
        // The request runs with a "requesting data" progress message shown.
        doNetWork.request("数据请求中...");

    }
    /**
     * Sends a signed revoke request for the given id. On success it shows the server's message,
     * returns RESULT_OK to the caller and closes; on failure the screen stays open unchanged.
     */
    private void revokeNotice(String id) {
        RevokeNoticeReq req = new RevokeNoticeReq();
        req.id = id ;
        SignGetter.setSign(req);
        DoNetWork doNetWork = new DoNetWork(SsendedInformationActivity.this, mHttpConfig, ResultBean.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean isSuccess, Object object) {
                        if (isSuccess) {
                            ResultBean resultBean = (ResultBean) object;
                            Tools.showToast(resultBean.getMsg(), SsendedInformationActivity.this);


                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                    }
                });

        doNetWork.request();

    }
    @Override
    public void onPause() {
        // Playback is stopped whenever the screen loses focus, so audio does not keep playing
        // after the user leaves.
        myAudio.stopPlay();
        super.onPause();
    }
}
