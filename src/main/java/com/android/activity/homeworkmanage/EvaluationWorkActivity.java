/*
 * Lets a teacher compose homework (text, image, sound and file attachments, target classes,
 * completion time and publish mode) and submit it as a publish, edit or draft-save request.
 * onCreate copies the login classes, takes the current subject, builds views, wires listeners and
 * requests the bookmark list; the first bookmark reply loads intent draft data through setData
 * when status is "0" or "2". Class confirmation fills mBackClassList and classId and resets the
 * publish mode; the ReleaseModeActivity result goes through setPublishType, which rewrites
 * publishTime and sometimes classId. isModify decides whether leaving shows the save dialog, and
 * the three load counters decide when the draft progress dialog closes.
 */
package com.android.activity.homeworkmanage;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Common;
import com.android.activity.TitleTopActivity;
import com.android.activity.homeworkmanage.adapter.BookmarksAdapter;
import com.android.activity.homeworkmanage.fragment.HomeWorkClassListFragment;
import com.android.activity.homeworkmanage.model.ClassesInfo;
import com.android.activity.homeworkmanage.model.EduHomeBookInfo;
import com.android.activity.homeworkmanage.model.EduHomeWorkInfo;
import com.android.activity.homeworkmanage.model.NameContenInfo;
import com.android.activity.mine.MineDocumentActivity;
import com.android.app.EbmApplication;
import com.android.http.reply.DeleteHomeBokReq;
import com.android.http.reply.GetBookmarksReq;
import com.android.http.reply.HomeWorkEditReq;
import com.android.http.reply.HomeWorkPublishReq;
import com.android.http.reply.HomeWorkSaveReq;
import com.android.http.reply.SaveBookmarksReq;
import com.android.model.login.ClassListInfo;
import com.android.util.HomeWorkCompleteTimePick;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.req.BaseRequest;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EditTextDialog;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.SaveWarningDialog;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.view.AbSlidingTabView;
import com.velsavo.jujianglibs.widget.imagesoundpick.AttachmentAdapter;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImageSoundPick;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sineom.permissionjava.apt.Permission;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 布置作业
 */
public class EvaluationWorkActivity extends TitleTopActivity implements BookmarksAdapter.OnBookmarksItemListener,
        HomeWorkCompleteTimePick.OnCompleteTimeSelect {
    /**
     * Result code given to setResult after a successful submit; it is not set when the success
     * path starts HomeWorkRecordActivity directly.
     */
    public static final int PUBLISH_SUCCESS = 1060;

    private GridView mGvBookmarks;
    private RelativeLayout rlMang;
    private RelativeLayout className;
    private TextView tvclassName;
    private ImageButton back;
    private RelativeLayout timeLayout, releasemode;
    private EditText mEtHomeWorkContain;
    private ImageSoundPick mImageSoundPick;
    private TextView completeTime;
    private TextView tvReleaseWay;

    private EduBar mEduBar;
    private EditTextDialog mEditTextDialog;
    private SaveWarningDialog mSaveWarningDialog;
    private HomeWorkCompleteTimePick mCompleteTimePick;

    /**
     * Internal status codes passed to sendHomeWork to choose between the publish, save and edit
     * request classes; they are never sent to the server.
     */
    private final int HOMEWORK_STATUS_PUBLISH = 257;// 发布作业
    private final int HOMEWORK_STATUS_SAVE = 258;// 保存作业
    private final int HOMEWORK_STATUS_EDIT = 259;// 修改作业

    /**
     * Null for immediate publishing, a single time for unified publishing, or comma-joined times
     * whose positions match the comma-joined ids written to classId by setPublishType.
     */
    private String publishTime;// 自动发布时间
    /**
     * Compared as strings everywhere ("1", "2", "3"); any other value falls into the immediate
     * branch of setPublishType.
     */
    private String publishType = "1";// 发布类型 1立即发布 2统一发布 3独立发布
    /**
     * Minutes as a string; setCompleteTime shows "0" as 不限制 and, for example, "30" as "30分钟".
     */
    private String mCompleteTime = "0";// 作业完成时间（分钟）0不限时
    /**
     * Sent with every request. It starts as the login subject id and is replaced by the draft's
     * subject id in setData, while currentId keeps the login subject for class filtering.
     */
    private String courseId;// 学科Id
    private String currentId = "";// 当前学科Id
    /**
     * Comma-joined class ids, e.g. "3,9". The send button refuses to submit while this is empty.
     */
    private String classId = "";// 当前选中班级id
    /**
     * Class id to publish time, used only in mode "3"; setPublishType replaces the whole map with
     * the parsed JSON.
     */
    private Map<String, String> indepTimeBuffer = new HashMap<String, String>();
    /**
     * Non-null only while mode "2" is active; it is handed back to ReleaseModeActivity so the
     * screen opens with the previous time.
     */
    private String unificationTimeBuffer;// 统一发布时间

    /**
     * Filled once in onCreate from the login info; showClassBotton may set a missing grade name on
     * its entries.
     */
    private final ArrayList<ClassListInfo> classInfoList = new ArrayList<ClassListInfo>();// 年级班级列表
    /**
     * Classes currently chosen, filled either by the panel's confirm button or by setData from a
     * draft; it is serialized as "classList" for ReleaseModeActivity.
     */
    private final List<ClassListInfo> mBackClassList = new ArrayList<ClassListInfo>(); // 返回班级列表

    /**
     * Reassigned for every grade while tabs are built, and then to the visible tab's fragment when
     * the selection is confirmed.
     */
    private HomeWorkClassListFragment page;
    private LinearLayout llClassView;
    /**
     * animation moves the class panel from one display height below to its place; animation1 moves
     * it from its place down by one display height.
     */
    private TranslateAnimation animation;//下滑
    private TranslateAnimation animation1;//上滑
    /**
     * Shown only after the class panel finishes sliding in and hidden after it slides out; tapping
     * it closes the panel.
     */
    private View zheyan;
    private AbSlidingTabView mAbSlidingTabView;

    /**
     * Starts with one null placeholder so the adapter has a slot before the server reply;
     * requestGetBookmark later supplies a list ending with an empty-name item that serves as the
     * add entry.
     */
    private List<EduHomeBookInfo> mBookmarks = new ArrayList<EduHomeBookInfo>();//书签列表
    /**
     * Checked against adapter count minus one so the trailing add entry is not counted: with 11
     * items there are 10 real bookmarks and the limit is reached.
     */
    final private int BOOKMARK_LIMIT = 10;//书签限制数量
    private BookmarksAdapter mBookmarksAdapter;
    /**
     * Set by text changes, class confirmation, a release-mode result, bookmark insertion and time
     * selection; checkFinishEnable also folds in the picker's own change flag.
     */
    private boolean isModify = false;// 内容是否修改

    /**
     * Taken from the intent extra "status". "0" or "2" makes the send button issue an edit request
     * and triggers the draft load; "0" alone also skips the save prompt on exit.
     */
    private String mPublishStatus = "";    //作业是否从草稿发布
    /**
     * Null until setData reads a draft; sendHomeWork discards it for a plain publish.
     */
    private String mHomeWorkId = null;    //作业id
    private boolean isFromHome = false;
    /**
     * mTotalCount is set in setData, and the three counters below are raised by the download
     * callbacks and skip branches; checkLoadProgress closes the dialog when their sum equals the
     * total.
     */
    private int mTotalCount = 0;        //草稿附件总数
    private int mImageLoadCount = 0;    //草稿图片加载数
    private int mSoundLoadCount = 0;    //草稿语音加载数
    private int mAttachLoadCount = 0;    //草稿附件加载数
    private List<FileInfo> attachCaches = new ArrayList<FileInfo>();
    /**
     * Keeps setData to a single run, because requestGetBookmark is called again after each
     * bookmark is added.
     */
    private boolean mDraftLoaded = false;    //草稿是否已加载

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.evaluationwork_activity);
        // The keyboard starts hidden even though initView gives the content field focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        isFromHome = getIntent().getBooleanExtra("from_home", false);//是否从首页进来
        mPublishStatus = getIntent().getStringExtra("status");

        // Classes must be copied before initView, because the class panel is built only when this
        // list is non-empty.
        classInfoList.addAll(((EbmApplication) getApplication()).getLoginInfo().getClasses());
        // With no current subject, courseId stays null and currentId stays empty.
        if (null != app.getLoginInfo().getUserCurrentSubjectInfo()) {
            courseId = app.getLoginInfo().getUserCurrentSubjectInfo().getId();
            currentId = app.getLoginInfo().getUserCurrentSubjectInfo().getId();
        }
        // initView must run before onClick, which attaches listeners to the views it finds; the
        // bookmark request goes last because its reply may call setData, which needs those views.
        initView();
        onClick();
        requestGetBookmark();
    }

    private static final int RELEASEWAY_RESULT_CODE = 1020;

    /**
     * Both slides last 200 ms and keep their end transform; their listeners then clear the
     * animations and set the final visibility.
     */
    private void initAnimation() {
        // The display height is the slide distance, so the panel travels a full screen height.
        float h = getWindowManager().getDefaultDisplay().getHeight();//y轴长度
        animation = new TranslateAnimation(0, 0, h, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the finished animation drops the held transform, and the dimming view
                // becomes visible only once the slide-in has ended.
                zheyan.clearAnimation();
                llClassView.clearAnimation();
                zheyan.setVisibility(View.VISIBLE);
            }
        });

        // Slides from the panel's position down by the display height to move it off screen.
        animation1 = new TranslateAnimation(0.1f, 0.1f, 0, h);
        animation1.setDuration(200);
        animation1.setFillAfter(true);
        animation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                zheyan.clearAnimation();
                llClassView.clearAnimation();
                // The click handlers already set the panel to GONE when they start this animation;
                // this end callback also hides the dimming view.
                zheyan.setVisibility(View.GONE);
                llClassView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Finds the views, configures the attachment picker, creates the bookmark grid and the
     * dialogs, and builds the animations and, when classes exist, the class panel.
     */
    private void initView() {
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle("布置作业");
        mEduBar.mSend.setVisibility(View.VISIBLE);
        rlMang = (RelativeLayout) findViewById(R.id.rl_heardmsg);
        back = (ImageButton) findViewById(R.id.header_back);
        tvReleaseWay = (TextView) findViewById(R.id.tv_releasemode);
        releasemode = (RelativeLayout) findViewById(R.id.rl_releasemode);
        llClassView = (LinearLayout) findViewById(R.id.ll_Class_View);
        zheyan = findViewById(R.id.view_zheyan);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_timelay);
        completeTime = (TextView) findViewById(R.id.tv_time);
        mImageSoundPick = (ImageSoundPick) findViewById(R.id.homework_image_sound_pick);
        // The picker has to be configured here, before onClick registers its favorite listener.
        mImageSoundPick.setFavoriteEnable(true, true);
        mImageSoundPick.setModule(FileUploadUtil.FileUploadModule.HOMEWORK);
        mImageSoundPick.initImageSound(this);
        mGvBookmarks = (GridView) findViewById(R.id.gv_bookmarks);
        // Gives the adapter one slot until the server list arrives; requestGetBookmark replaces
        // it.
        mBookmarks.add(null);        //添加一条空数据,占位用.
        mBookmarksAdapter = new BookmarksAdapter(this.getApplicationContext(), mBookmarks, this);
        mGvBookmarks.setAdapter(mBookmarksAdapter);
        mEtHomeWorkContain = (EditText) findViewById(R.id.et_homework_contain);
        mEtHomeWorkContain.requestFocus();
        className = (RelativeLayout) findViewById(R.id.rl_elchooseclass);
        tvclassName = (TextView) findViewById(R.id.tv_class);
        mEditTextDialog = new EditTextDialog(this, getResources().getString(R.string.homework_bookmarks_dialog_title), getResources().getString(R.string.homework_bookmarks_dialog_add), 12);        //弹出对话框
        mSaveWarningDialog = new SaveWarningDialog(getResources().getString(R.string.homework_save_warning_dialog_msg));    //退出时保存草稿提示
        // The time picker calls back into OnCompleteTimeSelect on this activity.
        mCompleteTimePick = new HomeWorkCompleteTimePick(getApplicationContext(), this);
        initAnimation();

        // Without classes no panel is built; the class row then only shows a toast.
        if (classInfoList.size() > 0) {
            showClassBotton();
        }
    }

    /**
     * Registers every listener; called once from onCreate after initView.
     */
    private void onClick() {
        mImageSoundPick.setOnFavoritePickListener(new AttachmentAdapter.OnFavoritePickListener() {

            @Override
            public void onFavoritePick() {

                // Opens the document picker with the remaining allowance; its result reaches
                // onActivityResult, which forwards it to mImageSoundPick first.
                if (mImageSoundPick.getFavoriteLimitCount() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), MineDocumentActivity.class);
                    intent.putExtra("count_limit", mImageSoundPick.getFavoriteLimitCount());
                    intent.putExtra("used_file_count", 3);
                    startActivityForResult(intent, 1070);
                } else {
                    Tools.showToast("附件数量已达上限", getApplicationContext());
                }
            }

            @Override
            public void onFavoriteDelete() {
            }
        });


        mEtHomeWorkContain.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change counts, including the setText calls in onBookmarksSelect and
                // setData, so a loaded draft is already marked modified.
                isModify = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Choosing save submits a save request, and the activity finishes only when that request
        // succeeds; cancel finishes without saving.
        mSaveWarningDialog.setButtonLisener(new SaveWarningDialog.OnSaveWarningDialogListener() {

            @Override
            public void onSave() {
                doSaveHomework();        //保存草稿
            }

            @Override
            public void onCancel() {
                finish();        //退出
            }
        });
        mEditTextDialog.setButtonLisener(new EditTextDialog.OnEditTextDialogListener() {

            @Override
            public void onBookmarksInput(String bookName) {
                // Saves the typed name on the server; on success the grid grows and the full list
                // is fetched again.
                requestSaveBookmark(bookName);
            }
        });

        rlMang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuMsg(rlMang);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops before the exit check because the save dialog may keep the
                // activity open.
                mImageSoundPick.stop();        //停止播放
                if (checkFinishEnable()) {
                    finish();
                }
            }
        });

        zheyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is set right away; the animation's end callback hides the dimming
                // view.
                llClassView.startAnimation(animation1);
                llClassView.setVisibility(View.GONE);
            }
        });

        className.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows a toast instead of the panel when the login info has no classes.
                if (classInfoList.size() <= 0) {
                    Tools.showToast("班级为空，不能布置作业", EvaluationWorkActivity.this);
                } else {
                    llClassView.startAnimation(animation);
                    llClassView.setVisibility(View.VISIBLE);
                }

            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker is shown first and then set to the current minutes so it opens on the
                // stored value.
                mCompleteTimePick.show(timeLayout);
                mCompleteTimePick.setTime(mCompleteTime);        //设置默认时间
            }
        });

        releasemode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A selection is detected from the label text, not from classId.
                if (TextUtils.isEmpty(tvclassName.getText().toString())) {
                    Tools.showToast("请先选择班级...", EvaluationWorkActivity.this);
                } else {
                    Intent intent = new Intent();
                    Gson gson = new Gson();
                    intent.putExtra("classList", gson.toJson(mBackClassList));
                    // Mode "2" presets the stored unified time.
                    if ("2".equals(publishType) && unificationTimeBuffer != null) {
                        intent.putExtra("type", publishType);
                        intent.putExtra("time", unificationTimeBuffer);
                    } else if ("3".equals(publishType) && indepTimeBuffer.size() > 0) {
                        // For a draft or returned homework every buffered time is passed.
                        // Otherwise only times of classes still chosen are kept, e.g. buffer
                        // {A:t1, B:t2} with chosen [B, C] gives {B:t2}; if none remain, no type is
                        // sent and the screen opens without a preset.
                        if ("0".equals(mPublishStatus) || "2".equals(mPublishStatus)) {
                            intent.putExtra("type", publishType);
                            intent.putExtra("times", gson.toJson(indepTimeBuffer));
                        } else {
                            Map<String, String> cacheBuffer = new HashMap<String, String>();
                            for (ClassListInfo classitem : mBackClassList) {
                                String time = indepTimeBuffer.get(classitem.id);
                                if (null != time) {
                                    cacheBuffer.put(classitem.id, time);
                                }
                            }
                            if (cacheBuffer.size() > 0) {
                                intent.putExtra("type", publishType);
                                intent.putExtra("times", gson.toJson(cacheBuffer));
                            }
                        }
                    }
                    intent.setClass(EvaluationWorkActivity.this, ReleaseModeActivity.class);
                    startActivityForResult(intent, RELEASEWAY_RESULT_CODE);
                }
            }
        });

        // Sending requires classId and at least one of: non-empty text, an image or a sound.
        mEduBar.mSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (classId.equals(""))
                    Tools.showToast("请选择班级", EvaluationWorkActivity.this);
                else if ((TextUtils.isEmpty(mEtHomeWorkContain.getText().toString())) && mImageSoundPick.getImagePaths().size() == 0 && mImageSoundPick.getSoundPaths().size() == 0)
                    Tools.showToast("作业信息不完整", EvaluationWorkActivity.this);

                else {
                    mEduBar.mSend.setFocusable(false);
                    // Existing homework (status "0" or "2") is submitted as an edit with its id;
                    // anything else is published, and sendHomeWork drops the id.
                    if ("0".equals(mPublishStatus) || "2".equals(mPublishStatus)) {
                        sendHomeWork(HOMEWORK_STATUS_EDIT, mHomeWorkId);
                    } else {
                        sendHomeWork(HOMEWORK_STATUS_PUBLISH, mHomeWorkId);
                    }
                }
            }
        });
    }

    /**
     * Passes the current id, which is null unless setData loaded a draft.
     */
    private void doSaveHomework() {
        sendHomeWork(HOMEWORK_STATUS_SAVE, mHomeWorkId);
    }

    /**
     * Keeps the classes whose role subjects include currentId, groups them by grade name in
     * first-seen order and makes one HomeWorkClassListFragment per grade, with the grade names as
     * tab titles. For example, 7年级 A, 8年级 B and 7年级 C give tabs [7年级, 8年级] with fragments [A, C]
     * and [B].
     */
    private void showClassBotton() {
        RelativeLayout rlbutton = (RelativeLayout) findViewById(R.id.rl_classcontrol_sure);
        TextView tvcancle = (TextView) findViewById(R.id.tv_classcontrol_cancel);
        TextView tvsubjectname = (TextView) findViewById(R.id.tv_classcontrol_title);
        TextView tvnum = (TextView) findViewById(R.id.tv_num);

        mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mClassAbSlidingTabView);
        // Keeps fragments within five pages of the current tab alive while the user switches
        // grades.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(5);
        // 初始化要显示的数据
        List<Fragment> ClassView = new ArrayList<Fragment>();
        ArrayList<String> menuList = new ArrayList<String>();
        List<ClassListInfo> classList = new ArrayList<ClassListInfo>();
        ArrayList<String> grade = new ArrayList<String>();
        for (int i = 0; i < classInfoList.size(); i++) {
            if (TextUtils.isEmpty(classInfoList.get(i).getGradeName())) {
                // A missing grade name is built from the grade number plus 年级 and written into the
                // shared list entry, so later grouping and tab titles use it.
                classInfoList.get(i).setGradeName(classInfoList.get(i).getGrade() + "年级");
            }
            for (int k = 0; k < classInfoList.get(i).getRole().getSubjects().size(); k++) {
                if (classInfoList.get(i).getRole().getSubjects().get(k).getId().equals(currentId)) {
                    classList.add(classInfoList.get(i));
                }
            }
        }

        // 有多少年级,添加多少个tab
        for (int i = 0; i < classList.size(); i++) {
            if (!grade.contains(classList.get(i).getGradeName())) {
                grade.add(classList.get(i).getGradeName());
            }
        }

        Map<String, List<ClassListInfo>> classListMap = new HashMap<String, List<ClassListInfo>>();
        for (int i = 0; i < grade.size(); i++) {
            ArrayList<ClassListInfo> subclass = new ArrayList<ClassListInfo>();
            for (int j = 0; j < classList.size(); j++) {
                if (classList.get(j).getGradeName().equals(grade.get(i))) {
                    subclass.add(classList.get(j));

                }
            }
            classListMap.put(classList.get(0).getGradeName(), subclass);
            page = new HomeWorkClassListFragment(subclass);
            page.setmAbSlidingTabView(mAbSlidingTabView);
            // All fragments share the same count label.
            page.setTvNum(tvnum);
            ClassView.add(page);
        }

        mAbSlidingTabView.setTabTextColor(getResources().getColor(R.color.normal_gray));//设置未选中颜色
        mAbSlidingTabView.setTabTextSize(28);//设置字体大小
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.normal_blue));//设置选中颜色
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_indicator_bg);//设置tab背景图片
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        mAbSlidingTabView.addItemViews(grade, ClassView, menuList);
        mAbSlidingTabView.setTabPadding(13, 8, 13, 8);//设置tab之间的间距

        tvsubjectname.setText("请选择要布置的班级");
        rlbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads only the fragment of the currently shown tab, so the confirmed classes
                // come from a single grade tab.
                page = (HomeWorkClassListFragment) mAbSlidingTabView.pagerItemList.get(mAbSlidingTabView.pageindenx);
                // mBackClassList is cleared here, so after this addAll it holds only this
                // confirmation's classes.
                mBackClassList.clear();
                mBackClassList.addAll(page.getClassList());
                if ((mBackClassList != null) || mBackClassList.size() != 0) {
                    // Builds names and ids in the same order, e.g. [A(id 3), B(id 9)] gives "A,B"
                    // and "3,9"; an empty list leaves classId empty.
                    String className = "";
                    for (int index = 0; index < mBackClassList.size(); index++) {
                        if (className.equals("")) {
                            className = mBackClassList.get(index).getName();
                            classId = mBackClassList.get(index).getId();
                        } else {
                            className = className + "," + mBackClassList.get(index).getName();
                            classId = classId + "," + mBackClassList.get(index).getId();
                        }
                    }
                    if (mBackClassList.size() == 0) {
                        classId = "";
                    }
                    tvclassName.setText(className);
                    isModify = true;
                }
                llClassView.startAnimation(animation1);
                llClassView.setVisibility(View.GONE);
                // Any confirmation resets the publish mode to immediate and drops the stored
                // times, since they were tied to the earlier classes.
                refresh();
            }
        });

        tvcancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                llClassView.startAnimation(animation1);
                llClassView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Restores immediate publishing: label, both time buffers, publishTime and type "1".
     */
    private void refresh() {
        tvReleaseWay.setText("立即发布");
        indepTimeBuffer.clear();
        unificationTimeBuffer = null;
        publishTime = null;
        publishType = "1";//还原发布类型
    }

    /**
     * Reads time according to the current publishType. For "3" it parses a class-id-to-time JSON
     * map and builds comma-joined ids and times in the map's iteration order, overwriting classId
     * so each id lines up with its time. For "2" it stores the single time. Any other type resets
     * to immediate.
     */
    @SuppressWarnings("unchecked")
    private void setPublishType(String time) {
        if ("3".equals(publishType)) {
            // 各自发布
            tvReleaseWay.setText("独立发布");
            indepTimeBuffer = new Gson().fromJson(time, new TypeToken<Map<String, String>>() {
            }.getType());
            String tmpTime = "", tmpClassId = "";
            // A JSON string that parses to null returns here, with publishTime and classId left as
            // they were.
            if (indepTimeBuffer == null) {
                return;
            }
            for (Map.Entry<String, String> entry : indepTimeBuffer.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Values that are not eight characters get seconds appended, e.g. "08:30" becomes
                // "08:30:00".
                if (value.length() != 8) {
                    value = value + ":00";
                }
                if (tmpClassId.equals("")) {
                    tmpClassId = key;
                } else {
                    tmpClassId = tmpClassId + "," + key;
                }
                if (tmpTime.equals("")) {
                    tmpTime = value;
                } else {
                    tmpTime = tmpTime + "," + value;
                }
            }
            publishTime = tmpTime;
            classId = tmpClassId;
            // Independent and unified times are exclusive; this branch clears the unified one, and
            // the "2" branch clears the map.
            unificationTimeBuffer = null;
        } else if ("2".equals(publishType)) {
            publishTime = time;
            unificationTimeBuffer = time;
            tvReleaseWay.setText("统一发布");
            indepTimeBuffer.clear();
        } else {
            publishType = "1";//还原发布类型
            tvReleaseWay.setText("立即发布");
            indepTimeBuffer.clear();
            unificationTimeBuffer = null;
            publishTime = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the picker can handle its own request codes, including the document
        // pick.
        mImageSoundPick.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RELEASEWAY_RESULT_CODE) {
                isModify = true;
                // The returned type is stored before setPublishType runs because that method
                // branches on it.
                publishType = data.getStringExtra("type");
                if ("2".equals(publishType)) {
                    // 统一时间
                    setPublishType(data.getStringExtra("time"));
                } else {
                    // 独立时间; 立即发布 has no times and is reset by setPublishType
                    setPublishType(data.getStringExtra("times"));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 发布作业用,保存等操作
     *
     * @param status HOMEWORK_STATUS_PUBLISH发布
     *               HOMEWORK_STATUS_SAVE保存
     *               HOMEWORK_STATUS_EDIT修改作业
     * @param id     作业id
     */
    @SuppressWarnings("unchecked")
    public void sendHomeWork(int status, String id) {
        mImageSoundPick.stop();//停止音频播放

        if (!mImageSoundPick.isUploadSuccess()) {
            Tools.showToast("有附件未上传，请先完成上传", getApplicationContext());
            return;
        }

        String contents, attachsPath;

        ArrayList<NameContenInfo> content = new ArrayList<NameContenInfo>();
        NameContenInfo cContent = new NameContenInfo();
        cContent.setBookId("-1");
        cContent.setContent(mEtHomeWorkContain.getText().toString());
        content.add(cContent);
        Gson gson = new Gson();
        contents = gson.toJson(content);

        List<FileInfo> fileInfo = new ArrayList<FileInfo>();
        fileInfo.addAll(mImageSoundPick.getFileInfos());
        attachsPath = gson.toJson(fileInfo);
        // A plain publish always goes out without an id.
        if (status == HOMEWORK_STATUS_PUBLISH) {
            id = null;
        }
        if (status == HOMEWORK_STATUS_SAVE) {
            HomeWorkSaveReq request = new HomeWorkSaveReq();
            request.classIds = classId;
            request.contents = contents;
            request.courseId = courseId;
            request.id = id;
            request.publishTime = publishTime;
            request.publishType = publishType;
            request.time = mCompleteTime;
            request.attachsPath = attachsPath;
            doHomeWorkRequest(request); //保存草稿
        } else if (status == HOMEWORK_STATUS_EDIT) {
            HomeWorkEditReq request = new HomeWorkEditReq();
            request.classIds = classId;
            request.contents = contents;
            request.courseId = courseId;
            request.id = id;
            request.publishTime = publishTime;
            request.publishType = publishType;
            request.time = mCompleteTime;
            request.attachsPath = attachsPath;
            doHomeWorkRequest(request); //修改作业
        } else {
            HomeWorkPublishReq request = new HomeWorkPublishReq();
            request.classIds = classId;
            request.contents = contents;
            request.courseId = courseId;
            request.id = id;
            request.publishTime = publishTime;
            request.publishType = publishType;
            request.time = mCompleteTime;
            request.attachsPath = attachsPath;
            doHomeWorkRequest(request); //发布作业
        }
    }

    /**
     * 进行网络请求.发布/修改/保存作业请求
     *
     * @param request
     */
    public void doHomeWorkRequest(BaseRequest request) {
        // On success it shows a toast, records the event (with the same label for save, edit and
        // publish) and finishes. Coming from home with check.contrastAuth(503), it opens the
        // record screen; otherwise it returns PUBLISH_SUCCESS with that intent to the caller. A
        // failed result leaves the activity open.
        new DoNetWork(this, mHttpConfig, EmptyBean.class, request, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean result, Object response) {
                if (result) {
                    Tools.showToast(R.string.submit_success, getApplicationContext());
                    Intent intent = new Intent();
                    intent.setClass(EvaluationWorkActivity.this, HomeWorkRecordActivity.class);
                    ZhuGeUtil.recordUserEvent("发布作业成功");
                    if (isFromHome) {
                        if (check.contrastAuth(503)) {
                            startActivity(intent);
                        } else {
                            setResult(PUBLISH_SUCCESS, intent);
                        }
                    } else {
                        setResult(PUBLISH_SUCCESS, intent);
                    }
                    finish();
                }
            }
        }).request("正在提交作业，请稍后...");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same exit check as the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mImageSoundPick.stop();//停止播放
            if (checkFinishEnable()) {
                finish();
            }
        }
        // Returns false for every key, including back.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        initReceiver();
    }

    @Override
    public void onDestroy() {
        // Temporary picker files are removed before the activity is destroyed.
        mImageSoundPick.delTmpFile();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Playback stops whenever the activity leaves the foreground.
        mImageSoundPick.stop();
        super.onPause();
    }

    /**
     * 检查是否能退出
     *
     * @return
     */
    private boolean checkFinishEnable() {
        // The picker's change flag is checked only when nothing else has marked a change. A draft
        // ("0") exits without a prompt; otherwise the save dialog is shown and returns false, and
        // the dialog's buttons decide whether to finish.
        if (!isModify) {
            isModify = mImageSoundPick.isDataChangeByUser();
        }
        if (!isModify) {
            return true;
        } else {
            if ("0".equals(mPublishStatus))//草稿状态退出时,不提示保存对话框
            {
                return true;
            } else {
                mSaveWarningDialog.show(getFragmentManager(), "save");
                return false;
            }
        }
    }

    @Override
    public void onBookmarksDel(int position) {
        // The bookmark id is narrowed to int for the request; the position is kept so the same
        // entry can be removed from the adapter on success.
        delBook(new Long(mBookmarksAdapter.getItem(position).getId()).intValue(), position);
    }

    //点中书签
    @Override
    public void onBookmarksSelect(int position) {
        // Appends the book name as "《name》：" on a new line when text exists, e.g. "read" with book
        // X becomes "read\n《X》：", then moves the cursor to the end.
        String originContent = mEtHomeWorkContain.getText().toString();
        StringBuffer buffer = new StringBuffer();
        buffer.append("《").append(mBookmarksAdapter.getItem(position).getBookName()).append("》：");
        StringBuffer sb = new StringBuffer(originContent);
        if (sb.length() > 0) {
            sb.append("\n");
        }
        sb.append(buffer.toString());
        mEtHomeWorkContain.setText(sb.toString());
        Editable etext = mEtHomeWorkContain.getText();    //将光标移动到文本的最后.
        Selection.setSelection(etext, etext.length());
        isModify = true;
    }

    //添加一个书签,数量不能超过10个
    @Override
    public void onBookmarksAdd() {
        // Subtracts the trailing add entry before comparing with BOOKMARK_LIMIT.
        if (mBookmarksAdapter.getCount() - 1 < BOOKMARK_LIMIT) {
            if (mEditTextDialog != null) {
                mEditTextDialog.show(getFragmentManager(), "save");
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.homework_bookmarks_limit), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示所有的书签.
     *
     * @param gridView
     */
    private void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取gridview的adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 有多少列
        int col = gridView.getNumColumns();
        int totalHeight = 0;
        // 每行计算一次item的高度

        for (int i = 0; i < listAdapter.getCount(); i += col) {
            // 获取每一行的item
            View listItem = listAdapter.getView(i, null, gridView);
            // measure(0, 0) is an unspecified spec in both directions, so each item reports its
            // natural height.
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight();

        }

        // 获取gridview的布局参数
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // 设置高度
        params.height = totalHeight;//这个高度不包括上下分割线
        int padding = Tools.dpToPx(getApplicationContext(), 14);
        // 设置margin
        ((ViewGroup.MarginLayoutParams) params).setMargins(padding, 0, padding, 0);
        // 设置参数

        gridView.setLayoutParams(params);
    }

    /**
     * 设置作业数据,根据作业实体作业Json字符串
     * 1.设置班级,自动发布时间等
     * 2.设置内容
     * 3.显示作业的所有书签,显示时要依次显示图片,语音,附件.
     * 4.显示文件,图片.(转换为本地地址load进去)
     *
     * @param info 作业字符串(此为EduHomeWorkInfo实体的Json字符串)
     */
    private void setData(String info) {
        //如果信息不为空,则构造EduHomeWorkInfo
        if (TextUtils.isEmpty(info))
            return;
        EduHomeWorkInfo Homeinfo = new Gson().fromJson(info, new TypeToken<EduHomeWorkInfo>() {
        }.getType());
        publishType = Homeinfo.getPublishType();//独立发布,统一发布,立即发布
        mHomeWorkId = String.valueOf(Homeinfo.getId());
        courseId = String.valueOf(Homeinfo.getSubjectId());
        Map<String, String> map = new HashMap<String, String>();
        List<ClassesInfo> classInfos = Homeinfo.getClasses();

        String names = "";

        String time = "";
        for (int i = 0; i < classInfos.size(); i++) {
            ClassesInfo classesinfo = classInfos.get(i);
            if (names.equals("")) {
                names = classesinfo.getClassName();
                classId = String.valueOf(classesinfo.getClassId());
                // The first class's auto publish time stands for all in unified publishing.
                time = classesinfo.getAutoPublishTime();
            } else {
                names = names + "," + classesinfo.getClassName();
                classId = classId + "," + String.valueOf(classesinfo.getClassId());
            }
            // Every class's time goes into the map for independent mode, while only the first
            // class's time is kept for unified mode.
            map.put(String.valueOf(classesinfo.getClassId()), classesinfo.getAutoPublishTime());
            //设置选中的班级
            ClassListInfo info1 = new ClassListInfo();
            info1.setId(String.valueOf(classesinfo.getClassId()));
            info1.setName(classesinfo.getClassName());
            mBackClassList.add(info1);
        }
        tvclassName.setText(names);
        mCompleteTime = Homeinfo.getWorkTime();
        setCompleteTime(mCompleteTime);
        if ("3".equals(publishType)) {
            //独立发布
            setPublishType(new Gson().toJson(map));
        } else if ("2".equals(publishType)) {
            //统一发布
            setPublishType(time);
        } else {//立即发布
            // Passes the type itself; the immediate branch of setPublishType ignores its argument
            // and resets the mode.
            setPublishType(publishType);
        }

        //显示所有作业书签,并加载文件
        StringBuffer sbuffer = new StringBuffer();
        if (Homeinfo.getBooks().size() > 0) {//有书签
            for (int i = 0; i < Homeinfo.getBooks().size(); i++) {
                String str = Homeinfo.getBooks().get(i).getContent();
                sbuffer.append(str);
                if (!TextUtils.isEmpty(str)) {
                    sbuffer.append("\n");
                }
            }
        }
        // The content field is replaced only when at least one book had content.
        if (sbuffer.length() != 0) {
            mEtHomeWorkContain.setText(sbuffer.toString());
        }

        //显示附件等内容.
        showLoadProgress();
        //加载所有附件.如果返回的是旧的字段,说明是旧的草稿,则要重新读取
        String attachs = Homeinfo.getAttachs();
        List<FileInfo> fileInfos = new Gson().fromJson(attachs, new TypeToken<List<FileInfo>>() {
        }.getType());
        List<FileInfo> images = new ArrayList<FileInfo>();
        List<FileInfo> sound = new ArrayList<FileInfo>();
        List<FileInfo> attachsInfo = new ArrayList<FileInfo>();
        // Items without a URL are dropped; the rest are sorted by extension into images, sounds or
        // other files.
        if (fileInfos != null && fileInfos.size() > 0) {//新字段
            for (FileInfo fileInfo : fileInfos) {
                if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getUrl())) {
                    if (Tools.isImage(fileInfo.getExt())) {
                        images.add(fileInfo);
                    } else if (Tools.isSound(fileInfo.getExt())) {
                        sound.add(fileInfo);
                    } else {
                        attachsInfo.add(fileInfo);
                    }
                }
            }
        } else {//旧字段
            //如果存在图片,加载图片
            if (Homeinfo.getImages() != null && Homeinfo.getImages().size() != 0) {
                for (int i = 0; i < Homeinfo.getImages().size()
                        && i < 5; i++) {
                    FileInfo info2 = new FileInfo();
                    info2.setUrl(Homeinfo.getImages().get(i));
                    images.add(info2);
                }
            }
            //加载语音
            if (!TextUtils.isEmpty(Homeinfo.getSound())) {
                String tmpStrSounds[] = Homeinfo.getSound().split(",");
                if (tmpStrSounds != null) {
                    for (String item : tmpStrSounds) {
                        if (!TextUtils.isEmpty(item)) {
                            FileInfo file = new FileInfo();
                            file.setUrl(item);
                            sound.add(file);
                        }
                    }
                }
            }
        }

        // The total covers all three lists, including items the loaders will skip.
        mTotalCount = images.size() + sound.size() + attachsInfo.size();

        loadImageData(images);
        loadSoundData(sound);
        loadAttachData(attachsInfo);
        // Called after the loads start so the dialog closes at once when there are no attachments
        // (0 equals 0).
        checkLoadProgress();
    }

    private ProgressDialog mProgressDialog;

    private void showLoadProgress() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在加载草稿...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Closes and clears the dialog once the image, sound and file counters together reach
     * mTotalCount.
     */
    private void checkLoadProgress() {
        if (mImageLoadCount + mSoundLoadCount + mAttachLoadCount == mTotalCount) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    /**
     * 加载草稿图片
     */
    @Permission(value = Manifest.permission.READ_EXTERNAL_STORAGE)
    private void loadImageData(final List<FileInfo> fileInfos) {
        // Works on a copy so failed items can be removed while the FileInfo objects stay shared: a
        // local path set in a callback is visible through the copy.
        final int imageTotal = fileInfos.size();
        final List<FileInfo> loadedImages = new ArrayList<FileInfo>(fileInfos);
        for (final FileInfo fileInfo : fileInfos) {
            if (null == fileInfo || TextUtils.isEmpty(fileInfo.getUrl())) {
                // Skipped entries advance the file counter rather than the image counter, so the
                // dialog can still close.
                mAttachLoadCount++;
                checkLoadProgress();
                continue;
            }
            // Images are fetched through Common.setBigPic on the full address; sounds and files
            // use the full address only.
            CacheUtil loader = new CacheUtil();
            loader.getPath(mHttpConfig, this,
                    Common.setBigPic(Tools.getCommpleteAddress(fileInfo.getUrl())), new DownloaderCallback() {
                        @Override
                        public void isSuccess(boolean success, String path) {
                            mImageLoadCount++;
                            if (success) {
                                fileInfo.setLocalPath(path);
                            } else {
                                loadedImages.remove(fileInfo);
                                Tools.showToast("加载图片失败...", getApplicationContext());
                            }
                            // Loaded images are handed to the picker only when all callbacks for
                            // this list are done; the total includes skipped items, so one skip
                            // can prevent the hand-off.
                            if (mImageLoadCount == imageTotal) {
                                mImageSoundPick.addImageInfos(loadedImages);
                            }
                            checkLoadProgress();
                        }
                    });
        }
    }

    /**
     * 加载草稿语音
     */
    @Permission(value = Manifest.permission.READ_EXTERNAL_STORAGE)
    private void loadSoundData(final List<FileInfo> fileInfos) {
        // Works the same way as loadImageData: a copy of the list, removal on failure and a
        // hand-off when the sound counter equals the list size.
        final int soundTotal = fileInfos.size();
        final List<FileInfo> loadedSounds = new ArrayList<FileInfo>(fileInfos);
        for (final FileInfo fileInfo : fileInfos) {
            if (null == fileInfo || TextUtils.isEmpty(fileInfo.getUrl())) {
                mAttachLoadCount++;
                checkLoadProgress();
                continue;
            }
            CacheUtil loader = new CacheUtil();
            loader.getPath(mHttpConfig, this, Tools.getCommpleteAddress(fileInfo.getUrl()), new DownloaderCallback() {
                @Override
                public void isSuccess(boolean success, String path) {
                    mSoundLoadCount++;
                    if (success) {
                        fileInfo.setLocalPath(path);
                    } else {
                        loadedSounds.remove(fileInfo);
                        Tools.showToast("加载语音失败...", getApplicationContext());
                    }
                    if (mSoundLoadCount == soundTotal) {
                        mImageSoundPick.addSoundInfos(loadedSounds);
                    }
                    checkLoadProgress();
                }
            });
        }
    }

    /**
     * 加载草稿附件
     */
    @Permission(value = Manifest.permission.READ_EXTERNAL_STORAGE)
    private void loadAttachData(final List<FileInfo> fileInfos) {
        // Successful files are marked as not needing upload, given their local path and collected
        // in attachCaches; when the file counter reaches this list's size they go to the picker
        // together and the field is set to null.
        final int attachTotal = fileInfos.size();
        for (final FileInfo fileInfo : fileInfos) {
            if (null == fileInfo || TextUtils.isEmpty(fileInfo.getUrl())) {
                mAttachLoadCount++;
                checkLoadProgress();
                continue;
            }
            CacheUtil loader = new CacheUtil();
            loader.getPath(mHttpConfig, this, Tools.getCommpleteAddress(fileInfo.getUrl()), new DownloaderCallback() {
                @Override
                public void isSuccess(boolean success, String path) {
                    mAttachLoadCount++;
                    if (success) {
                        fileInfo.setNeedUpLoad(false);
                        fileInfo.setLocalPath(path);
                        attachCaches.add(fileInfo);
                    } else {
                        Tools.showToast("加载附件失败...", getApplicationContext());
                    }
                    if (mAttachLoadCount == attachTotal) {
                        mImageSoundPick.addFavorites(attachCaches);
                        attachCaches = null;
                    }
                    checkLoadProgress();
                }
            });
        }
    }

    /**
     * 获取书本标签,动态添加.
     */
    private void requestGetBookmark() {
        GetBookmarksReq request = new GetBookmarksReq();

        new DoNetWork(this, mHttpConfig, new TypeToken<List<EduHomeBookInfo>>() {
        }.getType(), request,
                new DoNetWork.MsgCallback() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResult(boolean result, Object response) {
                        List<EduHomeBookInfo> totalBookmarks = null;        //所有的书签

                        if (result) {
                            try {
                                // A response of another type would throw here; totalBookmarks then
                                // stays null and is handled like a failure.
                                totalBookmarks = (List<EduHomeBookInfo>) response;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "获取书本标签失败", Toast.LENGTH_SHORT).show();
                        }
                        if (totalBookmarks == null) {
                            // At start the adapter holds only the placeholder (count 1, so 0
                            // real), and an empty list is used instead.
                            if ((mBookmarksAdapter.getCount() - 1) > 0) {
                                return;
                            }
                            totalBookmarks = new ArrayList<EduHomeBookInfo>();
                        }
                        //添加一个空书签,底部显示增加按钮,用来添加书签.
                        EduHomeBookInfo info = new EduHomeBookInfo();
                        info.setBookName("");
                        totalBookmarks.add(info);
                        mBookmarksAdapter.refreshData(totalBookmarks);
                        setGridViewHeightBasedOnChildren(mGvBookmarks);        //显示所有书签

                        //如果是草稿或者打回修改的,则设置数据
                        if (!mDraftLoaded && ("0".equals(mPublishStatus) || "2".equals(mPublishStatus))) {
                            mDraftLoaded = true;
                            setData(getIntent().getStringExtra("result"));
                        }
                    }
                }).requestResult(true, "正在获取书本标签");        //请求
    }

    /**
     * 添加书本标签,需刷新数据
     *
     * @param bookmark 书本名称
     */
    private void requestSaveBookmark(final String bookmark) {
        // The server returns the new bookmark's id. It is added locally and the grid resized at
        // once, then the full list is fetched again and replaces the adapter data.
        SaveBookmarksReq request = new SaveBookmarksReq();
        request.bookName = bookmark;

        new DoNetWork(this, mHttpConfig, Integer.class, request,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean result, Object response) {
                        try {
                            if (result) {
                                int id = (Integer) response;
                                EduHomeBookInfo info = new EduHomeBookInfo();
                                info.setBookName(bookmark);
                                info.setId(id);
                                mBookmarksAdapter.addItem(info);
                                setGridViewHeightBasedOnChildren(mGvBookmarks);//设置布局显示大小
                                Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                                requestGetBookmark();    //重新获取所有的书签列表
                            } else {
                                Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A response that is not an Integer, or any other exception in the
                            // success path, is reported as a failed add.
                            Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }).requestResult(true, "正在添加书签");

    }

    /**
     * 删除标签
     *
     * @param id       书签数据库id
     * @param position 书签在当前列表中的位置
     */
    private void delBook(final int id, final int position) {
        // The sign string is "id" plus the numeric id, e.g. id 42 gives "id42".
        DeleteHomeBokReq request = new DeleteHomeBokReq();
        request.id = id;
        request.setSign("id" + request.id);
        new DoNetWork(this, mHttpConfig, ResultBean.class, request,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean result, Object response) {
                        if (result) {
                            // Removes by the position captured at click time, so the adapter must
                            // not have changed between the click and the reply.
                            mBookmarksAdapter.delItem(position);
                            setGridViewHeightBasedOnChildren(mGvBookmarks);
                            Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).requestResult(true, "正在删除书签");
    }

    @Override
    public void OnCompleteTimeSelect(String time) {
        // The picker's value replaces the stored minutes, updates the label and marks the homework
        // modified.
        mCompleteTime = time;
        setCompleteTime(mCompleteTime);
        isModify = true;
    }

    private void setCompleteTime(String time) {
        // "0" is shown as 不限制, and any other value gets the minutes suffix, e.g. "45" gives
        // "45分钟".
        completeTime.setText("0".equals(time) ? "不限制" : time + "分钟");
    }
}
