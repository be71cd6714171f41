/*
 * Lists evaluation records of a class's subject teachers, filtered by a date range, a subject and
 * a teacher. onCreate reads classId from the intent, and initView then fetches records with every
 * filter empty. Each change of filter sets a field (teacherId, subjectId, or the start and end
 * text views of the latest time popup) and calls getRecordReq again, which rebuilds the request
 * from those fields and replaces the list shown. Subjects and teachers are loaded on the first tap
 * of either row by one request that fills both lists and builds both popups. Tapping a record
 * opens ClassEvaluateActivity for that record.
 */
package com.android.activity.classshow;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classshow.adapter.SubjectTeacherAdapter;
import com.android.activity.classshow.model.SubjectAndTeacherBean;
import com.android.activity.classshow.model.SubjectListInfo;
import com.android.activity.classshow.model.SubjectTeacherInfo;
import com.android.activity.classshow.model.SubjectTeacherRecordBean;
import com.android.activity.classshow.model.TeacherListInfo;
import com.android.http.reply.ClassShowSubjectAndTeacherReq;
import com.android.http.reply.ClassShowSubjectTeacherRecordReq;
import com.android.util.DateTimePickDialogUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * @ClassName: SubjectTeacherRecordActivity
 * @Description: 科任老师评价记录
 */
public class SubjectTeacherRecordActivity extends BaseActivity {
  private RelativeLayout mTime;
  private RelativeLayout mSubject;
  private RelativeLayout mTeacherName;
  private ListView mListView;
  private TextView tvTime;
  private TextView tvSubject;
  private TextView tvTeacherName;
  /**
   * Null until the time popup is first opened, after which they point at the views of the most
   * recently inflated popup; getRecordReq reads the date filters from them.
   */
  private TextView tvStartTime, tvEndTime;
  private String classId;
  /**
   * Empty means no teacher filter; set from the id of the picked row in the teacher popup, where
   * the first row's id is empty.
   */
  private String teacherId = "";
  /**
   * Empty means no subject filter; it is set the same way from the subject popup.
   */
  private String subjectId = "";
  private ArrayList<SubjectListInfo> mSubjectList = new ArrayList<SubjectListInfo>();
  /**
   * Rows for the subject popup, keyed "name" and "id"; row 0 is the "全部" entry, so popup position
   * n maps to mSubjectList index n - 1.
   */
  private List<HashMap<String, String>> mSubjectData = new ArrayList<HashMap<String, String>>();
  private ArrayList<TeacherListInfo> mTeacherList = new ArrayList<TeacherListInfo>();
  /**
   * Rows for the teacher popup, built like mSubjectData with "全部老师" at row 0.
   */
  private List<HashMap<String, String>> mTeacherData = new ArrayList<HashMap<String, String>>();
  private ArrayList<SubjectTeacherInfo> mInfo = new ArrayList<SubjectTeacherInfo>();
  private SubjectTeacherAdapter mAdapter;
  private PopupWindow popSelectSubjectWindow;
  private PopupWindow popSelectTeacherWindow;
  private View mPopSubjectView;
  private View mPopTeacherView;
  private ListView lvSubject;
  private ListView lvTeacher;
  private ImageView ivSubject;
  private ImageView ivTeachar;
  private ImageView ivTime;
  /**
   * Current time, formatted when the time popup opens and handed to each date picker as its
   * starting value.
   */
  private String initEndDateTime; // 初始化结束时间
  /**
   * Which popup the shared subject/teacher fetch opens when it returns: 0 for subject, 1 for
   * teacher.
   */
  private int selectAction = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.subject_teacher_record_activity);
    this.setTheme(android.R.style.Theme_DeviceDefault_Light);
    EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
    bar.setTitle("科任老师评价");
    // classId is sent with both the record request and the subject/teacher request.
    classId = getIntent().getStringExtra("classId");
    initView();
    setListener();
  }

  private void initView() {
    mTime = (RelativeLayout) findViewById(R.id.rl_time);
    mSubject = (RelativeLayout) findViewById(R.id.rl_subject);
    mTeacherName = (RelativeLayout) findViewById(R.id.rl_teacher);
    mListView = (ListView) findViewById(R.id.lv_teacher_record_histroy);

    tvTime = (TextView) findViewById(R.id.tv_time);
    tvSubject = (TextView) findViewById(R.id.tv_subject);
    tvTeacherName = (TextView) findViewById(R.id.tv_teacher);
    // The adapter is created here but only attached to mListView once the first record response
    // arrives.
    mAdapter = new SubjectTeacherAdapter(SubjectTeacherRecordActivity.this, mHttpConfig);
    ivSubject = (ImageView) findViewById(R.id.iv_subject_teacher_subject);
    ivTeachar = (ImageView) findViewById(R.id.iv_subject_teacher_teacher);
    ivTime = (ImageView) findViewById(R.id.iv_subject_teacher_time);
    // First load: tvStartTime and tvEndTime are still null and both ids are empty, so the request
    // carries empty values for all four filters.
    getRecordReq();
  }

  private void setListener() {
    mTime.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        showTimeDialog();
      }
    });
    mSubject.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // An empty list means the choices have not been fetched yet, so the fetch runs and the
        // popup opens from its callback instead.
        if (mSubjectList.size() <= 0) {
          selectAction = 0;
          getSubjectTeacher();
        } else {
          popType();
        }
      }
    });
    mTeacherName.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // Checks only the teacher list; because one fetch fills both lists, tapping either row
        // first also prepares the other popup.
        if (mTeacherList.size() <= 0) {
          selectAction = 1;
          getSubjectTeacher();
        } else {
          popTeacherType();
        }
      }
    });
    mListView.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The record at the tapped position supplies the class, lesson (passed as sectionId),
        // class time and teacher; type "subjectTeacher" is also sent to the next screen.
        SubjectTeacherInfo item = (SubjectTeacherInfo)mAdapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), ClassEvaluateActivity.class);
        intent.putExtra("classId", item.getClassId());
        intent.putExtra("sectionId", item.getLesson());
        intent.putExtra("ClassRoomTime", item.getClassRoomTime());
        intent.putExtra("type", "subjectTeacher");
        intent.putExtra("teacherId", item.getTeaId());
        startActivity(intent);
      }
    });
  }

  /**
   * Requests both the subject list and the teacher list for classId in one call; if the result
   * flag is false, nothing is filled and no popup opens.
   */
  private void getSubjectTeacher() {
    ClassShowSubjectAndTeacherReq req = new ClassShowSubjectAndTeacherReq();
    req.classId = classId;
    SignGetter.setSign(req);
    DoNetWork request = new DoNetWork(SubjectTeacherRecordActivity.this, mHttpConfig, SubjectAndTeacherBean.class,
        req, new DoNetWork.MsgCallback() {
          public void onResult(boolean result, Object o) {
            final SubjectAndTeacherBean bean;
            if (result) {
              bean = (SubjectAndTeacherBean)o;
              // Appends rather than replaces, so the data builders that follow read the lists just
              // filled.
              mSubjectList.addAll(bean.getResult().getSubjectList());
              mTeacherList.addAll(bean.getResult().getTeacherList());
              // Both popup views must exist before popType or popTeacherType runs, since those
              // wrap mPopSubjectView and mPopTeacherView in new windows.
              loadPopSelectType();
              loadPopSelectTeacherType();
              if (selectAction == 0) {
                popType();
              } else {
                popTeacherType();
              }
            }
          }
        });
    request.request(true);
  }

  /**
   * Collects every current filter into one request; each date text is parsed as "yyyy-MM-dd HH:mm"
   * and resent as just its "yyyy-MM-dd" part.
   */
  private void getRecordReq() {
    String startTime = "";
    if (tvStartTime != null) {
      // A text that is empty or in another format yields a null date here, and the start bound is
      // then sent empty.
      Date date = StringUtil.stringParseDate(tvStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
      if (date != null) {
        startTime = StringUtil.dataFormt(date, "yyyy-MM-dd");
      } else {
        startTime = "";
      }
    }
    String endTime = "";
    if (tvEndTime != null) {
      // The end bound follows the same rule: it is sent empty unless the text parses as
      // "yyyy-MM-dd HH:mm".
      Date date1 = StringUtil.stringParseDate(tvEndTime.getText().toString(), "yyyy-MM-dd HH:mm");
      if (date1 != null) {
        endTime = StringUtil.dataFormt(date1, "yyyy-MM-dd");
      } else {
        endTime = "";
      }
    }
    ClassShowSubjectTeacherRecordReq req = new ClassShowSubjectTeacherRecordReq();
    req.classId = classId;
    req.teacherId = teacherId;
    req.subjectId = subjectId;
    req.startTime = startTime;
    req.endTime = endTime;
    SignGetter.setSign(req);
    DoNetWork request = new DoNetWork(SubjectTeacherRecordActivity.this, mHttpConfig, SubjectTeacherRecordBean.class,
        req, new DoNetWork.MsgCallback() {
          public void onResult(boolean result, Object o) {
            final SubjectTeacherRecordBean bean;
            if (result) {
              bean = (SubjectTeacherRecordBean)o;
              // The server list replaces the old one, and the adapter is set on the list again on
              // each successful response.
              mInfo = bean.getResult().getData();
              mAdapter.setList(mInfo);
              mListView.setAdapter(mAdapter);
            }
          }
        });
    request.request(true);
  }

  /**
   * Opens the date range popup below the time row. A new layout is inflated on every open and
   * tvStartTime and tvEndTime are pointed at it; earlier picks are copied into it, so later
   * requests keep them.
   */
  private void showTimeDialog() {
    // Blue text and an up arrow mark the row as open; the dismiss listener below resets them to
    // black and a down arrow.
    tvTime.setTextColor(getResources().getColor(R.color.normal_blue));
    ivTime.setImageResource(R.drawable.icon_shanglablue);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm", Locale.getDefault());
    Date sdfdate = new Date();
    initEndDateTime = sdf.format(sdfdate);
    View view = LayoutInflater.from(this).inflate(R.layout.work_election, null);
    // The old views are kept so their text can be copied into the new popup before the fields are
    // pointed at it.
    TextView lastStart = tvStartTime, lastEnd = tvEndTime;
    tvStartTime = (TextView) view.findViewById(R.id.tv_starttime);
    tvEndTime = (TextView) view.findViewById(R.id.tv_endtime);
    if (lastStart != null) {
      tvStartTime.setText(lastStart.getText());
      // Both were assigned together on each earlier open, so lastEnd is not null whenever
      // lastStart is not.
      tvEndTime.setText(lastEnd.getText());
    }
    TextView btn = (TextView) view.findViewById(R.id.relation_tv_btn);
    TextView tvRelation_tv = (TextView) view.findViewById(R.id.tv_relation_work);
    RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_classnames);
    // This layout also holds a class-name row, which is hidden because the class is already fixed
    // by classId.
    rl.setVisibility(View.GONE);
    tvRelation_tv.setText("时间");
    final PopupWindow popu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    popu.setFocusable(true);
    popu.setOutsideTouchable(true);
    // A background together with outside-touchable lets a touch outside the popup dismiss it.
    popu.setBackgroundDrawable(new BitmapDrawable());
    popu.showAsDropDown(mTime, Gravity.CENTER, 0);
    tvStartTime.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(SubjectTeacherRecordActivity.this,
            initEndDateTime);
        // The picker gets tvStartTime, the view it will update with the chosen time.
        dateTimePicKDialog.dateTimePicKDialog(tvStartTime);
      }
    });
    tvEndTime.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(SubjectTeacherRecordActivity.this,
            initEndDateTime);
        dateTimePicKDialog.dateTimePicKDialog(tvEndTime);
      }
    });
    btn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Runs before dismiss, reading the new start and end texts through the fields the popup
        // set.
        getRecordReq();
        popu.dismiss();
      }
    });
    popu.setOnDismissListener(new OnDismissListener() {

      @Override
      public void onDismiss() {
        tvTime.setTextColor(getResources().getColor(R.color.black));
        ivTime.setImageResource(R.drawable.icon_xialablack);
      }
    });
  }

  /**
   * Builds the subject rows and the subject popup view once; it is called only from the fetch
   * callback, after mSubjectList is filled.
   */
  private void loadPopSelectType() {
    HashMap<String, String> h = new HashMap<String, String>();
    h.put("name", "全部");
    h.put("id", "");
    mSubjectData.add(h);
    for (int i = 0; i < mSubjectList.size(); i++) {
      HashMap<String, String> subject = new HashMap<String, String>();
      subject.put("name", mSubjectList.get(i).getSubjectName());
      subject.put("id", mSubjectList.get(i).getSubjectId());
      mSubjectData.add(subject);
    }

    mPopSubjectView = getLayoutInflater().inflate(R.layout.oa_devicemaintain_mydevice_selecttype_layou, null);
    lvSubject = (ListView) mPopSubjectView.findViewById(R.id.lv_oa_devicemaintain_mydevice_selecttype);
    // Only the "name" key is bound to the row text; the "id" value is read back from mSubjectData
    // when a row is tapped.
    SimpleAdapter popAdapter = new SimpleAdapter(getApplicationContext(), mSubjectData,
        R.layout.oa_devicemaintain_mydevice_selecttype_item_layou, new String[] {
          "name"
        }, new int[] {
          R.id.tv_oa_devicemaintain_mydevice_select_type_name
        });
    lvSubject.setAdapter(popAdapter);
    lvSubject.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the check mark on the child at index position and hides it on every other attached
        // child row.
        for (int i = 0; i < lvSubject.getChildCount(); i++) {
          ImageView iv = (ImageView) lvSubject.getChildAt(i).findViewById(
              R.id.iv_oa_devicemaintain_mydevice_select_type_isselect);
          if (i == position) {
            iv.setVisibility(View.VISIBLE);
          } else {
            iv.setVisibility(View.GONE);
          }
        }
        // Picking row 0 sets subjectId back to empty, the same value as the first load.
        HashMap<String, String> subjectName = mSubjectData.get(position);
        subjectId = subjectName.get("id");
        tvSubject.setText(subjectName.get("name"));
        popSelectSubjectWindow.dismiss();
        // The new subject filter is combined with the current teacher and date filters in the
        // request.
        getRecordReq();
      }
    });
  }

  /**
   * Same construction as loadPopSelectType, but fed from mTeacherList and storing the chosen id in
   * teacherId.
   */
  private void loadPopSelectTeacherType() {
    HashMap<String, String> h = new HashMap<String, String>();
    h.put("name", "全部老师");
    h.put("id", "");
    mTeacherData.add(h);
    for (int i = 0; i < mTeacherList.size(); i++) {
      HashMap<String, String> subject = new HashMap<String, String>();
      subject.put("name", mTeacherList.get(i).getTeacherName());
      subject.put("id", mTeacherList.get(i).getTeacherId());
      mTeacherData.add(subject);
    }

    mPopTeacherView = getLayoutInflater().inflate(R.layout.oa_devicemaintain_mydevice_selecttype_layou, null);
    lvTeacher = (ListView) mPopTeacherView.findViewById(R.id.lv_oa_devicemaintain_mydevice_selecttype);
    SimpleAdapter popAdapter = new SimpleAdapter(getApplicationContext(), mTeacherData,
        R.layout.oa_devicemaintain_mydevice_selecttype_item_layou, new String[] {
          "name"
        }, new int[] {
          R.id.tv_oa_devicemaintain_mydevice_select_type_name
        });
    lvTeacher.setAdapter(popAdapter);
    lvTeacher.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < lvTeacher.getChildCount(); i++) {
          ImageView iv = (ImageView) lvTeacher.getChildAt(i).findViewById(
              R.id.iv_oa_devicemaintain_mydevice_select_type_isselect);
          if (i == position) {
            iv.setVisibility(View.VISIBLE);
          } else {
            iv.setVisibility(View.GONE);
          }
        }
        // Row 0 ("全部老师") sets teacherId back to empty; any other row supplies that teacher's id.
        HashMap<String, String> teacherName = mTeacherData.get(position);
        teacherId = teacherName.get("id");
        tvTeacherName.setText(teacherName.get("name"));
        popSelectTeacherWindow.dismiss();
        // Reloads with the new teacher filter while keeping the current subject and date filters.
        getRecordReq();
      }
    });
  }

  /**
   * Wraps the prebuilt subject view in a new focusable popup on each tap, so the list and its
   * check marks carry over between opens.
   */
  private void popType() {
    tvSubject.setTextColor(getResources().getColor(R.color.normal_blue));
    ivSubject.setImageResource(R.drawable.icon_shanglablue);
    popSelectSubjectWindow = new PopupWindow(mPopSubjectView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popSelectSubjectWindow.setTouchable(true);
    popSelectSubjectWindow.setTouchInterceptor(new OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch events unconsumed so they reach the popup's list rows.
        return false;
      }
    });
    popSelectSubjectWindow.setOnDismissListener(new OnDismissListener() {

      @Override
      public void onDismiss() {
        tvSubject.setTextColor(getResources().getColor(R.color.black));
        ivSubject.setImageResource(R.drawable.icon_xialablack);
      }
    });
    popSelectSubjectWindow.setOutsideTouchable(true);
    popSelectSubjectWindow.setBackgroundDrawable(new BitmapDrawable());
    // The popup is shown below the subject row.
    popSelectSubjectWindow.showAsDropDown(mSubject, Gravity.CENTER, 0);
  }

  /**
   * Teacher version of popType, built around mPopTeacherView with the same touch and dismiss
   * handling.
   */
  private void popTeacherType() {
    tvTeacherName.setTextColor(getResources().getColor(R.color.normal_blue));
    ivTeachar.setImageResource(R.drawable.icon_shanglablue);
    popSelectTeacherWindow = new PopupWindow(mPopTeacherView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popSelectTeacherWindow.setTouchable(true);
    popSelectTeacherWindow.setTouchInterceptor(new OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {
        return false;
      }
    });
    // Restores the teacher row to black text and a down arrow when the popup closes.
    popSelectTeacherWindow.setOnDismissListener(new OnDismissListener() {

      @Override
      public void onDismiss() {
        tvTeacherName.setTextColor(getResources().getColor(R.color.black));
        ivTeachar.setImageResource(R.drawable.icon_xialablack);
      }
    });
    popSelectTeacherWindow.setOutsideTouchable(true);
    popSelectTeacherWindow.setBackgroundDrawable(new BitmapDrawable());
    // mSubject is passed as the anchor here, the same row the subject popup uses.
    popSelectTeacherWindow.showAsDropDown(mSubject, Gravity.CENTER, 0);
  }
}
