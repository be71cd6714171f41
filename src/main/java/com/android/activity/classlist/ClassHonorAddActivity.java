/*
 * Lets a teacher create or edit a class honor record and send it to the server as one
 * SaveClassHonorReq. initBaseView binds the views and limits the image picker to five images.
 * initBaseData then reads the "modelType" and "result" extras, sets up the student grid over
 * mList, chooses which content widgets show, prefills the fields from an existing record through
 * setData, and wires the clicks. Type and level come from wheel popups, students come back from
 * ClassStudentChooseActivity through onActivityResult, and images come from the picker. The
 * publish button checks the title and calls saveData, which reads everything back from the views
 * and finishes with RESULT_OK when the request succeeds.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassAddGroupStudentAdapter;
import com.android.activity.classlist.model.ClassHonor;
import com.android.activity.classlist.model.ClassStudentInfoBean;
import com.android.http.request.SaveClassHonorReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.PopupWindowUtil;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.view.SimpleWheelView;
import com.velsavo.jujianglibs.widget.UnScrollGridView;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImagePick;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.text.StrBuilder;

@ContentViewInject(ContentViewId = R.layout.activity_class_honor_add)
public class ClassHonorAddActivity extends BaseActivity {

    /**
     * Popup ids passed to showPopup, so that its confirm button knows whether to fill the type
     * field or the level field.
     */
    public static final int TYPE = 1;
    public static final int LEVEL = 2;

    /**
     * Request code for the student chooser; onActivityResult hands any other request code that
     * arrives with RESULT_OK to the image picker.
     */
    public static final int REQUEST_STUDENT = 3;

    /**
     * Key used both to read the class id from shared preferences and to pass that id on to the
     * student chooser.
     */
    public static final String CLASS_ID = "class_id"; //班级Id
    public static final String AGENCY = "agency"; //颁发机构
    public static final String CONTENT = "content"; //荣誉内容

    private EduBar mEdubar;
    private EditText mEdtTitle;
    private TextView mTvType;
    private TextView mTvLevel;
    private EditText mEdtContent;
    private RelativeLayout mLayoutType;
    private RelativeLayout mLayoutLevel;
    private RelativeLayout mLayoutContent;
    private LinearLayout mLayoutStudent;
    private RelativeLayout mLayoutStudentChoose;
    private EditText mEdtOrg;
    private ImagePick mImagePick;
    private UnScrollGridView mGridView;
    private ClassAddGroupStudentAdapter mAdapter;


    private TextView mTVRemark;
    private TextView mTVContent;


    /**
     * Students chosen for a personal award. The grid adapter shows this same list, so every change
     * to it must be followed by notifyDataSetChanged.
     */
    private List<ClassStudentInfoBean.StuListBean> mList = new ArrayList<>();
    /**
     * showPopup treats index 1 of this array as the personal award, which shows the student row;
     * saveData also looks for the personal marker in the chosen type text.
     */
    private String[] mTypes = {"班级奖项", "个人奖项"};
    private String[] mLevels = {"校级", "区级", "市级", "省级", "国家级"};

    /**
     * Read from the "modelType" extra and -1 when that extra is absent; saveData treats -1 as an
     * edit of mHonorData.
     */
    private int mModeType; // 0：直接内容  1：上传图片
    /**
     * Parsed from the "result" extra; when that extra is missing it stays null and no fields are
     * prefilled.
     */
    private ClassHonor.HonorDataBean mHonorData;

    @Override
    public void initBaseView() {
        mEdubar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, this);
        mEdubar.setTitle("添加荣誉记录");
        mEdubar.setTitleColor(Color.parseColor("#363636"));
        mEdubar.setBackButtonRes(R.drawable.back_arrow_black);
        // The header's message slot doubles as the publish button; setLisener attaches the title
        // check and saveData to it.
        mEdubar.mMassage.setText("发布");
        mEdubar.hideGrayLine();

        mEdtTitle = getView(R.id.edt_honor_add_title);
        mTvType = getView(R.id.tv_honor_add_type);
        mTvLevel = getView(R.id.tv_honor_add_level);
        mEdtContent = getView(R.id.edt_honor_add_content);
        mLayoutType = getView(R.id.layout_honor_add_type);
        mLayoutLevel = getView(R.id.layout_honor_add_level);
        mLayoutContent = getView(R.id.layout_honor_add_content);
        mLayoutStudent = getView(R.id.layout_honor_add_student);
        mLayoutStudentChoose = getView(R.id.layout_honor_add_student_choose);
        mEdtOrg = getView(R.id.edt_honor_add_org);
        mImagePick = getView(R.id.view_honor_add_image_pick);
        mGridView = getView(R.id.view_honor_add_grid);
        mTVRemark = getView(R.id.tv_honor_add_remark);
        mTVContent = getView(R.id.tv_honor_add_content);

        mImagePick.initImagePick(this);
        mImagePick.setImageLimit(5);
        mImagePick.setModule(FileUploadUtil.FileUploadModule.BRAND_IMAGE );
    }

    @Override
    public void initBaseData() {
        // Without an intent nothing below runs, so no adapter is created and no click listeners
        // are wired.
        if (getIntent() == null) {
            return;
        }

        mModeType = getIntent().getIntExtra("modelType", -1); // 标识编辑、新增

        String result = getIntent().getStringExtra("result");

        mHonorData = new Gson().fromJson(result, new TypeToken<ClassHonor.HonorDataBean>() {
        }.getType());

        mAdapter = new ClassAddGroupStudentAdapter(this, mList);

        // A delete tap in the grid removes the matching student from mList and refreshes the grid.
        mAdapter.setOnAttendantDeleteLisener(new ClassAddGroupStudentAdapter.OnAttendantDeleteLisener() {
            @Override
            public void onAttendantDelete(ClassStudentInfoBean.StuListBean bean) {
                if (bean != null) {
                    // Entries are matched by stuId; entries with a null id are skipped.
                    for (ClassStudentInfoBean.StuListBean att : mList) {
                        if (att != null && att.getStuId() != null) {
                            if (att.getStuId().equals(bean.getStuId())) {
                                mList.remove(bean);
                                // Stopping right after the removal is required, because going on
                                // with the for-each over a list that was just changed would throw
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }
            }
        });


        mGridView.setAdapter(mAdapter);

        // Mode 0 hides the free-text box and the image picker and shows a read-only content line
        // that mirrors the title as it is typed. Every other value, including the -1 of an edit,
        // shows the editable content box and the picker, and setData may override that.
        if (mModeType == 0) {
            mImagePick.setVisibility(View.GONE);
            mTVRemark.setVisibility(View.GONE);
            mEdtContent.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);

            mEdtTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // This copy of the title is what saveData sends as content while the editable
                    // box is hidden.
                    mTVContent.setText(charSequence);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        } else {
            mImagePick.setVisibility(View.VISIBLE);
            mTVRemark.setVisibility(View.VISIBLE);
            mEdtContent.setVisibility(View.VISIBLE);
            mLayoutContent.setVisibility(View.GONE);
        }

        // For an edit, the stored record overrides the field texts and the visibilities set above.
        if (mHonorData != null) {
            setData();
        }

        setLisener();
    }

    /**
     * Fills every field from mHonorData, then sets visibility from the record itself rather than
     * from mModeType: the student row by personal award, the read-only or editable content by
     * model, and the image picker by whether an image list exists.
     */
    private void setData() {

        mEdubar.setTitle(mHonorData.getTitle());
        mEdtTitle.setText(mHonorData.getTitle());
        mTvType.setText(mHonorData.getType());
        mTvLevel.setText(mHonorData.getLevel());
        mEdtContent.setText(mHonorData.getContent());
        mEdtOrg.setText(mHonorData.getAgency());


        if (mHonorData.getType().contains("个人") &&
                mHonorData.getStus() != null) {
            mLayoutStudent.setVisibility(View.VISIBLE);

            // The stored students are a different bean type, so they are turned into JSON and
            // parsed back as the StuListBean entries the grid adapter takes.
            String stus = new Gson().toJson(mHonorData.getStus());
            List<ClassStudentInfoBean.StuListBean> stuList = new Gson().fromJson(stus, new TypeToken<List<ClassStudentInfoBean.StuListBean>>() {
            }.getType());

            if (stuList != null && stuList.size() > 0) {
                mList.addAll(stuList);
                mAdapter.notifyDataSetChanged();
            }


        } else {
            mLayoutStudent.setVisibility(View.GONE);
        }

//        1.内容上传
//        2.文件上传
        if (mHonorData.getModel() == 1) {
            // Model 1 shows the stored content as fixed text; because the edit box is then hidden,
            // saveData sends that text back unchanged.
            mEdtContent.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);
            mTVContent.setText(mHonorData.getContent());
        } else {
            mEdtContent.setVisibility(View.VISIBLE);
            mLayoutContent.setVisibility(View.GONE);
            mEdtContent.setText(mHonorData.getContent());
        }

        // A null image list hides the picker for this edit.
        if (mHonorData.getImages() != null) {
            mImagePick.setVisibility(View.VISIBLE);
            loadImageData(mHonorData.getImages());
        } else {
            mImagePick.setVisibility(View.GONE);
        }

    }

    /**
     * Each non-empty image path is turned into a full large-image address and fetched through
     * CacheUtil. The callback adds the image to the picker with the local file for display and the
     * original path as its url, which is the value saveData later joins into imageStr. A failed
     * download only shows a toast.
     */
    private void loadImageData(List<String> imgs) {
        for (final String url : imgs) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            final String imageUrl = Common.setBigPic(Tools.getCommpleteAddress(url));

            new CacheUtil().getPath(
                    mHttpConfig,
                    this,
                    imageUrl,
                    new DownloaderCallback() {
                        @Override
                        public void isSuccess(boolean isSuccess, String locPath) {
                            if (isSuccess) {
                                FileInfo fileInfo = new FileInfo();
                                fileInfo.setLocalPath(locPath);
                                fileInfo.setUrl(url);
                                mImagePick.addImage(fileInfo);
                            } else {
                                Tools.showToast("加载图片失败...", getApplicationContext());
                            }
                        }
                    }
            );

        }
    }


    /**
     * Builds the request from the current text of the views rather than from mHonorData, so what
     * is on screen is what gets saved. Only an edit (mModeType -1) carries the record id.
     */
    private void saveData() {

        SaveClassHonorReq req = new SaveClassHonorReq();


        if (mModeType == -1) { // be edit
            req.id = mHonorData.getId() + "";
        }

        // The class id comes from shared preferences, not from the intent.
        req.classId = SharedPreUtil.getStringShared(CLASS_ID, ClassHonorAddActivity.this);
        // The content shown is sent: the typed mEdtContent, or the line in mTVContent (in mode 0
        // a copy of the title).
        req.content = (mEdtContent.getVisibility() == View.VISIBLE ? mEdtContent : mTVContent).getText().toString();
        req.agency = mEdtOrg.getText().toString();
        req.title = mEdtTitle.getText().toString();
        req.type = mTvType.getText().toString();
        req.level = mTvLevel.getText().toString();
        req.uploadUserId = app.getLoginInfo().getUserId();

        // The sent model is mModeType plus one, so mode 0 goes out as 1 (content upload) and mode
        // 1 as 2 (file upload). An edit (mModeType -1) keeps the record's own model.
        req.model = mModeType == -1 ? mHonorData.getModel() : mModeType + 1; // 1：内容上传  2：文件上传


        // Images are attached only when the picker reports that its uploads succeeded; otherwise
        // imageStr is left unset.
        if (mImagePick.isUpSuccess()) { // 图片

            List<FileInfo> mFileInfos = mImagePick.getFileInfos();

            StrBuilder imageBuilder = new StrBuilder();

            // Joins the urls with commas and no comma after the last one: urls a and b give "a,b",
            // and an empty list gives "".
            for (int k = 0; k < mFileInfos.size(); k++) {

                if (k == mFileInfos.size() - 1) {

                    imageBuilder.append(mFileInfos.get(k).getUrl());

                } else {
                    imageBuilder.append(mFileInfos.get(k).getUrl() + ",");
                }
            }

            req.imageStr = imageBuilder.toString();
        }


        // Student ids are sent only for a personal award and are joined the same way: ids 7 and 9
        // give "7,9", and an empty mList sends "".
        if (mTvType.getText().toString().contains("个人")) {
            StrBuilder builder = new StrBuilder();
            for (int i = 0; i < mList.size(); i++) {
                if (i == mList.size() - 1) {
                    builder.append(mList.get(i).getStuId());
                } else {
                    builder.append(mList.get(i).getStuId() + ",");
                }
            }
            req.stuIdStr = builder.toString();
        }

        // Nothing happens here on failure, so the page stays open with its input for another try.
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req
                , new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuc, Object msg) {
                if (isSuc) {
                    ZhuGeUtil.recordUserEvent("发布班级荣誉");
                    // RESULT_OK lets the caller know the record changed; ClassHonorInfoActivity,
                    // for one, then closes and passes RESULT_OK on.
                    setResult(RESULT_OK);
                    finish();
                }

            }
        })
                .request("正在保存...");
    }


    private void setLisener() {
        mEdubar.mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        mEdubar.mMassage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String title = mEdtTitle.getText().toString();
                // Only the title is required; an empty type, level or content is sent as an empty
                // string.
                if (TextUtils.isEmpty(title)) {
                    Tools.showToast("获奖内容不得为空！", getApplicationContext());
                    return;
                }

                saveData();
            }
        });


        mLayoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showPopup(Arrays.asList(mTypes), TYPE);
            }
        });


        mLayoutLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showPopup(Arrays.asList(mLevels), LEVEL);
            }
        });


        // The whole student row opens the chooser and passes the class id under the same key; the
        // chosen students come back in onActivityResult under REQUEST_STUDENT.
        mLayoutStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClassHonorAddActivity.this, ClassStudentChooseActivity.class);
                intent.putExtra(CLASS_ID, SharedPreUtil.getStringShared(CLASS_ID, ClassHonorAddActivity.this));
                startActivityForResult(intent, REQUEST_STUDENT);
            }
        });

    }

    /**
     * Shows a wheel picker over data at the bottom of the screen. Confirm writes the chosen item
     * into the type field when id is TYPE and into the level field for any other id; cancel only
     * dismisses.
     */
    private void showPopup(final List<String> data, final int id) {
        PopupWindowUtil popupWindowUtil = new PopupWindowUtil(this, R.layout.popup_picker_class) {
            @Override
            public int setWidth(View contentView) {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int setHeight(View contentView) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public void setLocation(PopupWindow popupWindow) {
                // mEdtTitle serves only as the anchor view; Gravity.BOTTOM places the popup at the
                // bottom of the window.
                popupWindow.showAtLocation(mEdtTitle, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void init(View contentView, final PopupWindow popupWindow) {
                TextView view_light_class_confirm = (TextView) contentView.findViewById(R.id.view_light_class_confirm);
                TextView view_light_class_cancel = (TextView) contentView.findViewById(R.id.view_light_class_cancel);
                final SimpleWheelView simpleWheelView = (SimpleWheelView) contentView.findViewById(R.id.view_light_class_picker);
                simpleWheelView.setItems(data);


                view_light_class_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();

                        if (id == TYPE) {
                            mTvType.setText(simpleWheelView.getSeletedItem());

                            // Index 1 is the personal award in mTypes and needs the student row.
                            // Choosing the class award hides the row but leaves mList unchanged;
                            // saveData then skips stuIdStr because the type text lacks the
                            // personal marker.
                            if (simpleWheelView.getSeletedIndex() == 1) {//个人

                                mLayoutStudent.setVisibility(View.VISIBLE);

                            } else {
                                mLayoutStudent.setVisibility(View.GONE);
                            }


                        } else {
                            mTvLevel.setText(simpleWheelView.getSeletedItem());
                        }

                    }
                });
                view_light_class_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        };
        popupWindowUtil.createPopupWindow(true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns at once and skips both the picker and super.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_STUDENT:
                        String studentJson = data.getStringExtra("select_students");

                        List<ClassStudentInfoBean.StuListBean> stuList = new Gson().fromJson(studentJson, new TypeToken<List<ClassStudentInfoBean.StuListBean>>() {
                        }.getType());

                        if (stuList != null) {
                            // A student already listed is not added again.
                            for (ClassStudentInfoBean.StuListBean stu : stuList) {
                                // Example: mList holds ids 1 and 2 and the chooser returns 2 and
                                // 3, so only 3 is added. An id repeated within the returned list
                                // is also skipped, because mList grows inside this loop.
                                boolean listed = false;
                                for (ClassStudentInfoBean.StuListBean old : mList) {
                                    listed |= TextUtils.equals(old.getStuId(), stu.getStuId());
                                }
                                if (!listed) {
                                    mList.add(stu);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        break;
                    default:
                        // Any other request code that arrives with RESULT_OK is passed to the
                        // image picker.
                        mImagePick.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public   void onDestroy() {
        // The image picker's temporary files are deleted before the activity is torn down.
        mImagePick.delTmpFile();
        super.onDestroy();
    }
}
