package com.velsavo.jujianglibs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.ScreenTest;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.model.FileInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** The attachment upload of the image, voice and video pickers: one file a request to the batch upload. */
public class FileUploadUtilTest extends ScreenTest {
	private Boolean ok;
	private List<FileInfo> files;

	private void upload(Activity screen, File file) throws Exception {
		// With the NOTIFY module the form sends uploadType 6, as checked below.
		FileUploadUtil util = new FileUploadUtil(screen, null, null, file, null, null, FileUploadUtil.FileUploadModule.NOTIFY);
		util.setOnFileUploadCallBack(new FileUploadUtil.OnFileUploadCallBack() {
			public void onUploadStart(Object tag) {}
			public void onUploadFinish(Object tag) {}
			public void onUploadProgress(float progress, long total, Object tag) {}
			public void onUploadResponse(boolean success, List<FileInfo> result, Object tag) {
				ok = success;
				files = result;
			}
		});
		CountDownLatch sent = new CountDownLatch(1);
		// The shared client's dispatcher calls this when it has no running or queued calls, which
		// ends the wait below; each upload gets a new latch.
		OkHttpUtils.getOkHttpClient().dispatcher().setIdleCallback(sent::countDown);
		// AsyncTask work now runs on the calling thread as soon as it is executed.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		util.upload();
		settle();
		assertTrue(sent.await(10, TimeUnit.SECONDS));
		// A second settle delivers what the finished call posted back to the main looper.
		settle();
	}

	@Test
	public void aFileGoesToTheBatchUploadAndItsStoredInfoComesBack() throws Exception {
		Common.setToken("tok1");
		Common.setSchoolId("s1");
		Activity screen = start(Activity.class, new Intent());
		File voice = replies.newFile("voice.aac");
		Files.write(voice.toPath(), new byte[] { 1, 2, 3 });
		reply("/ijinbu/app/public/batchUpload", "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"f1\",\"name\":\"voice.aac\",\"url\":\"/upload/f1.aac\"}]}");
		upload(screen, voice);

		RecordedRequest sent = request("/ijinbu/app/public/batchUpload");
		assertEquals("www.app-server.example", sent.getHeader("Host"));
		assertEquals("tok1", sent.getHeader("token"));
		// The school id set above goes out as a header beside the token.
		assertEquals("s1", sent.getHeader("schoolId"));
		assertEquals("05dd9fd0b9c0908e8c462c7b61b0b5ae", sent.getHeader("sign")); // md5 of "uploadType=6"
		String body = sent.getBody().readUtf8();
		assertTrue(body, body.contains("name=\"file\"; filename=\"voice.aac\""));
		assertTrue(body, body.matches("(?s).*name=\"uploadType\"\r\n.*\r\n\r\n6\r\n.*"));
		assertTrue(ok);
		assertEquals("/upload/f1.aac", files.get(0).getUrl());

		// a refusal is shown with the server's message
		reply("/ijinbu/app/public/batchUpload", "{\"status\":0,\"msg\":\"文件过大\"}");
		upload(screen, voice);
		assertFalse(ok);
		// A status 0 reply fails the upload and shows the server's msg as a toast.
		assertEquals("文件过大", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReplyThatIsNoJsonFailsTheUpload() throws Exception {
		Activity screen = start(Activity.class, new Intent());
		File voice = replies.newFile("voice.aac");
		Files.write(voice.toPath(), new byte[] { 1, 2, 3 });
		reply("/ijinbu/app/public/batchUpload", "<html>upstream error</html>");
		upload(screen, voice);
		assertFalse(ok);
		// A body that is not JSON fails with the toast 失败 rather than a server message.
		assertEquals("失败", ShadowToast.getTextOfLatestToast());
	}
}
