/*
 * Covers the shared-homework list and its detail screen. The list row shows the parent's remark,
 * and a click passes homeworkStuId to ShareHomeworkInforActivity. The detail screen, filled from
 * homeworkStudentDetail, shows the student line and the content, or a no-evaluation text when the
 * reply has no remark.
 */
package com.android.activity.homeworkmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import org.junit.Test;

public class MyShareHomeWorkListActivityTest extends ScreenTest {
	@Test
	public void opensASharedHomework() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/homeworkService/queryMyShare", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":["
				+ "{\"homeworkStuId\":\"71\",\"stuName\":\"李明\",\"parentRemark\":\"已完成\",\"publishTime\":\"2024-03-01\"}]}}");
		reply("/ijinbu/app/homeworkService/homeworkStudentDetail", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"subjectName\":\"语文\","
				+ "\"className\":\"一年级1班\",\"content\":\"背诵第一课\",\"stuName\":\"李明\",\"parentRemark\":\"已完成\",\"parentsAppraiseName\":\"优秀\"}}");
		MyShareHomeWorkListActivity screen = start(MyShareHomeWorkListActivity.class, new Intent());

		ListView list = (ListView) screen.findViewById(R.id.lv_homework_share);
		View row = row(list, 0);
		// tv_content shows parentRemark from the list reply, not the homework content.
		assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		row.findViewById(R.id.ll_list).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		// The extra under PARAM_HOMEWORK_ID carries the row's homeworkStuId, 71.
		assertEquals("71", next.getStringExtra(ShareHomeworkInforActivity.PARAM_HOMEWORK_ID));

		// The intent the list fired is reused to start the detail screen, so the detail gets
		// exactly the id the list sent.
		ShareHomeworkInforActivity detail = start(ShareHomeworkInforActivity.class, next);
		// The student line is stuName followed by the fixed suffix 同学的作业.
		assertEquals("李明同学的作业", ((TextView) detail.findViewById(R.id.tv_student)).getText().toString());
		assertEquals("背诵第一课", ((TextView) detail.findViewById(R.id.tv_homework)).getText().toString());
	}

	@Test
	public void aShareWithoutRemarkShowsNoEvaluation() throws Exception {
		login(loginReply(""));
		reply("/ijinbu/app/homeworkService/homeworkStudentDetail", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"subjectName\":\"语文\","
				+ "\"className\":\"一年级1班\",\"content\":\"背诵第一课\",\"stuName\":\"李明\"}}");
		ShareHomeworkInforActivity detail = start(ShareHomeworkInforActivity.class,
				new Intent().putExtra(ShareHomeworkInforActivity.PARAM_HOMEWORK_ID, "71"));
		// This reply has no parentRemark or parentsAppraiseName, so the evaluation field shows
		// 暂无评价.
		assertEquals("暂无评价", ((TextView) detail.findViewById(R.id.tv_evu_content)).getText().toString());
		// The screen stays open on this thinner reply rather than finishing.
		assertFalse(detail.isFinishing());
	}
}
