package com.symevex.ligong.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.symevex.ligong.AppTestCase;
import com.symevex.ligong.activity.CrashActivity;
import com.symevex.ligong.activity.LoginActivity;
import com.symevex.ligong.entity.Member;
import com.symevex.ligong.tools.ExceptionHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ApplicationTest extends AppTestCase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aCrashSavesTheLogClosesTheScreensAndShowsIt() throws Exception {
		ExceptionHandler handler = (ExceptionHandler) Thread.getDefaultUncaughtExceptionHandler();
		handler.setFileDirs(folder.getRoot().getPath() + "/log_log/");
		LoginActivity login = open(intent(LoginActivity.class));

		Thread worker = new Thread(() -> {
			throw new IllegalStateException("worker failed");
		});
		worker.start();
		worker.join();

		assertTrue(login.isFinishing());
		String log = new String(Files.readAllBytes(new File(folder.getRoot(), "log_log/logs").toPath()), "UTF-8");
		assertTrue(log, log.contains("IllegalStateException: worker failed"));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(log, started.getStringExtra("msg"));
		CrashActivity crash = open(started);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(log, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(crash::isFinishing);
	}

	@Test
	public void settingsAreReadBackAfterARestartAndClearMemberLogsOut() {
		MyApplicationHelper helper = MyApplicationHelper.getInstance();
		helper.setUserName("2021001");
		helper.setPassword("abc123");
		helper.setRememberUserName(true);
		helper.setRememberPassword(true);
		helper.setAutoLogin(true);
		helper.setFirstBoot(false);
		helper.setFavorite("软件工程师");
		Member member = new Member();
		helper.setMember(member);
		helper.setLogin(true);

		helper.initApplicationParam();

		assertEquals("2021001", helper.getUserName());
		assertEquals("abc123", helper.getPassword());
		assertTrue(helper.isRememberUserName() && helper.isRememberPassword() && helper.isAutoLogin());
		assertFalse(helper.isFirstBoot());
		assertEquals("软件工程师", helper.getFavorite());
		assertSame(member, helper.getMember());
		helper.clearMember();
		assertFalse(helper.isLogin());
		assertNull(helper.getMember());
	}

	@Test
	public void guidePagesPageThroughTheirViews() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<View> pages = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			pages.add(new TextView(host));
		}
		ViewPager pager = new ViewPager(host);
		pager.setAdapter(new GuidePageAdapter(pages));
		host.setContentView(pager);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, pager.getCurrentItem());
		assertSame(pager, pages.get(0).getParent());
		pager.setCurrentItem(2, false);
		assertSame(pager, pages.get(2).getParent());
		assertNull(pages.get(0).getParent());
	}
}
