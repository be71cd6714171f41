/*
 * Follows one message from the message center into the crossing-guard detail screen. A canned
 * message list is served and its first row is clicked. The intent that click starts is then used
 * to start DaohuAcitivity against a canned detail reply. The test checks the schedule id sent with
 * the detail request, then reads the first row of each of the three fragments. It switches pages
 * with the radio buttons and settles after each click before reading the next fragment.
 */
package com.android.activity.daohu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.activity.appoin.SignedInTest;
import com.android.activity.message.MessageCenterActivity;
import com.velsavo.android.R;

import org.junit.Test;

/** A crossing-guard duty message opens its detail: duties, patrol item and the week's schedule. */
public class DaohuAcitivityTest extends SignedInTest {

	/**
	 * The schedule is a JSON string nested inside the JSON reply, so its quotes are escaped twice.
	 * It holds one weekday with one place, one teacher and one time slot, which is what the
	 * schedule page's first row is checked against.
	 */
	private static final String GUIDE = "{\"status\":1,\"msg\":\"ok\",\"result\":{"
			+ "\"guideItems\":[{\"recordType\":1,\"content\":\"路口疏导\",\"remark\":\"7:30前到岗\"}],"
			+ "\"patrolItem\":{\"patrolType\":0,\"patrolName\":\"基础养成\",\"patrolItem\":\"情绪表达\",\"levelStr\":\"3-想象\"},"
			+ "\"scheduleJson\":\"[{\\\"weekDay\\\":\\\"周一\\\",\\\"placeWithTeachersList\\\":[{\\\"place\\\":\\\"东门\\\",\\\"placeId\\\":\\\"p1\\\","
			+ "\\\"teachers\\\":[{\\\"name\\\":\\\"张老师\\\"}],\\\"placeTimes\\\":[{\\\"startT\\\":\\\"07:20\\\",\\\"endT\\\":\\\"07:50\\\"}]}]}]\"}}";

	/** The text of a view in the first row laid out by the recycler list with the given id. */
	private static String firstRow(View root, int listId, int textId) {
		// Takes row 0 of the recycler list under root, then the view with textId inside it; the
		// cast fails if that id names a view that is not a TextView.
		return ((TextView) row((RecyclerView) root.findViewById(listId), 0).findViewById(textId)).getText().toString();
	}

	@Test
	public void dutyMessageOpensDutiesPatrolAndSchedule() throws Exception {
		signIn("");
		// The message's content sc1 is the value later expected as scheduleId, so the detail
		// screen gets its schedule id from the clicked message.
		reply("/ijinbu/app/teacherMessageCenter/simpleAllMessage", "{\"status\":1,\"msg\":\"ok\",\"result\":["
				+ "{\"msgKind\":50,\"title\":\"导护通知\",\"content\":\"sc1\",\"type\":\"\",\"publishTime\":\"2024-05-01 08:00\",\"noRead\":1}]}");
		MessageCenterActivity center = start(MessageCenterActivity.class, new Intent());
		ListView kinds = center.findViewById(R.id.lv_messagecenter);
		kinds.performItemClick(row(kinds, 0), 0, 0);
		Intent next = shadowOf(center).getNextStartedActivity();

		reply("/ijinbu/app/teacherGuideDetail/DetailInfo", GUIDE);
		DaohuAcitivity detail = start(DaohuAcitivity.class, next);
		// sc1 reaches the detail request only through the intent captured from the message center.
		assertEquals("sc1", field(request("/teacherGuideDetail/DetailInfo"), "scheduleId"));
		// Fragment 0 is the duties page, which is shown without any tab click.
		View duties = detail.getSupportFragmentManager().getFragments().get(0).getView();
		assertEquals("路口疏导", firstRow(duties, R.id.rv_daohu_duty_view, R.id.tv_daohu_duty_name));

		detail.findViewById(R.id.rb_daohu_tour).performClick();
		settle();
		View patrol = detail.getSupportFragmentManager().getFragments().get(1).getView();
		// After its tab is clicked, the patrol page must be visible, not merely created.
		assertEquals(View.VISIBLE, patrol.getVisibility());
		assertEquals("基础养成", firstRow(patrol, R.id.rv_daohu_duty_view, R.id.tv_daohu_duty_content));

		detail.findViewById(R.id.rb_daohu_schedule).performClick();
		settle();
		View week = detail.getSupportFragmentManager().getFragments().get(2).getView();
		assertEquals("东门", firstRow(week, R.id.rv_daohu_week_view, R.id.tv_daohu_week_location));
		// The expected text ends in a space: the single teacher's name is followed by one space.
		assertEquals("张老师 ", firstRow(week, R.id.rv_daohu_week_view, R.id.tv_daohu_week_one));
	}
}
