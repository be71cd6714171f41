/*
 * Shows a class's culture page. On creation it reads the edit flag, class id and class name from
 * the intent, shows the edit links only when the flag is set, and loads the class info from the
 * server. The response fills the album area, the introduction, target and convention texts with
 * their ids, and two permission values kept in SharedPreferences. Each text has an edit screen
 * started for a result: onActivityResult copies the returned text straight into the view, while an
 * album result reloads the whole page. Pull-to-refresh repeats the load with the first-load flag
 * set to false.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.model.ClassCultureInfo;
import com.android.activity.classlist.model.ClassCultureInfoResult;
import com.android.http.request.GetClassInfoReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.SharedPreferencesUtil;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级文化
 */
@ContentViewInject(ContentViewId = R.layout.class_culture_activity)
public class ClassCultureActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener {
    /**
     * Read from IS_MASTER in initBaseView and false when absent, which hides every edit link and
     * separator.
     */
    private boolean isMaster; // 是否可编辑
    public static final String IS_MASTER = "is_master";
    public static final String CLASS_ID = "class_id";
    public static final String CLASS_NAME = "class_name";
    private String mClassId;  // 班级id
    private String mClassName; // 班级名称
    private EduBar mEduBar;   // 导航条

    private AbPullToRefreshView mPullToRefreshView; // 下拉刷新
    private TextView mTvBigEvent;                   // 大事记
    private TextView mTvClassHonor;                 // 班级荣誉
    private TextView mTvComparison;                 // 德育评比
    private TextView mTvAttendant;                  // 值日生
    private TextView mTvRemark;                     // 及时评价

    private BannerView mAblumBanner;           // 班级相册顶部栏
    private ImageView mAblumSingle;            // 班级相册简介

    private View mLineClassIntroduceEdit;      // 分割线
    private View mLineClassTargetEdit;         // 分割线
    private View mLineClassConventionEdit;     // 分割线

    private TextView mTvClassIntroduceEdit;    // 编辑班级简介
    private TextView mTvClassTargetEdit;       // 编辑班级目标
    private TextView mTvClassConventionEdit;   // 编辑班级公约

    private TextView mTvClassIntroduce; // 班级简介
    private TextView mTvClassTarget;    // 班级目标
    private TextView mTvClassConvention;// 班级公约

    private TextView mTvClassTargetTitle;// 班级目标标题

    /**
     * Ids of the three text entries from the last load. Each stays 0 until a response carries that
     * type, and each is passed to the matching edit screen.
     */
    private int mIntroduceId;           // 班级简介id
    private int mTargetId;              // 班级目标id
    private int mConventionId;          // 班级公约id

    /**
     * Distinct request codes let onActivityResult tell which screen has returned.
     */
    private static final int REQUEST_ABLUM_EDIT = 310;       // 更新班级相册
    private static final int REQUEST_INTRODUCE_EDIT = 311;   // 更新班级简介
    private static final int REQUEST_TARGET_EDIT = 312;      // 更新班级目标
    private static final int REQUEST_CONVENTION_EDIT = 313;  // 更新班级公约

    @Override
    public void initBaseView() {
        super.initBaseView();
        // The extras are read before the title bar is built because the title uses the class name;
        // a missing name or id leaves the field null.
        isMaster = getIntent().getBooleanExtra(IS_MASTER, false);
        mClassId = getIntent().getStringExtra(CLASS_ID);
        mClassName = getIntent().getStringExtra(CLASS_NAME);
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
        mEduBar.setTitle(mClassName);
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.hideGrayLine();
        // The bar's send button is used as the seat-chart entry, and its click handler is set in
        // setLisener.
        mEduBar.mSend.setText(getResources().getString(R.string.class_member_seat));
        mEduBar.mSend.setTextColor(getResources().getColor(R.color.black));
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));

        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setLoadMoreEnable(false);// 不使用加载更多功能

        mTvBigEvent = (TextView) getView(R.id.tv_class_big_event);
        mTvClassHonor = (TextView) getView(R.id.tv_class_honor);
        mTvComparison = (TextView) getView(R.id.tv_class_comparison);
        mTvAttendant = (TextView) getView(R.id.tv_class_attendant);
        mTvRemark = (TextView) getView(R.id.tv_class_remark);

        mAblumSingle = (ImageView) getView(R.id.iv_ablum);
        mAblumBanner = (BannerView) getView(R.id.ablum_banner);
        mTvClassIntroduce = (TextView) getView(R.id.tv_class_introduce);
        mTvClassTarget = (TextView) getView(R.id.tv_class_target);
        mTvClassConvention = (TextView) getView(R.id.tv_class_convention);

        mTvClassIntroduceEdit = (TextView) getView(R.id.tv_class_introduce_edit);
        mTvClassTargetEdit = (TextView) getView(R.id.tv_class_target_edit);
        mTvClassConventionEdit = (TextView) getView(R.id.tv_class_convention_edit);
        mTvClassTargetTitle = (TextView) getView(R.id.tv_class_target_title);
        mLineClassIntroduceEdit = getView(R.id.line_class_introduce_edit);
        mLineClassTargetEdit = getView(R.id.line_class_target_edit);
        mLineClassConventionEdit = getView(R.id.line_class_convention_edit);

        // 保存用户身份
        SharedPreferencesUtil.getInstance().putBoolean("isMaster", isMaster);
        // Edit visibility is set once here from the flag; later loads do not change it.
        editAlbum(isMaster);
    }

    /**
     * Switches the three edit links and their separators together; GONE also removes their space
     * from the layout, unlike INVISIBLE.
     */
    private void editAlbum(boolean isMaster) {
        if (isMaster) {
            mLineClassIntroduceEdit.setVisibility(View.VISIBLE);
            mLineClassTargetEdit.setVisibility(View.VISIBLE);
            mLineClassConventionEdit.setVisibility(View.VISIBLE);
            mTvClassIntroduceEdit.setVisibility(View.VISIBLE);
            mTvClassTargetEdit.setVisibility(View.VISIBLE);
            mTvClassConventionEdit.setVisibility(View.VISIBLE);
        } else {
            mLineClassIntroduceEdit.setVisibility(View.GONE);
            mLineClassTargetEdit.setVisibility(View.GONE);
            mLineClassConventionEdit.setVisibility(View.GONE);
            mTvClassIntroduceEdit.setVisibility(View.GONE);
            mTvClassTargetEdit.setVisibility(View.GONE);
            mTvClassConventionEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // true marks the first load, while onHeaderRefresh passes false for the same request.
        requestData(true);
        setLisener();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        requestData(false);
    }

    /**
     * 请求网络数据
     */
    private void requestData(boolean isFirst) {
        // The request carries the class id from the intent and the logged-in teacher's id; the
        // reply is handled in the callback below.
        GetClassInfoReq req = new GetClassInfoReq();
        req.classId = mClassId;
        req.teaId = app.getLoginInfo().getTeacherId();
        DoNetWork doNetWork = new DoNetWork(ClassCultureActivity.this, mHttpConfig, ClassCultureInfoResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    // Any exception while reading the response is caught and printed, and views
                    // set before it keep their new values.
                    try {
                        ClassCultureInfo info = ((ClassCultureInfoResult) obj).getResult();
                        // 权限
                        SharedPreferencesUtil.getInstance().putInt("albumAble", info.getPerrmit().getAlbumAble());
                        SharedPreferencesUtil.getInstance().putInt("honorAble", info.getPerrmit().getHonorAble());
                        // photo
                        List<String> photoList = new ArrayList<>();
                        // A null album list leaves photoList empty, which selects the single-image
                        // branch below.
                        if (info.getPhotoAlbum() != null) {
                            for (ClassCultureInfo.PhotoAlbumBean bean : info.getPhotoAlbum()) {
                                // Null entries are skipped.
                                if (bean != null && bean.getBanner() == 1) {
                                    photoList.add(Tools.getCommpleteAddress(bean.getConver())); // 轮播图展示有banner属性的相册
                                }
                            }
                        }
                        // Chooses between the carousel and the single image by count. For example,
                        // 3 banner albums show the carousel with 3 covers, 1 shows that cover in
                        // the single image view, and 0 shows the single image view loaded with a
                        // null address.
                        if (photoList.size() > 1) {
                            mAblumBanner.setVisibility(View.VISIBLE);
                            mAblumSingle.setVisibility(View.GONE);
                            mAblumBanner.setData(photoList);
                        } else {
                            mAblumBanner.setVisibility(View.GONE);
                            mAblumSingle.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.displayImage(photoList.size() == 1 ? photoList.get(0) : null, mAblumSingle);
                        }
                        // 班级简介、目标、公约
                        if (info.getClassInfo() != null) {
                            // Each entry is routed by type: 1 is the introduction, 2 is the target
                            // with its title, and 3 is the convention. Other types are ignored,
                            // and a later entry of the same type overwrites an earlier one. A type
                            // absent from the response keeps its previous text and id.
                            for (ClassCultureInfo.ClassInfoBean bean : info.getClassInfo()) {
                                if (bean != null) {
                                    if (bean.getType() == 1) {
                                        mTvClassIntroduce.setText(bean.getContent());
                                        mIntroduceId = bean.getId();
                                    } else if (bean.getType() == 2) {
                                        mTvClassTargetTitle.setText(bean.getTitle());
                                        mTvClassTarget.setText(bean.getContent());
                                        mTargetId = bean.getId();
                                    } else if (bean.getType() == 3) {
                                        mTvClassConvention.setText(bean.getContent());
                                        mConventionId = bean.getId();
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Runs after both success and failure, so the pull header always stops its
                // animation.
                mPullToRefreshView.onHeaderRefreshFinish();
            }
        });
        doNetWork.request(isFirst);
    }

    private void setLisener() {
        // 选择座位
        mEduBar.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seat chart, big events and duty roster screens receive the edit flag; the
                // honor, comparison and evaluation screens get only the class id.
                ZhuGeUtil.recordUserEvent("座位");
                Intent intent = new Intent(ClassCultureActivity.this, ClassSeatChartActivity.class);
                intent.putExtra(IS_MASTER, isMaster);
                intent.putExtra(CLASS_ID, mClassId);
                startActivity(intent);
            }
        });
        // 大事记
        mTvBigEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("进入大事记");
                Intent intent = new Intent(ClassCultureActivity.this, ClassBigEventActivity.class);
                intent.putExtra(IS_MASTER, isMaster);
                intent.putExtra(CLASS_ID, mClassId);
                startActivity(intent);
            }
        });
        // 班级荣誉
        mTvClassHonor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("进入班级荣誉");
                Intent intent = new Intent(ClassCultureActivity.this, ClassHonorActivity.class);
                intent.putExtra(CLASS_ID, mClassId);
                startActivity(intent);
            }
        });
        // 德育评比
        mTvComparison.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("查看德育评比");
                Intent intent = new Intent(ClassCultureActivity.this, ClassComparsionActivity.class);
                intent.putExtra(CLASS_ID, mClassId);
                startActivity(intent);
            }
        });
        // 值日生
        mTvAttendant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("查看值日生");
                Intent intent = new Intent(ClassCultureActivity.this, ClassAttendantActivity.class);
                intent.putExtra(IS_MASTER, isMaster);
                intent.putExtra(CLASS_ID, mClassId);
                startActivity(intent);
            }
        });
        // 及时评价
        mTvRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("查看及时评价");
                Intent intent = new Intent(ClassCultureActivity.this, ClassEvaluateActivity.class);
                intent.putExtra(CLASS_ID, mClassId);
                startActivity(intent);
            }
        });
        // 班级相册简介
        mAblumSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("进入班级相册");
                Intent intent = new Intent(ClassCultureActivity.this, ClassAlbumListActivity.class);
                intent.putExtra(CLASS_ID, mClassId);
                intent.putExtra(CLASS_NAME, mClassName);
                // Started for a result so that a RESULT_OK return with data reloads the whole
                // page.
                startActivityForResult(intent, REQUEST_ABLUM_EDIT);
            }
        });
        // 点击轮播图进入班级相册列表
        mAblumBanner.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                // Every banner item opens the album list through the single image's click handler,
                // so position is not used.
                mAblumSingle.performClick();
            }
        });
        // 编辑班级简介
        mTvClassIntroduceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassCultureActivity.this, ClassIntroduceEditActivity.class);
                // The introduction and target screens use the literal keys "content", "title" and
                // "id", the same strings onActivityResult reads back.
                intent.putExtra("content", mTvClassIntroduce.getText().toString());
                intent.putExtra("id", mIntroduceId);
                startActivityForResult(intent, REQUEST_INTRODUCE_EDIT);
            }
        });
        // 编辑班级目标
        mTvClassTargetEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassCultureActivity.this, ClassTargetEditActivity.class);
                intent.putExtra("content", mTvClassTarget.getText().toString());
                // Title and content are sent separately, and both come back in the result.
                intent.putExtra("title", mTvClassTargetTitle.getText().toString());
                intent.putExtra("id", mTargetId);
                startActivityForResult(intent, REQUEST_TARGET_EDIT);
            }
        });
        // 编辑班级公约
        mTvClassConventionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassCultureActivity.this, ClassConventionEditActivity.class);
                intent.putExtra(ClassConventionEditActivity.CONTENT, mTvClassConvention.getText().toString());
                intent.putExtra(ClassConventionEditActivity.ID, mConventionId);
                startActivityForResult(intent, REQUEST_CONVENTION_EDIT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are applied only when data is present and the code is RESULT_OK, so leaving an
        // edit screen by Cancel changes nothing on this page.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ABLUM_EDIT:
                    // The album case reloads everything as a first load instead of reading extras.
                    requestData(true);
                    break;
                case REQUEST_INTRODUCE_EDIT:
                    // The text cases update only the visible text; the stored ids keep the values
                    // from the last load.
                    mTvClassIntroduce.setText(data.getStringExtra("content"));
                    break;
                case REQUEST_TARGET_EDIT:
                    mTvClassTargetTitle.setText(data.getStringExtra("title"));
                    mTvClassTarget.setText(data.getStringExtra("content"));
                    break;
                case REQUEST_CONVENTION_EDIT:
                    mTvClassConvention.setText(data.getStringExtra(ClassConventionEditActivity.CONTENT));
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
