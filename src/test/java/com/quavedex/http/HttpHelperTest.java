/*
 * Runs the app's request layer end to end against the backend process, with one server for the
 * whole class. Each test builds a task from a BaseTask factory, fills its params, and hands it to
 * run(), which swaps in a listener and pumps the main looper until that listener has fired. The
 * tests cover a login that succeeds, a login the server refuses, the no-network path (checked with
 * a local socket that must see no connection) and a multipart picture upload whose answered URL is
 * fetched back.
 */
package com.quavedex.http;

import android.content.Context;
import android.net.ConnectivityManager;

import com.quavedex.AppContext;
import com.quavedex.Backend;
import com.quavedex.entity.LoginUserEntity;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.listener.ResponseListener;
import com.loopj.android.http.RequestParams;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's request layer (BaseTask factories through HttpHelper) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	/**
	 * Started once per class, not per test, so every test shares one server and its seeded data;
	 * none of these tests changes an account's password.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		Backend.start();
	}

	@AfterClass
	public static void stopBackend() {
		Backend.stop();
	}

	/** Runs a task and returns {succeeded, the response entity}. */
	private static Object[] run(BaseTask<?> task) throws InterruptedException {
		// outcome[0] stays null until either callback runs, and run's wait polls exactly that;
		// args[1] is taken as the response entity in both callbacks.
		final Object[] outcome = new Object[2];
		task.responseListener = new ResponseListener() {
			public void onSuccess(Object... args) {
				outcome[0] = true;
				outcome[1] = args[1];
			}

			public void onFail(Object... args) {
				outcome[0] = false;
				outcome[1] = args[1];
			}
		};
		task.exec();
		// Backend.until idles the Robolectric main looper between checks, so callbacks posted
		// there get to run; it throws AssertionError after 30 s if neither callback has fired.
		Backend.until(() -> outcome[0] != null);
		return outcome;
	}

	/**
	 * Every login here is for the same seeded account; only the password differs between tests.
	 */
	private static BaseTask<LoginUserEntity> login(String password) {
		BaseTask<LoginUserEntity> task = BaseTask.getLoginTask();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", "13800000001");
		params.put("password", password);
		task.params = params;
		return task;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void loginWithRightPasswordAnswersTheUser() throws Exception {
		Object[] outcome = run(login("manager123"));
		assertEquals(true, outcome[0]);
		LoginUserEntity user = ((ResponseEntity<LoginUserEntity>) outcome[1]).obj;
		assertFalse(user.token.isEmpty());
		assertFalse(user.uid.isEmpty());
		assertEquals(2, user.identity);
	}

	@Test
	public void loginWithWrongPasswordFailsWithServerMessage() throws Exception {
		Object[] outcome = run(login("wrong"));
		assertEquals(false, outcome[0]);
		ResponseEntity<?> response = (ResponseEntity<?>) outcome[1];
		assertNotEquals(HttpResultCode.RESULT_OK, response.result);
		assertFalse(response.message.isEmpty());
		// Ruling out this literal message, together with the non-OK result, means the failure
		// carries a message other than that fallback text.
		assertNotEquals("JSONException!", response.message);
	}

	@Test
	public void withoutNetworkFailsLocallyAndSendsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the task must fail on its own. Its url is repointed at a socket
		// that listens but is never served, so a request that did go out would leave a pending
		// connection there.
		shadowOf(cm).setActiveNetworkInfo(null);
		try (ServerSocket socket = new ServerSocket(0)) {
			BaseTask<LoginUserEntity> task = login("manager123");
			task.url = "http://127.0.0.1:" + socket.getLocalPort() + "/api/user/dologin";
			Object[] outcome = run(task);
			assertEquals(false, outcome[0]);
			assertEquals(HttpResultCode.RESULT_NET_ERROR, ((ResponseEntity<?>) outcome[1]).result);
			// After the failure is reported, accept waits at most 300 ms; a connection arriving
			// means a request was sent anyway, and the timeout exception is the expected outcome.
			socket.setSoTimeout(300);
			try {
				socket.accept();
				fail("a request was sent");
			} catch (SocketTimeoutException expected) {
			}
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pictureUploadStoresTheFileAndAnswersItsUrl() throws Exception {
		// The upload needs a valid token, so one is taken from a real login against the same
		// server.
		String token = ((ResponseEntity<LoginUserEntity>) run(login("manager123"))[1]).obj.token;
		File picture = File.createTempFile("pic", ".jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write("picture bytes".getBytes("UTF-8"));
		}
		BaseTask<QueryEntity> task = BaseTask.getUploadPicTask();
		task.requestParams = new RequestParams();
		task.requestParams.put("token", token);
		// The file goes as a multipart part under the field name picurl with a generic binary
		// content type.
		task.requestParams.put("picurl", picture, "application/octet-stream");
		Object[] outcome = run(task);
		assertEquals(true, outcome[0]);
		QueryEntity uploaded = ((ResponseEntity<QueryEntity>) outcome[1]).obj;
		// The answered picurl is an absolute URL on the backend; cutting off Backend.url leaves
		// its path, which must serve exactly the bytes written to the temp file.
		assertEquals("picture bytes", Backend.get(uploaded.picurl.substring(Backend.url.length())));
	}
}
