package com.velsavo.jujianglibs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.ScreenTest;
import com.android.activity.attendance.model.SchoolDepartBean;
import com.android.activity.classlist.model.ClassAlbumInfoResult;
import com.android.http.reply.GetSchoolDepartmentsReq;
import com.android.http.request.FabuHomeBookReq;
import com.android.http.request.GetClassAlbumListReq;
import com.google.gson.reflect.TypeToken;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.activity.LoginConflictActivity;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.req.BaseRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** The request path under every job: request classes to the server through DoNetWork, and the replies back to the screens. */
public class DoNetWorkTest extends ScreenTest {
	private Activity screen;
	/**
	 * Boxed so that null can mean the callback has not run; assertFalse on a null value fails with
	 * a NullPointerException when it is unboxed.
	 */
	private Boolean ok;
	/**
	 * What the callback received: a parsed reply, an EmptyBean with the server's message, or a
	 * plain message string, depending on the case.
	 */
	private Object data;

	@Before
	public void open() throws Exception {
		// Set before every test because each request is expected to carry them as the token and
		// teaId headers.
		Common.setToken("tok1");
		Common.setTeaId("t1");
		screen = start(Activity.class, new Intent());
	}

	private void send(Class<?> cls, BaseRequest req) throws Exception {
		new DoNetWork(screen, null, cls, req, (success, t) -> { ok = success; data = t; }).request(false);
		// Lets the request thread finish and the main looper deliver the callback before the
		// assertions read ok and data.
		settle();
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when no dialog has been shown in this test.
		return dialog == null ? null : texts(dialog.getWindow().getDecorView());
	}

	/**
	 * Joins the text of every TextView depth first, each followed by "|". Views showing A and B
	 * give "A|B|", so contains("X|") matches a view whose text ends in X.
	 */
	private static String texts(android.view.View view) {
		String out = view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() + "|" : "";
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out += texts(((android.view.ViewGroup) view).getChildAt(i));
		}
		return out;
	}

	@Test
	public void aRelativeRequestIsPostedToTheAppServerSignedAndItsReplyParsed() throws Exception {
		reply("/ijinbu/brand/getPhotoAlbumList", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":7,\"name\":\"春游\"}]}");
		GetClassAlbumListReq req = new GetClassAlbumListReq();
		req.classId = "c1";
		// SignGetter sets the request's sign from its fields, and the sign header carries it.
		SignGetter.setSign(req);
		send(ClassAlbumInfoResult.class, req);

		RecordedRequest sent = request("/ijinbu/brand/getPhotoAlbumList");
		assertEquals("POST", sent.getMethod());
		assertEquals("www.app-server.example", sent.getHeader("Host"));
		assertEquals("c1", field(sent, "classId"));
		assertEquals("8e53d83061f94324ecbbc3856a6662c6", sent.getHeader("sign")); // md5 of the sorted fields, "classIdc1"
		assertEquals("tok1", sent.getHeader("token"));
		assertEquals("t1", sent.getHeader("teaId"));
		assertEquals("1", sent.getHeader("appType"));
		assertTrue(ok);
		assertEquals("春游", ((ClassAlbumInfoResult) data).getResult().get(0).getName());

		// requestResult hands the callback the reply's result alone, here as a list
		reply("/ijinbu/app/public/schoolDeparts", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":3,\"fullName\":\"教务处\"}]}");
		GetSchoolDepartmentsReq departs = new GetSchoolDepartmentsReq();
		departs.schoolId = "s1";
		// A Gson TypeToken passes the generic List type, which a Class object cannot express, so
		// the result array parses into SchoolDepartBean items.
		new DoNetWork(screen, null, new TypeToken<List<SchoolDepartBean>>() {}.getType(), departs,
				(success, t) -> { ok = success; data = t; }).requestResult(false, "");
		settle();
		assertTrue(ok);
		assertEquals("教务处", ((List<SchoolDepartBean>) data).get(0).getFullName());
	}

	@Test
	public void anAbsoluteUrlIsKeptAndFileFieldsGoAsMultipartParts() throws Exception {
		reply("/homebook/publshHomeBook.action", "{\"status\":1,\"msg\":\"ok\"}");
		File image = replies.newFile("poem.jpg");
		Files.write(image.toPath(), new byte[] { 1, 2, 3 });
		FabuHomeBookReq req = new FabuHomeBookReq();
		req.classId = "c1";
		req.content = "recite";
		req.image = image.getAbsolutePath();
		send(EmptyBean.class, req);

		RecordedRequest sent = request("/homebook/publshHomeBook.action");
		assertEquals("POST", sent.getMethod());
		// This request class holds an absolute URL on another host, so the post goes there rather
		// than to the app server.
		assertEquals("www.school-api.example", sent.getHeader("Host"));
		assertTrue(sent.getHeader("Content-Type").startsWith("multipart/form-data"));
		assertEquals("tok1", sent.getHeader("token"));
		// clone() reads a copy and leaves the recorded body buffer unconsumed.
		String body = sent.getBody().clone().readUtf8();
		// The regex lets other part header lines sit between the name line and the blank line
		// before the value.
		assertTrue(body, body.matches("(?s).*name=\"classId\"\r\n.*\r\n\r\nc1\r\n.*"));
		assertTrue(body, body.contains("name=\"image\"; filename=\"poem.jpg\""));
		// A file field left unset adds no part.
		assertFalse(body, body.contains("name=\"sound\""));
		assertTrue(ok);
	}

	@Test
	public void otherStatusesFailWithTheServersMessageOrTheForcedLogout() throws Exception {
		reply("/ijinbu/brand/getPhotoAlbumList", "{\"status\":2,\"msg\":\"班级不存在\"}");
		GetClassAlbumListReq req = new GetClassAlbumListReq();
		req.classId = "c9";
		send(ClassAlbumInfoResult.class, req);
		assertFalse(ok);
		// On a failure status the data is an EmptyBean holding the server's msg, and the same text
		// shows in a dialog.
		assertEquals("班级不存在", ((EmptyBean) data).getMsg());
		assertTrue(dialogText(), dialogText().contains("班级不存在|"));
		// Status 2 starts no screen; only status 3 below does.
		assertNull(shadowOf(screen).getNextStartedActivity());

		// status 3: the account was signed in elsewhere
		reply("/ijinbu/brand/getPhotoAlbumList", "{\"status\":3,\"msg\":\"账号已在别处登录\"}");
		send(ClassAlbumInfoResult.class, req);
		assertFalse(ok);
		Intent logout = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginConflictActivity.class.getName(), logout.getComponent().getClassName());
		// Status 3 starts the login conflict screen, with the server's message as its extra.
		assertEquals("账号已在别处登录", logout.getStringExtra("message"));
	}

	@Test
	public void aMissingPathOrNoNetworkReportsFailure() throws Exception {
		GetClassAlbumListReq req = new GetClassAlbumListReq();
		req.classId = "c1";
		send(ClassAlbumInfoResult.class, req); // no reply written: the server answers 404
		assertNotNull(request("/ijinbu/brand/getPhotoAlbumList"));
		assertFalse(ok);
		// The 404 reaches the callback as a plain string, not as a bean.
		assertEquals("服务不可用", data);
		assertTrue(dialogText(), dialogText().contains("服务不可用|"));

		ConnectivityManager cm = (ConnectivityManager) screen.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		int sent = server.requests().size();
		// Reset so that a stale false from the first call cannot satisfy the check below.
		ok = null;
		send(ClassAlbumInfoResult.class, req);
		assertFalse(ok);
		assertEquals("亲，您的网络不给力!", data);
		// With no active network nothing reaches the server: the request count is unchanged.
		assertEquals(sent, server.requests().size());
	}

	@Test
	public void anUploadTheServerAnswers404ReportsTheServiceUnavailableLikeOtherRequests() throws Exception {
		File image = replies.newFile("poem.jpg");
		Files.write(image.toPath(), new byte[] { 1, 2, 3 });
		FabuHomeBookReq req = new FabuHomeBookReq();
		req.classId = "c1";
		req.content = "recite";
		req.image = image.getAbsolutePath();
		send(EmptyBean.class, req); // no reply written: the server answers 404
		assertNotNull(request("/homebook/publshHomeBook.action"));
		assertFalse(ok);
		// The multipart path reports a 404 with the same message as a plain post.
		assertEquals("服务不可用", data);
	}

	@Test
	public void aBlankReplyFailsAsBadData() throws Exception {
		reply("/ijinbu/brand/getPhotoAlbumList", "\n"); // a body of one line break
		GetClassAlbumListReq req = new GetClassAlbumListReq();
		req.classId = "c1";
		send(ClassAlbumInfoResult.class, req);
		assertFalse(ok);
		// A body with no JSON in it fails with 数据异常 instead of a parsed bean.
		assertEquals("数据异常", data);
	}
}
