package com.velsavo.jujianglibs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.ScreenTest;
import com.android.http.request.FabuHomeBookReq;
import com.velsavo.jujianglibs.Common;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** Homework and notices with voice: files and fields in one multipart post, headers taken from a request's text. */
public class BatchUploadTest extends ScreenTest {
	private boolean ok;
	private String msg;

	@Test
	public void filesAndFieldsGoInOnePostWithTheRequestsHeaders() throws Exception {
		Common.setToken("tok1"); // as the login keeps them
		Common.setTeaId("t1");
		Activity screen = start(Activity.class, new Intent());
		reply("/homebook/publshHomeBook.action", "{\"status\":1,\"msg\":\"发布成功\"}");
		File voice = replies.newFile("voice.aac");
		Files.write(voice.toPath(), new byte[] { 1, 2, 3 });
		Map<String, String> fields = new HashMap<>();
		fields.put("classId", "c1");
		// as the homework screen does: the headers are the text of a request between its brackets
		String header = new FabuHomeBookReq().toString();
		// The header argument is the request's text from after its first "[" up to its last
		// character, so "X[a]" gives "a". Only the voice list is given, and its part goes out
		// under the field name "sounds".
		new BatchUpload(null, null, Collections.singletonList(voice), false, screen, "http://www.homework.example/homebook/publshHomeBook.action?",
				(success, text) -> { ok = success; msg = text; }, fields, header.substring(header.indexOf("[") + 1, header.length() - 1)).run();

		assertEquals("发布成功", msg);
		assertTrue(ok);
		RecordedRequest sent = request("/homebook/publshHomeBook.action");
		// The host comes from the absolute URL given here.
		assertEquals("www.homework.example", sent.getHeader("Host"));
		assertEquals("tok1", sent.getHeader("token"));
		assertEquals("t1", sent.getHeader("teaId"));
		String body = sent.getBody().readUtf8();
		assertTrue(body, body.contains("name=\"sounds\"; filename=\""));
		// Each field is a plain form-data part: its name line, a blank line, then the value.
		assertTrue(body, body.contains("name=\"classId\"\r\n\r\nc1\r\n"));
	}
}
