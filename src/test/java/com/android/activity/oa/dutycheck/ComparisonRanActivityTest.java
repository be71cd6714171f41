/*
 * Walks the class-ranking screen opened from the duty-check home. A first ranking request goes out
 * for the current week, the list is queried again after a week is picked, and again after a grade
 * is picked. Both pickers run as separate activities that the test starts by hand, so each result
 * intent is handed back to the ranking screen with receiveResult.
 */
package com.android.activity.oa.dutycheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.activity.oa.OfficeScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

/** The class ranking of this week, then of a chosen week and grade. */
public class ComparisonRanActivityTest extends OfficeScreenTest {
	@Test
	public void ranksClassesByWeekAndGrade() throws Exception {
		signIn();
		reply("/ijinbu/app/checkService/claRankPage", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"cla\":\"一年级1班\",\"rank\":1,\"score\":\"95\"}]}}");
		reply("/ijinbu/app/public/getAllGradeClassBySchool", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"gradeList\":[{\"gradeId\":\"g1\",\"gradeName\":\"一年级\"}]}}");
		DutyCheckHomePageActivity home = start(DutyCheckHomePageActivity.class, new Intent());
		home.findViewById(R.id.iv_rank_list).performClick();
		ComparisonRanActivity rank = next(home, ComparisonRanActivity.class);
		// The week is sent as its label text, not as a number.
		assertEquals("第三周", field(request("/claRankPage"), "week"));
		RecyclerView list = (RecyclerView) rank.findViewById(R.id.recycler_view);
		assertTrue(rows(list).get(0).contains("一年级1班"));

		rank.findViewById(R.id.ll_choose_week).performClick();
		Intent weekIntent = shadowOf(rank).getNextStartedActivity();
		ChooseWeekActivity week = start(ChooseWeekActivity.class, weekIntent);
		// Row 4 of the week list must come out as the label 第五周.
		pick(week, R.id.lv_choose_grade, 4);
		shadowOf(rank).receiveResult(weekIntent, Activity.RESULT_OK, shadowOf(week).getResultIntent());
		settle();
		assertEquals("第五周", field(request("/claRankPage"), "week"));

		rank.findViewById(R.id.ll_choose_grade).performClick();
		Intent gradeIntent = shadowOf(rank).getNextStartedActivity();
		ChooseGradeActivity grade = start(ChooseGradeActivity.class, gradeIntent);
		// Row 1 yields g1 even though the reply lists g1 first. So the grade list holds one entry
		// ahead of the grades from the reply.
		pick(grade, R.id.lv_choose_grade, 1);
		shadowOf(rank).receiveResult(gradeIntent, Activity.RESULT_OK, shadowOf(grade).getResultIntent());
		settle();
		assertEquals("g1", field(request("/claRankPage"), "gradeId"));
		assertEquals("一年级", text(rank, R.id.tv_choose_grade));
	}
}
