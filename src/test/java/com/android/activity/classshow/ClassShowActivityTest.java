/*
 * Rates 李明 on the seat plan of today's single lesson. With sectionStatus 2 (in class), a tap on a
 * seat opens a rating dialog that saves one appraisal at once. With status 3 (after class), a tap
 * selects the seat, and submit carries the selection to a form that rates several aspects and
 * saves them together. The last test covers a day without lessons and a form saved with a rating
 * left unchosen.
 */
package com.android.activity.classshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.activity.classlist.ClassScreenTest;
import com.android.activity.home.fragment.HomeFragment;
import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Rating students on the seat plan: one at a time in class, several together after class. */
public class ClassShowActivityTest extends ClassScreenTest {
	/** Logs in, taps 课堂表现 on the home screen and opens the seat plan of today's lesson, in the given status. */
	private ClassShowSeat seatPlan(String sectionStatus) throws Exception {
		Activity home = login(loginReply("", "803"));
		for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) f.getView().findViewById(R.id.rl_two).performClick();
		}
		ClassShowActivity menu = start(ClassShowActivity.class, next(home, ClassShowActivity.class));
		// Both replies are stubbed before rl_classshow is clicked, because the plan loads today's
		// course and then the appraisals of its section sec1.
		reply("/ijinbu/app/callName/getTodayCourse", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"sectionList\":[{\"classId\":\"c1\","
				+ "\"className\":\"一年级1班\",\"sectionId\":\"sec1\",\"sectionName\":\"第一节\",\"courseId\":\"sub1\",\"courseName\":\"语文\","
				+ "\"sectionStatus\":\"" + sectionStatus + "\",\"isCallName\":\"1\"}]}}");
		// maxRow 1 with the student at seat x 1, y 1 gives a plan with one occupied seat.
		reply("/ijinbu/app/appraise/getStuAppraiseList", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"maxRow\":1,\"studentAppraiseList\":["
				+ "{\"stuName\":\"李明\",\"stuId\":\"st1\",\"stuSeatX\":1,\"stuSeatY\":1,\"overallMerit\":\"\"}]}}");
		return open(menu, menu.findViewById(R.id.rl_classshow), ClassShowSeat.class);
	}

	private static View seat(ClassShowSeat plan) {
		// The tests expect the view at index 1 of the container's first child to be the seat
		// showing 李明.
		return ((ViewGroup) ((ViewGroup) plan.findViewById(R.id.container)).getChildAt(0)).getChildAt(1);
	}

	@Test
	public void ratesAStudentDuringClass() throws Exception {
		ClassShowSeat plan = seatPlan("2");
		assertEquals("sec1", field(request("/getStuAppraiseList"), "sectionId"));
		assertEquals("李明", ((android.widget.TextView) seat(plan)).getText().toString());

		reply("/ijinbu/app/appraise/saveAppraiseByStu", OK);
		seat(plan).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((RadioButton) find(dialog, "良好")).setChecked(true);
		// 良好 is sent as overallMerit 2 in the saved appraisal.
		find(dialog, "确定").performClick();
		settle();
		RecordedRequest save = request("/saveAppraiseByStu");
		assertEquals("st1", field(save, "stuId"));
		assertEquals("2", field(save, "overallMerit"));
		// The subject id comes from the lesson's courseId sub1.
		assertEquals("sub1", field(save, "subjectId"));
	}

	@Test
	public void ratesChosenStudentsAfterClass() throws Exception {
		ClassShowSeat plan = seatPlan("3");
		// After class, a tap selects the seat instead of opening the dialog, and submit then
		// passes the selection on.
		seat(plan).performClick();
		plan.findViewById(R.id.submit).performClick();
		SubmitEvaluateActivity rate = start(SubmitEvaluateActivity.class, next(plan, SubmitEvaluateActivity.class));
		// Each selected name is followed by ", ", so a single student leaves a trailing separator.
		assertEquals("李明, ", text(rate.getWindow().getDecorView(), R.id.tv_stu_info));

		rate.findViewById(R.id.tv_ketang_excellent).performClick();
		rate.findViewById(R.id.tv_fayan_good).performClick();
		// Excellent, good and general give 5, 4 and 3 for discipline, speaking and homework.
		rate.findViewById(R.id.tv_zuoye_general).performClick();
		((EditText) rate.findViewById(R.id.et_pingyu)).setText("认真听讲");
		reply("/ijinbu/app/appraise/saveAppraise", OK);
		rate.findViewById(R.id.header_back_to_complete).performClick();
		settle();
		RecordedRequest save = request("/saveAppraise");
		assertEquals("2", field(save, "overallMerit")); // (5 + 4 + 3) / 3 = 4: 良好
		assertEquals("5", field(save, "classroomDiscipline"));
		assertEquals("认真听讲", field(save, "content"));
		// students is a JSON list, and the student's stuId st1 appears in it as toUserid.
		assertTrue(field(save, "students"), field(save, "students").contains("\"toUserid\":\"st1\""));
		assertTrue(rate.isFinishing());
	}

	@Test
	public void noLessonTodayAndEveryRatingIsRequired() throws Exception {
		login(loginReply("", "803"));
		reply("/ijinbu/app/callName/getTodayCourse", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"sectionList\":[]}}");
		// The plan is started directly, without the home menu, since only the empty course reply
		// matters here.
		ClassShowSeat plan = start(ClassShowSeat.class, new Intent());
		assertEquals("无课程", text(plan.getWindow().getDecorView(), R.id.classStatus));
		assertEquals(View.GONE, plan.findViewById(R.id.submit).getVisibility());

		// The form gets one student through the json extra, with isEdit false.
		SubmitEvaluateActivity rate = start(SubmitEvaluateActivity.class, new Intent().putExtra("isEdit", false)
				.putExtra("json", "[{\"stuName\":\"李明\",\"stuId\":\"st1\"}]").putExtra("classId", "c1"));
		rate.findViewById(R.id.tv_fayan_good).performClick();
		rate.findViewById(R.id.header_back_to_complete).performClick();
		// Only speaking was picked, and since no discipline rating was chosen the save is blocked.
		assertEquals("请选择纪律表现", ShadowToast.getTextOfLatestToast());
		assertNull(request("/saveAppraise"));
	}
}
