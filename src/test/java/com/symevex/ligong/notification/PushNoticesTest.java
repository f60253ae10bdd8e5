package com.symevex.ligong.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.symevex.ligong.AppTestCase;
import com.symevex.ligong.activity.EmploymentJobDetailActivity;
import com.symevex.ligong.activity.EmploymentPushJobActivity;
import com.symevex.ligong.activity.EnterpriseJobDetailActivity;
import com.symevex.ligong.activity.EnterprisePushJobActivity;
import com.symevex.ligong.activity.R;
import com.symevex.ligong.entity.PushJobListBean;
import com.symevex.ligong.finals.Constants;
import com.symevex.ligong.finals.SessionApp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PushNoticesTest extends AppTestCase {

	private static final String ONE_PUSHED = "{\"rowcount\":1,\"rows\":[{\"positionid\":201,\"positiontype\":\"全职\","
			+ "\"company\":\"华信软件有限公司\",\"position\":\"行政助理\",\"major\":\"行政管理\",\"createtime\":\"2026-11-03\"}]}";

	/**
	 * Polls the three push lists for the student as the service's timer does, one after the other: under
	 * Robolectric a broadcast is delivered with the intent object itself, which the service reuses.
	 */
	private static List<Notification> poll(String uid) {
		SessionApp.uid = uid;
		NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Runnable[] checks = { service::checkMyMessagePushByEnterprise, service::checkPushJobByEnterprise,
				service::checkPushJobByEmployment };
		for (Runnable check : checks) {
			int before = shadowOf(manager).size();
			check.run();
			long end = System.currentTimeMillis() + 1000;
			await(() -> shadowOf(manager).size() > before || System.currentTimeMillis() > end);
		}
		return shadowOf(manager).getAllNotifications();
	}

	private static Map<String, Intent> screens(List<Notification> notifications) {
		Map<String, Intent> screens = new HashMap<String, Intent>();
		for (Notification notification : notifications) {
			Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
			screens.put(intent.getComponent().getClassName(), intent);
		}
		return screens;
	}

	@Test
	public void pushesBecomeOneNotificationPerKindOpeningItsScreen() {
		Map<String, Intent> screens = screens(poll("2021001"));

		assertEquals(3, screens.size());
		String enterprise = screens.get(EnterprisePushJobActivity.class.getName()).getStringExtra("msg");
		assertTrue(enterprise, enterprise.contains("\"positionid\":112"));
		String office = screens.get(EmploymentPushJobActivity.class.getName()).getStringExtra("msg");
		assertTrue(office, office.contains("\"positionid\":213"));
		String message = screens.get(NotificationMessageActivity.class.getName()).getStringExtra("msg");
		assertTrue(message, message.contains("华信软件邀请您参加软件工程师面试。"));
	}

	@Test
	public void aStudentWithNothingPushedGetsNoNotification() {
		assertEquals(0, poll("2021003").size());
	}

	@Test
	public void pushedEnterpriseJobsAreListedAndOpenTheirPost() {
		EnterprisePushJobActivity pushed = open(screens(poll("2021001")).get(EnterprisePushJobActivity.class.getName()));
		ListView list = pushed.findViewById(R.id.listview1);
		await(() -> !progressShown());
		assertEquals(2, list.getAdapter().getCount());

		row(list, 1).performClick();
		Intent detail = shadowOf(pushed).getNextStartedActivity();
		assertEquals(EnterpriseJobDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("112", detail.getStringExtra("positionid"));
	}

	@Test
	public void pushedOfficeJobsAreListedAndOpenTheirPost() {
		EmploymentPushJobActivity pushed = open(screens(poll("2021001")).get(EmploymentPushJobActivity.class.getName()));
		ListView list = pushed.findViewById(R.id.listview1);
		await(() -> !progressShown());
		assertEquals(2, list.getAdapter().getCount());

		row(list, 1).performClick();
		Intent detail = shadowOf(pushed).getNextStartedActivity();
		assertEquals(EmploymentJobDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("213", detail.getStringExtra("positionid"));
	}

	@Test
	public void noPushedJobsLeftCloseTheScreen() {
		SessionApp.uid = "2021003";
		Constants.pushjob_enterprise = Constants.pushjob_employment = true;
		EnterprisePushJobActivity enterprise = open(intent(EnterprisePushJobActivity.class).putExtra("msg", ONE_PUSHED));
		await(enterprise::isFinishing);
		assertEquals("暂无推送数据!", toast());

		EmploymentPushJobActivity office = open(intent(EmploymentPushJobActivity.class).putExtra("msg", ONE_PUSHED));
		await(office::isFinishing);
		assertEquals("暂无推送数据!", toast());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void pushedRowsChangeOnlyOnTheMainThreadAndAnUnreadableAnswerClosesTheScreen() throws Exception {
		SessionApp.uid = "2021001";
		Constants.pushjob_enterprise = Constants.pushjob_employment = true;
		for (Class<? extends Activity> screen : Arrays.asList(EnterprisePushJobActivity.class, EmploymentPushJobActivity.class)) {
			CountDownLatch gate = new CountDownLatch(1);
			answering(ONE_PUSHED.replace("201", "213"), gate, () -> {
				ListView list = open(intent(screen).putExtra("msg", ONE_PUSHED)).findViewById(R.id.listview1);
				release(gate);
				assertEquals("201", ((PushJobListBean) list.getAdapter().getItem(0)).getPositionId());
				await(() -> "213".equals(((PushJobListBean) list.getAdapter().getItem(0)).getPositionId()));
			});
		}
		Constants.pushjob_employment = true;
		answering(ERROR_PAGE, () -> {
			EnterprisePushJobActivity enterprise = open(intent(EnterprisePushJobActivity.class).putExtra("msg", ONE_PUSHED));
			await(enterprise::isFinishing);
			EmploymentPushJobActivity office = open(intent(EmploymentPushJobActivity.class).putExtra("msg", ONE_PUSHED));
			await(office::isFinishing);
			assertEquals("暂无推送数据!", toast());
		});
	}

	@Test
	public void aPushedMessageIsShown() {
		Intent intent = screens(poll("2021001")).get(NotificationMessageActivity.class.getName());

		NotificationMessageActivity message = open(intent);

		assertEquals(intent.getStringExtra("msg"), text(message, R.id.text));
	}
}
