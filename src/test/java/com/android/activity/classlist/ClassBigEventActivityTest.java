/*
 * Tests the class big events screens: the event list, the add/edit form, and the detail screen
 * with its menu. Each test gives queryClassMemorabilia a canned reply, then reaches the other
 * screens through taps, popups and intents captured from the activity that started them. The tests
 * check both what is shown and the fields of the recorded save and delete requests. The last test
 * fails a photo upload and checks that publishing is blocked because of it.
 */
package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Class big events: the list, adding one, its detail and deleting it. */
public class ClassBigEventActivityTest extends ClassScreenTest {

	@Test
	public void addsShowsAndDeletesBigEvents() throws Exception {
		ClassCultureActivity culture = openCulture();
		reply("/ijinbu/brand/queryClassMemorabilia", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[{\"id\":\"8\","
				+ "\"classId\":\"c1\",\"className\":\"一年级1班\",\"title\":\"开学典礼\",\"content\":\"新学期开始\","
				+ "\"recordTime\":\"2024-09-01 08:00:00\",\"createTime\":\"2024-09-01 08:00:00\"}]}}");
		ClassBigEventActivity events = open(culture, culture.findViewById(R.id.tv_class_big_event), ClassBigEventActivity.class);
		// The list request sends the class id, c1, that the culture screen was opened for.
		assertEquals("c1", field(request("/queryClassMemorabilia"), "classId"));
		ListView list = events.findViewById(R.id.listview);
		assertEquals("开学典礼", text(row(list, 0), R.id.tv_title));

		reply("/ijinbu/brand/saveClassMemorabilia", OK);
		events.findViewById(R.id.tv_add).performClick();
		Intent addIntent = next(events, ClassBigEventAddActivity.class);
		ClassBigEventAddActivity add = start(ClassBigEventAddActivity.class, addIntent);
		add.findViewById(R.id.tv_publish).performClick();
		// Publishing with no time chosen is refused with this toast, before any other field is
		// checked.
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.tv_choose_time).performClick();
		// Confirms the date picker at whatever date it opens on. The test therefore reads the
		// chosen day back from the screen instead of fixing it in advance.
		popup().findViewById(R.id.done).performClick();
		String day = text(add.getWindow().getDecorView(), R.id.tv_choose_time);
		assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
		((EditText) add.findViewById(R.id.et_title)).setText("运动会");
		((EditText) add.findViewById(R.id.et_content)).setText("全班参加");
		add.findViewById(R.id.tv_publish).performClick();
		settle();
		RecordedRequest save = request("/saveClassMemorabilia");
		assertEquals("c1", field(save, "classId"));
		// Only the chosen date is sent as recordTime, in yyyy-MM-dd form, with no time of day.
		assertEquals(day, field(save, "recordTime"));
		assertEquals("运动会", field(save, "title"));
		shadowOf(events).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		settle();
		// Two list requests are expected: the first load, and a reload after the add screen
		// returns RESULT_OK.
		assertEquals(2, server.requests().stream().filter(r -> r.getPath().endsWith("/queryClassMemorabilia")).count());

		reply("/ijinbu/brand/deleteClassMemorabilia", OK);
		// Opens the detail screen for the event with id 8, whose content is checked below.
		list.performItemClick(null, 1, 1);
		ClassBigEventDetailActivity detail = start(ClassBigEventDetailActivity.class, next(events, ClassBigEventDetailActivity.class));
		assertEquals("新学期开始", text(detail.getWindow().getDecorView(), R.id.tv_content));
		detail.findViewById(R.id.iv_menu).performClick();
		popup().findViewById(R.id.tv_delete).performClick();
		// The delete popup asks for confirmation, and the delete request is sent only after "确定"
		// is pressed.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		settle();
		assertEquals("8", field(request("/deleteClassMemorabilia"), "id"));
		// After a successful delete, the detail screen closes itself.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void showsEachEventsDayAndYearFromItsRecordTime() throws Exception {
		ClassCultureActivity culture = openCulture();
		// The first two record times use the "yyyy-MM-dd HH:mm:ss" form, and the third does not.
		// This shows which times are reshaped into a month/day and year and which are shown as
		// received.
		reply("/ijinbu/brand/queryClassMemorabilia", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"id\":\"8\",\"title\":\"元旦晚会\",\"recordTime\":\"2024-12-31 23:30:00\"},"
				+ "{\"id\":\"9\",\"title\":\"开学典礼\",\"recordTime\":\"2024-09-01 08:05:09\"},"
				+ "{\"id\":\"10\",\"title\":\"春游\",\"recordTime\":\"2025年4月\"}]}}");
		ListView list = open(culture, culture.findViewById(R.id.tv_class_big_event), ClassBigEventActivity.class).findViewById(R.id.listview);
		// late on new year's eve stays in its own day and year
		assertEquals("12/31", text(row(list, 0), R.id.tv_date));
		assertEquals("2024年", text(row(list, 0), R.id.tv_year));
		// Month and day are both padded to two digits, so 2024-09-01 08:05:09 becomes "09/01".
		assertEquals("09/01", text(row(list, 1), R.id.tv_date));
		assertEquals("2024年", text(row(list, 1), R.id.tv_year));
		// a time in another form is shown as the server sent it
		assertEquals("2025年4月", text(row(list, 2), R.id.tv_date));
	}

	@Test
	public void editKeepsTheEventsDayAndTheListsAddButton() throws Exception {
		ClassCultureActivity culture = openCulture();
		reply("/ijinbu/brand/queryClassMemorabilia", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[{\"id\":\"8\","
				+ "\"classId\":\"c1\",\"className\":\"一年级1班\",\"title\":\"开学典礼\",\"content\":\"新学期开始\","
				+ "\"recordTime\":\"2024-09-01 08:00:00\",\"createTime\":\"2024-10-08 16:00:00\"}]}}");
		ClassBigEventAddActivity edit = editTheFirstEvent(culture);
		// The edit form is filled from recordTime (2024-09-01), not from createTime (2024-10-08),
		// which is set to a different day here so the two can be told apart.
		assertEquals("2024-09-01", text(edit.getWindow().getDecorView(), R.id.tv_choose_time));

		reply("/ijinbu/brand/saveClassMemorabilia", OK);
		edit.findViewById(R.id.tv_publish).performClick();
		settle();
		assertEquals("2024-09-01", field(request("/saveClassMemorabilia"), "recordTime"));
		// After saving an edit, the edit screen starts the list screen again. On that list the add
		// button must still be visible.
		ClassBigEventActivity reopened = start(ClassBigEventActivity.class, next(edit, ClassBigEventActivity.class));
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.tv_add).getVisibility());
	}

	@Test
	public void anEditIsNotSavedWhileItsNewPhotoIsNotUploaded() throws Exception {
		ClassCultureActivity culture = openCulture();
		reply("/ijinbu/brand/queryClassMemorabilia", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[{\"id\":\"8\","
				+ "\"classId\":\"c1\",\"title\":\"开学典礼\",\"content\":\"新学期开始\",\"recordTime\":\"2024-09-01 08:00:00\"}]}}");
		ClassBigEventAddActivity edit = editTheFirstEvent(culture);

		// The upload endpoint answers with status 0, so the photo picked below ends up attached
		// but not uploaded.
		reply("/ijinbu/app/public/batchUpload", "{\"status\":0,\"msg\":\"上传失败\"}");
		edit.findViewById(R.id.image_pick_item).performClick();
		popup().findViewById(R.id.image_pick_from_album).performClick();
		// The latch opens once the OkHttp dispatcher has no calls left running, which is when the
		// upload request has finished.
		java.util.concurrent.CountDownLatch uploaded = new java.util.concurrent.CountDownLatch(1);
		com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher().setIdleCallback(uploaded::countDown);
		// AsyncTasks then run inline on the calling thread, so any background work the screen
		// starts for the photo finishes before the wait.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Returns a single file path in the "StringObj" JSON array, as the album picker would.
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("StringObj", "[\"" + replies.newFile("photo.dat").getPath() + "\"]"));
		settle();
		// Waits up to ten seconds for the upload to finish. It fails if the upload is never sent.
		assertTrue(uploaded.await(10, java.util.concurrent.TimeUnit.SECONDS));
		settle();
		edit.findViewById(R.id.tv_publish).performClick();
		settle();
		assertEquals("有附件未上传，请先完成上传", ShadowToast.getTextOfLatestToast());
		// No save request was recorded, so the refusal happened before any network call.
		assertEquals(null, request("/saveClassMemorabilia"));
	}

	/** Opens the big events from the culture screen, the first event's detail, and its edit screen from the menu. */
	private ClassBigEventAddActivity editTheFirstEvent(ClassCultureActivity culture) throws Exception {
		ClassBigEventActivity events = open(culture, culture.findViewById(R.id.tv_class_big_event), ClassBigEventActivity.class);
		((ListView) events.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		ClassBigEventDetailActivity detail = start(ClassBigEventDetailActivity.class, next(events, ClassBigEventDetailActivity.class));
		detail.findViewById(R.id.iv_menu).performClick();
		// The menu's change item opens the add screen in edit mode for the shown event.
		popup().findViewById(R.id.tv_change).performClick();
		return start(ClassBigEventAddActivity.class, next(detail, ClassBigEventAddActivity.class));
	}
}
