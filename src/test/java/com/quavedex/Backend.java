package com.quavedex;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the backend replacement (stubs/server) as its own process on a free port,
 * points StringUtils.formatApi at it through the quavedex.api property, and drives the main
 * looper until a condition holds.
 */
public class Backend {

	private static Process process;
	public static String url;

	/** Starts a fresh server with the seeded data. */
	public static void start() throws Exception {
		stop();
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "backend.Server", "--port", "0",
				"--seed", new File("stubs/server/seed.json").getAbsolutePath());
		pb.redirectError(ProcessBuilder.Redirect.INHERIT);
		process = pb.start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("LISTENING ")) {
		}
		if (line == null) {
			throw new IllegalStateException("backend did not start");
		}
		url = "http://127.0.0.1:" + line.substring("LISTENING ".length()).trim();
		System.setProperty("quavedex.api", url);
	}

	/** A fresh backend for each test: {@code @Rule public final TestRule backend = Backend.perTest();} */
	public static TestRule perTest() {
		return new ExternalResource() {
			@Override
			protected void before() throws Exception {
				start();
			}

			@Override
			protected void after() {
				stop();
			}
		};
	}

	public static void stop() {
		// Requests the app still has in flight are cancelled, and what other background work
		// (pictures, uploads) still posts is run now, so that no late answer lands on the main
		// looper of the next test.
		if (AppContext.getInstance() != null) {
			AppContext.getInstance().cancelPendingRequests(AppContext.TAG);
			for (int i = 0; i < 10; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
				java.util.concurrent.locks.LockSupport.parkNanos(20_000_000);
			}
		}
		if (process != null) {
			process.destroy();
			process = null;
		}
	}

	/** GET on the server, e.g. the /dev/sms hook; returns the body. */
	public static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		}
	}

	/** Runs the main looper (and its clock) until the condition holds or 30 s have passed. */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}
}
