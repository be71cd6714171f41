/*
 * Shows the details of a notice sent by a head teacher. onCreate reads the notice id from the
 * launching intent, looks up the views, then sends one request whose callback fills the screen. On
 * success the reply is stored in resultInfo. When the reply carries resources, setRes splits them
 * into audio clips and attachment rows. setData then writes the title, reply mode, importance,
 * read and reply counts, HTML body and recipient names. Audio clips are fetched one by one through
 * a cache, and playback is stopped when the activity pauses.
 */
package com.android.activity.newnotice.schoolnotice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.classnotice.bean.GetSddsNoticeInfoBean;
import com.android.activity.newnotice.classnotice.model.CollectedNoticeResourcesInfo;
import com.android.activity.newnotice.classnotice.model.GetSddsNoticeResInfo;
import com.android.activity.newnotice.classnotice.view.MyEnclosure;
import com.android.http.reply.NoticeSummaryDetailReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;

/***
 * 概述：班主任--通知概要详情
 */
public class SummaryDetailActivity extends BaseActivity {


    /**
     * Notice id taken from the "id" intent extra; it is the only parameter set on the detail
     * request.
     */
    private String id;
    /**
     * Root layout handed to the attachment view as its parent view.
     */
    private View parent;
    private MyEnclosure myEnclosure;
    private AudioViewLayout myAudio;
    private TextView tvTitle, tvType, tvTime, tvName, tvChecked;
    private TextView tvImportment, tvTeacherName, tvNoCheck, tvReply, tvNoReply;
    private TextView tvNoReplyFlag, tvReplyFlag;
    private RelativeLayout rlEnclosure;

    /**
     * Renders the notice body, which the server returns as HTML text.
     */
    private WebView wbContent;
    /**
     * Holds the latest server result; setData reads every field it shows from here, so this must
     * be assigned before setData runs.
     */
    private GetSddsNoticeResInfo resultInfo = new GetSddsNoticeResInfo();
    /**
     * Audio and attachment resources of the notice; replaced only when the reply has a non-empty
     * list, otherwise it stays empty.
     */
    private ArrayList<CollectedNoticeResourcesInfo> resources = new ArrayList<CollectedNoticeResourcesInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated views pick it up.
        setTheme(android.R.style.Theme_DeviceDefault_Light);
        setContentView(R.layout.summary_detail_activity);
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle("通知详情");
        bar.showGrayLine();

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // initView must run before noticeReq, because the request callback writes into the views
        // looked up here.
        initView();
        noticeReq();

    }

    private void initView() {
        parent = findViewById(R.id.summary_parentid);
        wbContent = (WebView) findViewById(R.id.web_sddsnoticeinfocontent);

        tvType = (TextView) findViewById(R.id.tv_noticeinfotype);
        tvTime = (TextView) findViewById(R.id.tv_sendnoticetime);//通知发布时间
        tvImportment = (TextView) findViewById(R.id.tv_noticeinfograde);//通知级别
        tvTitle = (TextView) findViewById(R.id.tv_sddstitle);
        tvName = (TextView) findViewById(R.id.tv_sendman);
        tvTeacherName = (TextView) findViewById(R.id.tv_notice_teacher);
        tvChecked = (TextView) findViewById(R.id.tv_sddsnotice_checked);
        tvNoCheck = (TextView) findViewById(R.id.tv_sddsnotice_unchecked);
        tvReply = (TextView) findViewById(R.id.tv_sddsnotice_feedback);
        tvNoReply = (TextView) findViewById(R.id.tv_sddsnotice_unfeedback);
        tvReplyFlag = (TextView) findViewById(R.id.tv_feedback);
        tvNoReplyFlag = (TextView) findViewById(R.id.tv_unfeedback);
        myAudio = (AudioViewLayout) findViewById(R.id.newnotice_video);
        // Audio clips on this screen are view-only, so their delete control is turned off.
        myAudio.setDeleteEnable(false);
        rlEnclosure = (RelativeLayout) findViewById(R.id.rl_sddsenclosureflag);

        // 附件
        myEnclosure = (MyEnclosure) findViewById(R.id.view_sddsmyenclosure);
        // The attachment view uses the activity's own HTTP configuration and gets the root view as
        // its parent.
        myEnclosure.setHttp(mHttpConfig);
        myEnclosure.setParentView(parent);
        // The user id is passed only when login info exists; otherwise setUserId is skipped.
        if (app.getLoginInfo() != null) {
            myEnclosure.setUserId(app.getLoginInfo().getUserId());
        }
    }

    /**
     * 获取班主任发送通知详情信息
     */
    private void noticeReq() {

        NoticeSummaryDetailReq request = new NoticeSummaryDetailReq();
        request.id = id;
        // DoNetWork parses the reply into GetSddsNoticeInfoBean and calls onResult; when success
        // is false nothing on screen is changed.
        DoNetWork net = new DoNetWork(this, mHttpConfig, GetSddsNoticeInfoBean.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object obj) {
                if (success) {
                    GetSddsNoticeInfoBean bean = (GetSddsNoticeInfoBean) obj;
                    resultInfo = bean.getResult();
                    // Resources are handled only for a non-empty list; the field is assigned first
                    // because setRes reads resources, not the bean.
                    if (bean.getResult().getResources() != null
                            && bean.getResult().getResources().size() != 0) {
                        resources = bean.getResult().getResources();
                        myEnclosure.setRes(resources);
                        setRes();
                    }
                    // setData runs for every successful reply, including one without resources.
                    setData();
                }
            }
        });
        net.request(true);
    }

    /**
     * Walks resources once, in order. Audio URLs are joined into a comma-separated string for
     * loadSound. Every other item becomes an attachment row indexed by enclosureFlag. Row 0 fills
     * the view's first slot through setFirstInfo, and later rows are added with addView. Example:
     * [audio, image, file] gives one URL in enclosurePaths, rows 0 and 1, and enclosureFlag 2.
     */
    private void setRes() {

        // 已添加的普通附件数，0表示没有普通附件
        int enclosureFlag = 0;

        // 声音、普通附件、图片
        String enclosurePaths = "";
        for (int i = 0; i < resources.size(); i++) {
            // 声音附件
            if (Tools.isSound(resources.get(i).getType())) {
                if (enclosurePaths.equals("")) {
                    enclosurePaths = resources.get(i).getUrl();
                } else {
                    enclosurePaths = enclosurePaths + ","
                            + resources.get(i).getUrl();
                }

            } else {
                // 普通附件，包括图片
                if (Tools.isImage(resources.get(i).getType())) {
                    // 图片
                    if (enclosureFlag == 0) {
                        myEnclosure.setFirstInfo(resources.get(i)
                                .getOriginalName(), resources.get(i).getSize(),
                                resources.get(i).getType());
                        // Image paths go through Tools.getCommpleteAddress, while plain file rows
                        // below keep the URL exactly as received.
                        myEnclosure.setPath(enclosureFlag,
                                Tools.getCommpleteAddress(resources.get(i).getUrl()));
                    } else {
                        myEnclosure.addView(enclosureFlag, resources.get(i)
                                        .getOriginalName(), resources.get(i).getSize(),
                                resources.get(i).getType());
                        myEnclosure.setPath(enclosureFlag,
                                Tools.getCommpleteAddress(resources.get(i).getUrl()));
                    }
                    enclosureFlag++;
                } else {
                    // 普通附件
                    if (enclosureFlag == 0) {
                        myEnclosure.setFirstInfo(
                                resources.get(i).getOriginalName(), resources
                                        .get(i).getSize(), resources.get(i)
                                        .getType());
                        myEnclosure.setPath(enclosureFlag, resources.get(i)
                                .getUrl());
                    } else {
                        myEnclosure.addView(enclosureFlag, resources.get(i)
                                        .getOriginalName(), resources.get(i).getSize(),
                                resources.get(i).getType());
                        myEnclosure.setPath(enclosureFlag, resources.get(i)
                                .getUrl());
                    }
                    enclosureFlag++;
                }

            }
        }

        // The attachment area is made visible only when at least one non-audio item became a row.
        if (enclosureFlag != 0) {
            rlEnclosure.setVisibility(View.VISIBLE);
            myEnclosure.setVisibility(View.VISIBLE);
        }

        // Any exception while starting the audio downloads is printed and swallowed, so setData
        // still runs afterwards.
        try {
            if (!TextUtils.isEmpty(enclosurePaths)) {
                loadSound(enclosurePaths, myAudio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载声音
     *
     * @param allPaths 以逗号分隔的音频地址
     * @param view     显示音频的控件
     */
    private synchronized void loadSound(String allPaths, AudioViewLayout view) {
        if (allPaths != null) {
            String[] path = null;
            int len = allPaths.length();
            if (len > 0) {
                String endStr = allPaths.substring(allPaths.length() - 1,
                        allPaths.length());
                if (endStr.equals(",")) {
                    allPaths = allPaths.substring(0, allPaths.length());
                }
                if (allPaths != null)
                    path = allPaths.split(",");
            }
            if (path != null) {
                for (int i = 0; i < path.length; i++) {
                    // Each stored path is expanded to a full address before it is looked up in the
                    // cache.
                    String url = Tools.getCommpleteAddress(path[i]);
                    CacheUtil cu = new CacheUtil();
                    cu.getPath(mHttpConfig, this, url,
                            new DownloaderCallback() {

                                @Override
                                public void isSuccess(boolean success,
                                                      String path) {
                                    if (success) {
                                        view.addAudioView(path, false);
                                        // The audio view is shown once the first clip with a
                                        // non-empty local path has been added.
                                        if (view.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(path)) {
                                            view.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // One toast is shown per clip that fails to load.
                                        Tools.showToast("加载音频失败...",
                                                SummaryDetailActivity.this);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Fills the text views from resultInfo and builds the HTML page for the body.
     */
    private void setData() {
        tvTitle.setText(resultInfo.getTitle());
        // NeedReply "1" shows the reply and no-reply counts; "0" greys both labels and blanks the
        // counts; any other value leaves these views as they are.
        if (resultInfo.getNeedReply().equals("1")) {
            tvType.setText("文本回复");
            tvReply.setText(resultInfo.getReplyNum());
            tvNoReply.setText(resultInfo.getNoReplyNum());
        } else if (resultInfo.getNeedReply().equals("0")) {
            tvType.setText("无需回复");
            tvReplyFlag.setTextColor(getResources().getColor(R.color.gray_text));
            tvNoReplyFlag.setTextColor(getResources().getColor(R.color.gray_text));
            tvReply.setText("");
            tvNoReply.setText("");
        }
        // Important "1" is shown as a normal notice in blue, "2" as an important notice, and every
        // other value as urgent in red.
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
        tvTeacherName.setText(resultInfo.getCreateUserName());
        tvTime.setText(resultInfo.getNoticeTime());
        tvChecked.setText(resultInfo.getReadNum());
        tvNoCheck.setText(resultInfo.getNoReadNum());

        // The body is wrapped in a div with word-break: break-all so that long unbroken text
        // wraps. A viewport meta tag fixes the page to device width with scaling disabled.
        String data = resultInfo.getContent();
        StringBuffer str = new StringBuffer();
        str.append("<div style=\"word-break: break-all;\">" + data
                + "</div>");
        String html = "<html>" + "<head>"
                + "<meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\""
                + " charset=\"utf-8\">" + "</head>" + "<body>"
                + str.toString() + "</body>" + "</html>";
        wbContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        // 加载通知内容
        if (TextUtils.isEmpty(data)) {
            wbContent.setVisibility(View.GONE);
        } else {
            wbContent.setVisibility(View.VISIBLE);
            wbContent.loadDataWithBaseURL(null, html, "text/html", "utf-8",
                    null);
            WebSettings settings = wbContent.getSettings();
            settings.setSupportZoom(false);
            // Zoom is off and the narrow-columns layout reflows text to the column width, matching
            // the fixed viewport above.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
            settings.setAllowFileAccess(true);
            // Returning true after view.loadUrl keeps tapped links inside this WebView rather than
            // passing them to another app.
            wbContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }

        // Recipient names are joined with commas; for example, objects A and B give "A,B", and an
        // empty list leaves the label blank.
        String objectName = "";
        for (int i = 0; i < resultInfo.getInfoObject().size(); i++) {
            if (objectName.equals("")) {
                objectName = resultInfo.getInfoObject().get(i).getObjectName();
            } else {
                objectName = objectName + ","
                        + resultInfo.getInfoObject().get(i).getObjectName();
            }
        }
        tvName.setText(objectName);

    }

    /**
     * Audio is stopped on pause so that a clip does not keep playing after the screen leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        myAudio.stopPlay();
        super.onPause();
    }

}
