/*
 * Loads one notice by the id passed in the intent and fills the title, content, optional
 * signature, trimmed publish time, audience tags and an image gallery. The audience tags come from
 * a JSON array extra supplied by the caller rather than from the detail response. The header's
 * complete button is relabelled to delete the notice. A successful delete returns RESULT_OK with
 * the original intent so the caller reloads.
 */
package com.android.activity.banpai;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.banpai.model.BanPaiNoticeInfo;
import com.android.activity.banpai.model.BanpaiNoticeDetailBean;
import com.android.http.request.DelBanpaiNoticeReq;
import com.android.http.request.GetBanpaiNoticeDetailReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.UrlTools;
import com.velsavo.jujianglibs.widget.TagGroup;
import com.velsavo.jujianglibs.widget.gallery.JujiangGallery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_banpai_notice_detail)
public class BanpaiNoticeDetailActivity extends BaseActivity {

    private EduBar mEduBar;

    /**
     * Extra keys shared with the list screen. PARAM_FROM holds a JSON array of audience names.
     */
    public final static String PARAM_NOTICE_ID = "notice_id";
    public final static String PARAM_FROM = "from";

    private String mNoticeId;

    private JujiangGallery mGallery;

    private TextView mTvTitle;

    private TextView mTvContent;

    private TextView mTvFrom;

    private TextView mTvTime;

    private TagGroup mTagGroup;

    @Override
    public void initBaseView() {
        super.initBaseView();
        // The id is read here, before initBaseData sends the request, and it is sent as given even
        // if the extra is absent.
        mNoticeId = getIntent().getStringExtra(PARAM_NOTICE_ID);
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        mEduBar.setTitle(getResources().getString(R.string.banpai_notice_detail));
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.hideGrayLine();
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
        mEduBar.mComplete.setTextColor(getResources().getColor(R.color.black));
        // The header's complete button is reused as the delete action, and its click handler is
        // attached in setLisener.
        mEduBar.mComplete.setText("删除");

        mGallery = (JujiangGallery) getView(R.id.gallery);
        mGallery.initGallery(BanpaiNoticeDetailActivity.this);


        mTvTitle = (TextView) getView(R.id.tv_title);
        mTvContent = (TextView) getView(R.id.tv_notice_contain);
        mTagGroup = (TagGroup) getView(R.id.tag_notify_to);
        mTvTime = (TextView) getView(R.id.tv_time);
        mTvFrom = (TextView) getView(R.id.tv_from);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        requestData(true);
        setLisener();

    }

    private void requestData(boolean showLoading) {
        GetBanpaiNoticeDetailReq req = new GetBanpaiNoticeDetailReq();
        req.id = mNoticeId;
        new DoNetWork(this, mHttpConfig,
                BanpaiNoticeDetailBean.class,
                req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean update, Object obj) {
                if (update) {
                    try {
                        BanpaiNoticeDetailBean ahb = (BanpaiNoticeDetailBean) obj;
                        // A null result throws here, and the exception is caught below, leaving
                        // every view empty.
                        BanPaiNoticeInfo info = ahb.getResult();
                        info.setPublishTime(getFormatTime(info.getPublishTime()));
                        String noticeObjs = getIntent().getStringExtra(PARAM_FROM);
                        // A missing extra makes fromJson receive null and return null, so the tag
                        // group is skipped.
                        List<String> noticeObjects = new Gson().fromJson(noticeObjs, new TypeToken<List<String>>() {
                        }.getType());
                        mTvTitle.setText(info.getTitle());
                        mTvContent.setText(info.getContent());

                        // An empty or null signature hides the field entirely instead of showing a
                        // blank line.
                        if (TextUtils.isEmpty(info.getSignature())) {
                            mTvFrom.setVisibility(View.GONE);
                        } else {
                            mTvFrom.setVisibility(View.VISIBLE);
                            mTvFrom.setText(info.getSignature());
                        }
                        mTvTime.setText(info.getPublishTime());

                        if (noticeObjects != null)
                            mTagGroup.setTags(noticeObjects);

                        // With null attachments the gallery keeps its layout visibility. An empty
                        // list hides it.
                        if (info.getAttachs() != null) {
                            List<String> images = new ArrayList<>();
                            for (FileInfo fileInfo : info.getAttachs()) {
                                // Each stored url is passed through UrlTools before display. A
                                // null entry throws, and the catch then abandons the remaining
                                // images.
                                images.add(UrlTools.getCommpleteAddress(fileInfo.getUrl()));
                            }
                            if (images.size() > 0) {
                                mGallery.addImages(images);
                                mGallery.setVisibility(View.VISIBLE);
                            } else {
                                mGallery.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        }).request(showLoading);
    }

    private void setLisener() {
        mEduBar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelBanpaiNoticeReq req = new DelBanpaiNoticeReq();
                req.id = mNoticeId;
                new DoNetWork(BanpaiNoticeDetailActivity.this, mHttpConfig,
                        EmptyBean.class,
                        req, new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean update, Object obj) {
                        if (update) {
                            Tools.showToast("删除成功", getApplicationContext());
                            // Returning the launching intent makes the data non-null, which the
                            // list screen requires before it reloads.
                            setResult(BaseActivity.RESULT_OK, getIntent());
                            finish();
                        }
                    }

                }).request("正在删除...");
            }
        });
    }

    /**
     * Same trimming as the list screen: the text before the first space, or the input unchanged
     * when there is no space or it is null.
     */
    private String getFormatTime(String time) {
        try {
            return time.substring(0, time.indexOf(" "));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
