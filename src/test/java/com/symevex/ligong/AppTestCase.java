/*
 * Base for Robolectric tests that drive real activities against the local CareerServer, started
 * once per class. Before each test it clears static session data and push flags. Helpers open
 * activities from intents, follow the activity the app started last, and poll the main looper
 * until background replies land. answering swaps in a one-body server for the span of an action. A
 * CountDownLatch gate can hold that reply back, so a test can observe state before the worker's
 * message is handled.
 */
package com.symevex.ligong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.symevex.ligong.activity.HomeActivity;
import com.symevex.ligong.activity.LoginActivity;
import com.symevex.ligong.activity.R;
import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.CareerServer;

/** Runs the app under Robolectric against the stand-in server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/** What a server gives when it fails: an error page, not JSON. */
	protected static final String ERROR_PAGE = "<html><body>Server Error</body></html>";
	/** A detail answer whose row is the server's failure marker. */
	protected static final String FAILED_ROW = "{\"rowcount\":1,\"rows\":[{\"result\":\"search_failure\"}]}";

	/**
	 * Must be running before any test calls answering, which stops and restarts it.
	 */
	@BeforeClass
	public static void startServer() throws IOException {
		CareerServer.start();
	}

	/** Each test is a new process: nothing is left in the session from the one before. */
	@Before
	public void newSession() {
		SessionApp.uid = null;
		SessionApp.enterpriseFulltimeTop5Data = SessionApp.enterpriseFulltimeTop50Data = null;
		SessionApp.enterpriseParttimeTop5Data = SessionApp.enterpriseParttimeTop50Data = null;
		SessionApp.employmentFulltimeTop5Data = SessionApp.employmentFulltimeTop50Data = null;
		SessionApp.employmentParttimeTop5Data = SessionApp.employmentParttimeTop50Data = null;
		// The three push flags are static as well, so without this one test's flags would carry
		// into the next.
		Constants.pushjob_enterprise = Constants.pushjob_employment = Constants.mymessage_pushjob = false;
	}

	/** Idles the main looper until the condition holds: the app's worker threads answer in the background. */
	protected static void await(BooleanSupplier condition) {
		// Allows 15 seconds overall. Each pass first runs whatever the workers posted to the main
		// looper, then checks, so a condition met by a posted message is seen on that same pass.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** While the action runs, every call is answered with that body in place of the stand-in's. */
	protected static void answering(String body, Runnable action) throws IOException {
		// A latch of zero is already open, so replies go out at once.
		answering(body, new CountDownLatch(0), action);
	}

	/** As above, each answer held back until the gate opens. */
	protected static void answering(String body, CountDownLatch gate, Runnable action) throws IOException {
		CareerServer.stop();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			try {
				// Runs on the HTTP server's thread, so blocking here delays only the reply, never
				// the main looper.
				gate.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length sent is the UTF-8 byte count, not the character count, so bodies holding
			// Chinese text are framed correctly.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		try {
			action.run();
		} finally {
			server.stop(0);
			CareerServer.start();
		}
	}

	/** Opens the gate and waits, without running the main looper, until a worker thread has posted to it. */
	protected static void release(CountDownLatch gate) {
		// Only waits until the main looper holds a queued message, without running it, so the
		// caller can assert state before that message is handled.
		gate.countDown();
		long end = System.currentTimeMillis() + 15000;
		while (shadowOf(Looper.getMainLooper()).isIdle()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.yield();
		}
	}

	/**
	 * Opens the list screen while the server holds back its one-row answer: the row reaches the list's
	 * adapter only when the main thread handles the worker's message.
	 */
	protected static void assertTheRowArrivesOnTheMainThread(String oneRow, Intent screen, int listId) throws IOException {
		CountDownLatch gate = new CountDownLatch(1);
		answering(oneRow, gate, () -> {
			ListView list = open(screen).findViewById(listId);
			release(gate);
			// Zero here proves the worker thread did not add the row itself. await then idles the
			// looper, and the row appears.
			assertEquals(0, list.getAdapter().getCount());
			await(() -> list.getAdapter().getCount() == 1);
		});
	}

	/** Waits for that toast, then forgets the toasts shown so far. */
	protected static void awaitToast(String text) {
		await(() -> text.equals(toast()));
		// Resetting means a later awaitToast for the same text cannot match this toast again.
		ShadowToast.reset();
	}

	protected static boolean progressShown() {
		// Looks only at the latest dialog and expects one to exist.
		return ShadowDialog.getLatestDialog().isShowing();
	}

	/** Builds, creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> controller(Intent intent) {
		try {
			// The activity class is read from the intent's component, so intents built by intent()
			// and intents captured from the app both work.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static <T extends Activity> T open(Intent intent) {
		return AppTestCase.<T>controller(intent).get();
	}

	/** The activity that the app started last, started in its turn. */
	protected static <T extends Activity> T follow() {
		// getNextStartedActivity removes the intent it returns, so each started activity is
		// followed once. A second call sees the next one, or null.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return open(intent);
	}

	protected static <T extends Activity> T click(Activity activity, int id) {
		// performClick returns true only when a click listener ran, so a view without one fails
		// here before follow.
		assertTrue(activity.findViewById(id).performClick());
		return follow();
	}

	protected static Intent intent(Class<? extends Activity> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	/** The row view that the list's adapter makes for that position. */
	protected static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row view.
		return list.getAdapter().getView(position, null, list);
	}

	protected static int count(Cursor cursor) {
		int count = cursor.getCount();
		// Closes the cursor after counting, so callers pass a cursor they no longer need.
		cursor.close();
		return count;
	}

	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Types the account and password into the login form. */
	protected static void fill(LoginActivity login, String uid, String pwd) {
		((EditText) login.findViewById(R.id.username)).setText(uid);
		((EditText) login.findViewById(R.id.userpwd)).setText(pwd);
	}

	/** Logs the student in through the login screen and returns the home screen it opens. */
	protected static HomeActivity login(String uid, String pwd) {
		LoginActivity login = open(intent(LoginActivity.class));
		fill(login, uid, pwd);
		login.findViewById(R.id.login).performClick();
		// Waits until LoginActivity is finishing, then opens the activity it started last, cast to
		// HomeActivity by the return type.
		await(login::isFinishing);
		return follow();
	}
}
