/*
 * Collects a new meeting's title, speaker, content, pictures, start and end times, place and
 * attendees, checks them, and posts them in one save request. Attendees come back from a chooser
 * screen as a class list. That list is shown as tags and kept in step when tags are deleted. It is
 * then sent as JSON next to a readable joined string of the tag names. initBaseData must run
 * before onSure, because it creates the request object that onSure fills.
 */
package com.android.activity.meeting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.activity.BaseActivity;
import com.android.activity.meeting.bean.MeetingAddReponseBean;
import com.android.activity.meeting.https.MeetingSaveReq;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeatInfo;
import com.android.activity.newnotice.classnotice.model.StorageClassInfo;
import com.android.activity.newnotice.schoolnotice.ChooseTeacherClassActivity;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.TagGroup;
import com.velsavo.jujianglibs.widget.imagesoundpick.GetUpImgUrl;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImagePick;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentViewInject(ContentViewId = R.layout.activity_meeting_edit)
public class MeetingEditActivity extends BaseActivity {
    /**
     * Request code that marks the chooser's result in onActivityResult; any value works as long as
     * the launch and the switch use the same one.
     */
    private static final int OBJECT_RESULT = 1111;
    @BindView(R.id.et_title)
    EditText mEtTitle;

    @BindView(R.id.et_speaker)
    EditText mEtSpeaker;

    @BindView(R.id.et_content)
    EditText mEtContent;

    @BindView(R.id.image_pick)
    ImagePick mImagePick;

    @BindView(R.id.tv_begin_time)
    TextView mTvBeginTime;

    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;

    @BindView(R.id.et_address)
    EditText mEtAddress;

    @BindView(R.id.tag_group_notify_announcement)
    TagGroup mNoticeObject;

    @BindView(R.id.tv_sure)
    TextView mTvSure;
    /**
     * Created once in initBaseData and reused. A failed check in onSure leaves the fields it
     * already set, and the next submit overwrites them.
     */
    private MeetingSaveReq mMeetingSaveReq;
    /**
     * Attendee selection shared by three paths: the chooser launch sends it out, onActivityResult
     * replaces it, and onDelete trims it. addObject renders it as tags, and onSure serializes it.
     */
    private ArrayList<StorageClassInfo> mStorageClassList = new ArrayList<>();
    private boolean isAdd = true;



    @Override
    public void initBaseView() {
        super.initBaseView();
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, MeetingEditActivity.this);
        bar.setTitle("发布会议");
        bar.hideGrayLine();
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // The image picker is set up before the screen is used: at most nine images, uploaded
        // under the meeting module. onSure later reads the upload responses from it.
        mImagePick.initImagePick(this);
        mImagePick.setImageLimit(9);
        mImagePick.setModule(FileUploadUtil.FileUploadModule.MEETING);
        mMeetingSaveReq = new MeetingSaveReq();
        mNoticeObject.setOnTagChangeListener(new TagGroup.OnTagChangeListener() {

            @Override
            public void onAppend(TagGroup tagGroup, String s) {

            }

            // Tag data is whatever addObject attached: a single person (ClassObjectSeatInfo) or a
            // whole class (StorageClassInfo). Each branch matches the entry by id and removes it
            // from mStorageClassList, so the list sent on submit matches the visible tags.
            @Override
            public void onDelete(TagGroup tagGroup, String s, Object data) {

                if (data instanceof ClassObjectSeatInfo) {
                    ClassObjectSeatInfo objectSeatInfo = (ClassObjectSeatInfo) data;
                    // The labeled break leaves both loops right after a removal. The for-each
                    // loops never step forward over a list they have just changed, and at most one
                    // entry is removed per delete.
                    end:
                    for (StorageClassInfo storageClassInfo : mStorageClassList) {
                        List<ClassObjectSeatInfo> mPersonInfos = storageClassInfo.getChildren();
                        if (mPersonInfos == null) {
                            continue;
                        }
                        for (ClassObjectSeatInfo info : mPersonInfos) {
                            if (info.getId().equals(objectSeatInfo.getId())) {
                                mPersonInfos.remove(info);
                                // A class whose last chosen person is removed is dropped entirely.
                                // If it stayed with an empty child list, addObject would show it
                                // again as a whole-class tag.
                                if (mPersonInfos.size() <= 0) {
                                    mStorageClassList.remove(storageClassInfo);
                                }
                                break end;
                            }
                        }
                    }

                } else if (data instanceof StorageClassInfo) {

                    StorageClassInfo classInfo = (StorageClassInfo) data;
                    end:
                    for (StorageClassInfo storageClassInfo : mStorageClassList) {
                        if (storageClassInfo.getId().equals(classInfo.getId())) {
                            mStorageClassList.remove(storageClassInfo);
                            break end;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImagePick != null) {
            mImagePick.delTmpFile();
        }
    }

    @OnClick({R.id.tv_begin_time, R.id.tv_end_time, R.id.iv_add_object, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_begin_time:
                setTime(mTvBeginTime);
                break;
            case R.id.tv_end_time:
                setTime(mTvEndTime);
                break;
            // Sends the current selection to the chooser so it can be pre-filled. The reply
            // arrives in onActivityResult under OBJECT_RESULT.
            case R.id.iv_add_object:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ChooseTeacherClassActivity.class);
                intent.putExtra("type", "teacher");
                intent.putExtra("objectInfo", mStorageClassList);
                startActivityForResult(intent, OBJECT_RESULT);
                break;
            case R.id.tv_sure:
                onSure();
                break;
        }
    }

    private void setTime(final TextView view) {
        // The picker reports a time in its own pattern. It is converted to "yyyy-MM-dd HH:mm"
        // before display, and onSure parses the text back with that same pattern.
        DatePick mCreaterTimePick = new DatePick(this, time -> {
            time = DateUtil.changeDateFormat(time, "yyyy年MM月dd日HH时mm分", "yyyy-MM-dd HH:mm");
            view.setText(time);
        });
        mCreaterTimePick.setTimeEnable(true);
        mCreaterTimePick.setSecondEnable(false);
        mCreaterTimePick.show(view);
        String times;
        // The picker starts from the time already shown, unless the text is empty or still the
        // placeholder prompt. In those cases it starts from the current time.
        if (!TextUtils.isEmpty(view.getText().toString()) && !TextUtils.equals(view.getText().toString(), "请选择会议时间")) {
            times = view.getText().toString();
            mCreaterTimePick.setDateTime(times, "yyyy-MM-dd HH:mm");

        } else {
            mCreaterTimePick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
        }
    }

    private void addObject() {

        if (mStorageClassList != null) {
            List<String> nameList = new ArrayList<>();
            List<Object> dataList = new ArrayList<>();
            for (int i = 0, len = mStorageClassList.size(); i < len; i++) {
                List<ClassObjectSeatInfo> nStudent = mStorageClassList.get(i).getChildren();
                // A class that has chosen children yields one tag per child, with the child as tag
                // data. A class with no children yields a single tag named after the class. For
                // example, classes holding two people and none produce three tags. The null check
                // skips rebuilding when the chooser returned no list.
                if (nStudent != null && nStudent.size() != 0) {
                    for (int j = 0; j < nStudent.size(); j++) {
                        nameList.add(nStudent.get(j).getName());
                        dataList.add(nStudent.get(j));
                    }
                } else {
                    nameList.add(mStorageClassList.get(i).getName());
                    dataList.add(mStorageClassList.get(i));
                }
            }
            mNoticeObject.setTags(nameList, dataList);
            Logger.e("hhh===" + mNoticeObject.toString());
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure with a toast. The request is
     * only sent when every check passes.
     */
    public void onSure() {
        try {
            String title = mEtTitle.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShortMes(mBaseActivity, "请输入主题");
                return;
            }
            mMeetingSaveReq.title = title;

            String speaker = mEtSpeaker.getText().toString().trim();
            if (TextUtils.isEmpty(speaker)) {
                ToastUtils.showShortMes(mBaseActivity, "请输入主讲人");
                return;
            }
            mMeetingSaveReq.speaker = speaker;

            String content = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShortMes(mBaseActivity, "请输入会议内容");
                return;
            }
            mMeetingSaveReq.content = content;

            // Picture URLs are taken only after every upload has finished, so the response list is
            // complete.
            if (!mImagePick.isUpSuccess()) {
                ToastUtils.showShortMes(mBaseActivity, "有附件未上传，请先完成上传");
                return;
            }
            mMeetingSaveReq.meetingPics = GetUpImgUrl.getUrl(mImagePick.getResponeInfor());


            String beginTime = mTvBeginTime.getText().toString().trim();
            if (TextUtils.isEmpty(beginTime)) {
                ToastUtils.showShortMes(mBaseActivity, "请选择会议开始时间");
                return;
            }
            mMeetingSaveReq.beginTime = beginTime;

            String endTime = mTvEndTime.getText().toString().trim();
            if (TextUtils.isEmpty(endTime)) {
                ToastUtils.showShortMes(mBaseActivity, "请选择会议结束时间");
                return;
            }
            mMeetingSaveReq.endTime = endTime;

            long currentTime = DateUtil.getCurrentTime();
            // Both times are parsed with the same pattern the picker writes, so the values can be
            // compared directly as numbers.
            long startTime =DateUtil.transferStringDateToLong("yyyy-MM-dd HH:mm", beginTime);
            long stopTime = DateUtil.transferStringDateToLong("yyyy-MM-dd HH:mm", endTime);
            if (startTime < currentTime) {
                ToastUtils.showShortMes(mBaseActivity, "会议时间不能早于当前时间");
                return;
            }

            // Equal start and end times are rejected as well, so a meeting must last more than
            // zero time.
            if (startTime >= stopTime) {
                ToastUtils.showShortMes(mBaseActivity, "会议结束时间不能早于会议开始时间");
                return;
            }

            // The displayed time holds a single space between date and clock time, so the first
            // part is the date alone.
            String[] date = beginTime.split(" ");
            mMeetingSaveReq.meetingDate = date[0];

            String address = mEtAddress.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showShortMes(mBaseActivity, "请输入会议地点");
                return;
            }
            mMeetingSaveReq.meetingAddr = address;

            // The attendee list is wrapped under the key "teacher" before Gson serialization,
            // giving JSON of the form {"teacher":[...]}.
            Map<String, ArrayList<StorageClassInfo>> map = new HashMap<>();
            map.put("teacher", mStorageClassList);
            Gson gson = new Gson();
            mMeetingSaveReq.aiMeetingJoinListStr = gson.toJson(map);

            // A separator goes only between names. Tags A, B and C give "A、B、C", and no tags give
            // an empty string.
            StringBuffer stringBuffer = new StringBuffer();
            String[] noticeObject = mNoticeObject.getTags();
            for (int i = 0; i < noticeObject.length; i++) {
                stringBuffer.append(noticeObject[i]);
                if (i < noticeObject.length - 1)
                    stringBuffer.append("、");
            }
            mMeetingSaveReq.meetingObj = stringBuffer.toString();


            new DoNetWork(this, mHttpConfig, MeetingAddReponseBean.class,
                    mMeetingSaveReq, new DoNetWork.MsgCallback() {
                @Override
                public void onResult(boolean isSuccess, Object obj) {
                    // Only success gets feedback: a toast, then the screen closes. A failed
                    // request leaves the screen open with its input kept.
                    if (isSuccess) {
                        ToastUtils.showShortMes(mBaseActivity, "发布成功！");
                        finish();
                    }
                }
            }
            ).request(true);
        } catch (Exception e) {
            // Any exception while building or sending the request is printed and swallowed, so the
            // user gets no toast for it.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Cancelled results are ignored, both by the image picker and by
        // the chooser handling below.
        if (resultCode != -1) {
            return;
        }

        // The image picker receives every OK result, including the chooser's, and works out for
        // itself whether the request code belongs to it.
        if (mImagePick != null) {
            mImagePick.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case OBJECT_RESULT:

                data.getStringExtra("activityType");

                // The returned list replaces the old selection instead of being merged into it.
                // The tags are then rebuilt from scratch.
                mStorageClassList = (ArrayList<StorageClassInfo>)data.getSerializableExtra("classList");
                addObject();

                break;
        }
    }
}
