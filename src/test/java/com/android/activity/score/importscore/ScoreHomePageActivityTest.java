/*
 * Follows a teacher through the score screens against canned replies. The path runs through the
 * class list, the term and sheet list, the per-pupil list and the detail page, then the editors
 * for a score and for a remark. Each screen is started from the intent its predecessor recorded,
 * and each step checks the request fields before reading rows. The other tests check that an empty
 * or non-numeric score, or an empty remark, gives a toast and sends nothing. The last test checks
 * that a failed pull-down refresh returns the header to its normal state.
 */
package com.android.activity.score.importscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.ScreenTest;
import com.android.activity.score.importscore.model.ScoreInfoBean;
import com.android.activity.score.importscore.model.StudentInfoOfScore;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbListViewHeader;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** A score sheet opens by class and subject, down to one pupil; a score and a remark are changed. */
public class ScoreHomePageActivityTest extends ScreenTest {

	/**
	 * One class with subjectId 3, which reappears as courseId in the sheet and pupil requests.
	 */
	private static final String CLASSES = "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"classId\":11,\"className\":\"一年级1班\",\"subjectId\":3,\"teacherPost\":\"班主任\"}]}";
	/**
	 * Two terms. The sheet request below expects cal1, so the term with state 2 is chosen over the
	 * one with state 3.
	 */
	private static final String TERMS = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"schoolCalendarList\":[{\"calendarId\":\"cal0\",\"calendarName\":\"2023秋季学期\",\"state\":\"3\"},"
			+ "{\"calendarId\":\"cal1\",\"calendarName\":\"2024春季学期\",\"state\":\"2\"}]}}";
	/**
	 * The sheet's id 5 becomes numId in the pupil request.
	 */
	private static final String SHEETS = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"id\":5,\"classId\":11,\"className\":\"一年级1班\","
			+ "\"courseStr\":\"语文\",\"type\":1,\"numName\":\"期中考试\",\"courseList\":[{\"courseId\":3,\"cName\":\"语文\"}]}]}}";
	/**
	 * The second pupil, id 78 and stuId st2, is the one opened later; these become stuScoreId and
	 * stuUserId.
	 */
	private static final String PUPILS = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"id\":77,\"stuId\":\"st1\",\"stuName\":\"小明\",\"stuNo\":\"01\",\"score\":88.0,\"rank\":\"B\"},"
			+ "{\"id\":78,\"stuId\":\"st2\",\"stuName\":\"小红\",\"stuNo\":\"02\",\"score\":95.0,\"rank\":\"A\"}]}}";
	/**
	 * Detail for the second pupil; the score 95.0 is shown as the text 95.0.
	 */
	private static final String DETAIL = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"student\":{\"userId\":\"st2\",\"classId\":\"c1\",\"stuClass\":\"一年级1班\",\"stuName\":\"小红\"},"
			+ "\"numName\":\"期中考试\",\"stuScoreList\":[{\"id\":78,\"courseName\":\"语文\",\"score\":95.0,\"remark\":\"继续努力\",\"remarkPersonName\":\"张老师\",\"examTime\":\"2024-05-01 09:00:00\"}]}}";
	private static final String OK = "{\"status\":1,\"msg\":\"ok\"}";

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The score screens send the school id as a number. */
	private static String teacher() {
		// The school id s1 in the login reply is replaced with 101, so it parses as a number.
		return loginReply("").replace("\"id\":\"s1\"", "\"id\":\"101\"");
	}

	/** Row position bound as the list binds it, for a row below the screen. */
	private static View bound(RecyclerView list, int position) {
		// View type 0 is passed whatever the position's real type is; position 2 here is a pupil
		// row.
		RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
		list.getAdapter().bindViewHolder(holder, position);
		return holder.itemView;
	}

	@Test
	public void sheetOfAClassAndSubjectLeadsToAPupilsScore() throws Exception {
		login(teacher());
		reply("/ijinbu/app/teacherSchoolExam/gotoTeaExamIndex", CLASSES);
		// The title extra is only shown; type 2 picks the mode the class list below expects.
		Intent fromHome = new Intent().putExtra("title", "成绩单").putExtra("type", 2);
		ScoreHomePageActivity homePage = start(ScoreHomePageActivity.class, fromHome);
		ListView classes = homePage.findViewById(R.id.lv);
		// getView builds row 0 directly rather than reading a laid-out child.
		View classRow = classes.getAdapter().getView(0, null, classes);
		assertEquals("一年级1班", text(classRow, R.id.tv_title));
		classes.performItemClick(classRow, 0, 0);

		// Registered before ScoreListActivity starts, since it asks for the terms and then the
		// sheets as it opens.
		reply("/ijinbu/app/teacherSchoolExam/currentCalendar", TERMS);
		reply("/ijinbu/app/teacherSchoolExam/getTeaClaExamPage", SHEETS);
		ScoreListActivity sheets = start(ScoreListActivity.class, shadowOf(homePage).getNextStartedActivity());
		RecordedRequest sent = request("/getTeaClaExamPage");
		// The term with state 2 from TERMS is sent.
		assertEquals("cal1", field(sent, "calenderId"));
		assertEquals("11", field(sent, "classId"));
		assertEquals("3", field(sent, "courseId"));
		RecyclerView sheetList = sheets.findViewById(R.id.recyclerView_score_list);
		View sheet = row(sheetList, 0);
		assertEquals("期中考试", text(sheet, R.id.tv_object));
		// The sheet row puts a label before courseStr.
		assertEquals("考试科目：语文", text(sheet, R.id.tv_score));
		sheet.findViewById(R.id.linear_score_item).performClick();

		reply("/ijinbu/app/teacherSchoolExam/getExamStuScorePage", PUPILS);
		ScoreListForDurationActivity pupils = start(ScoreListForDurationActivity.class, shadowOf(sheets).getNextStartedActivity());
		sent = request("/getExamStuScorePage");
		assertEquals("5", field(sent, "numId"));
		assertEquals("3", field(sent, "courseId"));
		RecyclerView pupilList = pupils.findViewById(R.id.recyclerView_score_list);
		// Row 0 of the pupil list is the column header, so pupils start at 1 and the second pupil
		// is at 2.
		assertEquals("姓名", text(row(pupilList, 0), R.id.tv_item_name));
		View xiaohong = bound(pupilList, 2);
		assertEquals("小红", text(xiaohong, R.id.tv_item_name));
		xiaohong.findViewById(R.id.linear_score_for_duration_item).performClick();

		reply("/ijinbu/app/teacherSchoolExam/getStuScoreDetail", DETAIL);
		ScoreDetailActivity detail = start(ScoreDetailActivity.class, shadowOf(pupils).getNextStartedActivity());
		sent = request("/getStuScoreDetail");
		// stuScoreId is the pupil row's id, 78, and stuUserId is its stuId.
		assertEquals("78", field(sent, "stuScoreId"));
		assertEquals("st2", field(sent, "stuUserId"));
		assertEquals("小红", text(detail.getWindow().getDecorView(), R.id.tv_stu_name));
		assertEquals("95.0", text(detail.getWindow().getDecorView(), R.id.tv_score));
		assertEquals("继续努力", text(detail.getWindow().getDecorView(), R.id.tv_teacher_comment_content));
	}

	@Test
	public void scoreAndRemarkAreChanged() throws Exception {
		login(teacher());
		reply("/ijinbu/app/teacherSchoolExam/editExamStuScoreAndRemark", OK);
		// The score to edit arrives as a StuScore parsed with Gson and put in as an extra.
		Intent edit = new Intent().putExtra("stuName", "小红").putExtra("stuScore", new com.google.gson.Gson().fromJson(
				"{\"id\":78,\"courseName\":\"语文\",\"score\":95.0,\"remark\":\"继续努力\"}", com.android.activity.score.importscore.model.StuScore.class));
		UpdateScoreActivity score = start(UpdateScoreActivity.class, edit);
		EditText input = score.findViewById(R.id.et_input_score);
		// The current score fills the input.
		assertEquals("95.0", input.getText().toString());
		input.setText("97.5");
		((EditText) score.findViewById(R.id.et_input_comment)).setText("进步很大");
		score.findViewById(R.id.header_send_button).performClick();
		// Lets the send run and its reply be handled before the request and the toast are read.
		settle();
		RecordedRequest sent = request("/editExamStuScoreAndRemark");
		assertEquals("97.5", field(sent, "score"));
		assertEquals("78", field(sent, "stuScoreId"));
		assertEquals("进步很大", field(sent, "remark"));
		// u1 comes from the login, not from the intent.
		assertEquals("u1", field(sent, "remarkPerson"));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// a remark (寄语) for a pupil who has none yet goes under the sheet's numId
		reply("/ijinbu/app/teacherSchoolExam/addOrEditTeacherPostMessage", OK);
		// A ScoreInfoBean holding only the student's userId is all the remark screen reads for
		// stuUserId.
		ScoreInfoBean info = new ScoreInfoBean();
		StudentInfoOfScore pupil = new StudentInfoOfScore();
		pupil.setUserId("st2");
		info.setStudent(pupil);
		UpdateRemarkActivity remark = start(UpdateRemarkActivity.class,
				new Intent().putExtra("numId", 5).putExtra("stuName", "小红").putExtra("scoreInfoBean", info));
		((EditText) remark.findViewById(R.id.et_input_comment)).setText("新学期再接再厉");
		remark.findViewById(R.id.header_send_button).performClick();
		settle();
		sent = request("/addOrEditTeacherPostMessage");
		assertEquals("5", field(sent, "numId"));
		assertEquals("st2", field(sent, "stuUserId"));
		// The remark text goes in the context field.
		assertEquals("新学期再接再厉", field(sent, "context"));
	}

	@Test
	public void emptyScoreOrCommentIsNotSent() throws Exception {
		login(teacher());
		// Without a stuScore extra, both inputs start empty.
		UpdateScoreActivity score = start(UpdateScoreActivity.class, new Intent().putExtra("stuName", "小红"));
		score.findViewById(R.id.header_send_button).performClick();
		// The score is checked first; with both fields empty, only the score toast shows.
		assertEquals("请输入成绩", ShadowToast.getTextOfLatestToast());
		((EditText) score.findViewById(R.id.et_input_score)).setText("90");
		score.findViewById(R.id.header_send_button).performClick();
		assertEquals("请输入评语", ShadowToast.getTextOfLatestToast());
		// Settling before assertNull gives any queued request the chance to be recorded, so its
		// absence means something.
		settle();
		assertNull(request("/editExamStuScoreAndRemark"));
	}

	@Test
	public void aScoreThatIsNoNumberIsNotSent() throws Exception {
		login(teacher());
		UpdateScoreActivity score = start(UpdateScoreActivity.class, new Intent().putExtra("stuName", "小红"));
		((EditText) score.findViewById(R.id.et_input_score)).setText(".");
		((EditText) score.findViewById(R.id.et_input_comment)).setText("进步很大");
		score.findViewById(R.id.header_send_button).performClick();
		assertEquals("请输入成绩", ShadowToast.getTextOfLatestToast());
		settle();
		assertNull(request("/editExamStuScoreAndRemark"));
	}

	@Test
	public void aFailedRefreshOfTheSheetsStopsItsSpinner() throws Exception {
		login(teacher());
		reply("/ijinbu/app/teacherSchoolExam/currentCalendar", TERMS);
		reply("/ijinbu/app/teacherSchoolExam/getTeaImportExamPage", SHEETS);
		// Type 0 loads from getTeaImportExamPage instead of getTeaClaExamPage.
		ScoreListActivity sheets = start(ScoreListActivity.class, new Intent().putExtra("type", 0)); // 我的导入
		// Replaced after the first load, so only the refresh gets status 0.
		reply("/ijinbu/app/teacherSchoolExam/getTeaImportExamPage", "{\"status\":0,\"msg\":\"服务器繁忙\"}");
		AbPullToRefreshView pull = sheets.findViewById(R.id.pull_listview_layout);
		// Calling headerRefreshing directly stands for the user letting go of a pull.
		pull.headerRefreshing(); // a pull-down let go
		settle();
		// Even on a failed reply, the header must leave its refreshing state.
		assertEquals(AbListViewHeader.STATE_NORMAL, pull.getHeaderView().getState());
	}
}
