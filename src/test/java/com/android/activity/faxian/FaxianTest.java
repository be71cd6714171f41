/*
 * Checks the three discover screens against canned server replies: the headlines list, the school
 * news with a header filled from the top items, and the education news whose channels come from
 * the navigate reply. Other tests cover an empty headline list followed by pull-to-load paging,
 * which cover images the school news fetches, and how hiding a channel in the editor changes which
 * channel's list is requested. Each test signs in and sets its replies before starting the screen
 * that sends the matching requests.
 */
package com.android.activity.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.appoin.SignedInTest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.activity.EditNewsItem;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** Discover opens the headlines, the school's news and the education news, each filled from the server. */
public class FaxianTest extends SignedInTest {

	/**
	 * Skips the list's header views, so the row read is the first data row; with one header, the
	 * title comes from row 1.
	 */
	private static String firstTitle(ListView list, int titleId) {
		return ((TextView) row(list, list.getHeaderViewsCount()).findViewById(titleId)).getText().toString();
	}

	@Test
	public void headlinesSchoolNewsAndEducationNews() throws Exception {
		signIn("");
		reply("/ijinbu/app/eduPlayImgIService/history", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"title\":\"全市中考改革\","
				+ "\"content\":\"新方案发布\",\"uploadTime\":\"2024-05-01 08:00\",\"top\":5}]}}");
		FaxianInformationActivity headlines = start(FaxianInformationActivity.class, new Intent());
		assertEquals("全市中考改革", firstTitle(headlines.findViewById(R.id.lv_information), R.id.tv_title));
		assertEquals(View.GONE, headlines.findViewById(R.id.ib_back).getVisibility()); // the list reaches the bottom

		reply("/ijinbu/app/schoolInformations/top", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"title\":\"春季运动会\",\"covers\":[\"/img/1.jpg\"]}]}");
		reply("/ijinbu/app/schoolInformations/list", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"title\":\"校园开放日\",\"covers\":[]}]}}");
		FaxianNewSchoolActivity school = start(FaxianNewSchoolActivity.class, new Intent());
		ListView news = school.findViewById(R.id.lv_faxian);
		// No reply in this test carries s1, so the school id sent with the list request comes from
		// the sign-in.
		assertEquals("s1", field(request("/schoolInformations/list"), "schoolId"));
		// The single top item fills exactly one header view, and that header shows the top item's
		// title.
		assertEquals(1, news.getHeaderViewsCount());
		assertEquals("春季运动会", ((TextView) school.findViewById(R.id.title)).getText().toString());

		reply("/ijinbu/app/eduInformations/navigate", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"n1\",\"catname\":\"教育政策\"}]}");
		reply("/ijinbu/app/eduInformations/list", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"title\":\"双减一年回顾\",\"source\":\"教育报\",\"covers\":[]}]}}");
		FaxianNewsEduActivity edu = start(FaxianNewsEduActivity.class, new Intent());
		// The header title is fixed text; no reply in this test supplies it.
		assertEquals("教育资讯", ((TextView) edu.findViewById(R.id.header_title)).getText().toString());
		// The list request asks for the first channel from the navigate reply, n1.
		assertEquals("n1", field(request("/eduInformations/list"), "navigateId"));
		assertEquals("双减一年回顾", firstTitle(edu.findViewById(R.id.lv_news), R.id.news_title));
	}

	@Test
	public void noHeadlinesYetThenAPullLoadsTheNextPage() throws Exception {
		signIn("");
		// A null data list leaves the empty view showing.
		reply("/ijinbu/app/eduPlayImgIService/history", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":null}}");
		FaxianInformationActivity headlines = start(FaxianInformationActivity.class, new Intent());
		assertEquals(View.VISIBLE, headlines.findViewById(R.id.empty_view).getVisibility());

		reply("/ijinbu/app/eduPlayImgIService/history", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"title\":\"全市中考改革\","
				+ "\"content\":\"新方案发布\",\"uploadTime\":\"2024-05-01 08:00\",\"top\":5}]}}");
		// Dragging the pull view up by 300 pixels loads the next page; the first load counts as
		// page 1, so this request sends pageNo 2.
		drag(headlines.findViewById(R.id.infomation_pullview), -300);
		settle();
		assertEquals("2", field(request("/eduPlayImgIService/history"), "pageNo"));
		assertEquals("全市中考改革", firstTitle(headlines.findViewById(R.id.lv_information), R.id.tv_title));

		// A page with null data still moves the counter on, to 3, and the rows already shown stay
		// in place.
		reply("/ijinbu/app/eduPlayImgIService/history", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":null}}");
		drag(headlines.findViewById(R.id.infomation_pullview), -300);
		settle();
		assertEquals("3", field(request("/eduPlayImgIService/history"), "pageNo"));
		assertEquals("全市中考改革", firstTitle(headlines.findViewById(R.id.lv_information), R.id.tv_title));
	}

	@Test
	public void schoolNewsLoadsOnlyCoverImagesOneOrSeveral() throws Exception {
		signIn("");
		// Three items with zero, one and two covers, each also carrying a page url, so the test
		// can tell which urls get fetched.
		reply("/ijinbu/app/schoolInformations/list", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[{\"title\":\"校园开放日\","
				+ "\"url\":\"/news/open.html\",\"covers\":[]},{\"title\":\"春季运动会\",\"url\":\"/news/sports.html\",\"covers\":[\"/img/sports.jpg\"]},"
				+ "{\"title\":\"家长会\",\"url\":\"/news/meet.html\",\"covers\":[\"/img/meet1.jpg\",\"/img/meet2.jpg\"]}]}}");
		start(FaxianNewSchoolActivity.class, new Intent());
		// the image loader fetches on threads of its own, behind what earlier screens asked of it
		for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end
				&& (request("/img/sports.jpg") == null || request("/img/meet2.jpg") == null);) settle();
		// Both the single cover and the second of two covers are requested, while the article page
		// url is never fetched by the list.
		assertNotNull(request("/img/sports.jpg"));
		assertNotNull(request("/img/meet2.jpg"));
		assertNull(request("/news/open.html"));
	}

	@Test
	public void aChannelHiddenInTheEditorTakesItsPageAlong() throws Exception {
		signIn("");
		// Three channels; hiding the second one should move the third into the second tab.
		reply("/ijinbu/app/eduInformations/navigate", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"n1\",\"catname\":\"教育政策\"},"
				+ "{\"id\":\"n2\",\"catname\":\"校园安全\"},{\"id\":\"n3\",\"catname\":\"家庭教育\"}]}");
		reply("/ijinbu/app/eduInformations/list", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"data\":[]}}");
		FaxianNewsEduActivity edu = start(FaxianNewsEduActivity.class, new Intent());
		// Robolectric only records the editor intent, so the test captures it and starts
		// EditNewsItem with it by hand.
		tap(edu.findViewById(R.id.add));
		Intent toEditor = shadowOf(edu).getNextStartedActivity();
		EditNewsItem editor = start(EditNewsItem.class, toEditor);
		// Puts the editor into editing before the grid click, which hides a channel in that state.
		tap(editor.findViewById(R.id.editnews));
		GridView channels = editor.findViewById(R.id.currentGrid);
		channels.performItemClick(row(channels, 1), 1, 1); // hides 校园安全
		editor.onBackPressed();
		// Robolectric does not pass results between activities by itself, so the editor's result
		// code and intent are handed back to the news screen as an onActivityResult would.
		shadowOf(edu).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		settle();
		// the second tab is now 家庭教育, and so is its page
		boolean asked = false;
		// Scans every recorded request, not only the latest one, because other list requests may
		// come before or after the one for n3.
		for (RecordedRequest sent : server.requests()) {
			if (sent.getPath().endsWith("/eduInformations/list") && "n3".equals(field(sent, "navigateId"))) asked = true;
		}
		assertTrue(asked);
	}
}
