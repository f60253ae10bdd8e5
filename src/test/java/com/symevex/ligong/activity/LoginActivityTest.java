package com.symevex.ligong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import com.symevex.ligong.AppTestCase;
import com.symevex.ligong.finals.SessionApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.CareerServer;

public class LoginActivityTest extends AppTestCase {

	@Test
	public void launcherOpensTheLoginFormWithTheRememberedAccount() {
		RuntimeEnvironment.getApplication().getSharedPreferences("pre_user", 0).edit()
				.putString("userName", "2021001").putString("userPwd", "abc123").commit();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

		LoginActivity login = open(launch);

		assertEquals("2021001", text(login, R.id.username));
		assertEquals("abc123", text(login, R.id.userpwd));
		assertTrue(((CheckBox) login.findViewById(R.id.account_checkbox)).isChecked());
		assertTrue(shown(login, R.id.login));
	}

	@Test
	public void withoutNetworkTheScreenSaysSoAndCloses() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		LoginActivity login = open(intent(LoginActivity.class));

		assertEquals(app.getString(R.string.net_error), toast());
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginKeepsTheCountsAndTheRememberedAccountAndOpensHome() {
		LoginActivity login = open(intent(LoginActivity.class));
		fill(login, "2021001", "abc123");
		((CheckBox) login.findViewById(R.id.account_checkbox)).setChecked(true);

		login.findViewById(R.id.login).performClick();
		await(login::isFinishing);

		assertEquals("登录成功!", toast());
		assertEquals("2021001", SessionApp.uid);
		assertEquals(6, SessionApp.enterprise_fulltimeRows);
		assertEquals(6, SessionApp.office_internRows);
		assertEquals(3, SessionApp.informationRows);
		assertEquals(2, SessionApp.myMsgRows);
		assertEquals("2021001", login.getSharedPreferences("pre_user", 0).getString("userName", ""));
		assertTrue(follow() instanceof HomeActivity);
	}

	@Test
	public void wrongPasswordAndEmptyFieldsAreRefused() {
		LoginActivity login = open(intent(LoginActivity.class));
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入账号", toast());
		fill(login, "2021001", "");
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入密码", toast());

		fill(login, "2021001", "wrong");
		login.findViewById(R.id.login).performClick();
		awaitToast("登录失败!");
		assertTrue(!login.isFinishing());
	}

	@Test
	public void serverDownShowsTheNetworkToast() throws Exception {
		LoginActivity login = open(intent(LoginActivity.class));
		fill(login, "2021001", "abc123");
		CareerServer.stop();
		try {
			login.findViewById(R.id.login).performClick();
			awaitToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
		} finally {
			CareerServer.start();
		}
	}

	@Test
	public void aLoginErrorOrAnErrorPageShowsTheNetworkToastAndClosesTheProgress() throws Exception {
		for (String answer : new String[] { "{\"result\":\"login_error\"}", ERROR_PAGE }) {
			LoginActivity login = open(intent(LoginActivity.class));
			fill(login, "2021001", "abc123");
			answering(answer, () -> {
				login.findViewById(R.id.login).performClick();
				awaitToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
			});
			assertFalse(progressShown());
		}
	}
}
