package com.symevex.ligong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.AppTestCase;
import com.symevex.ligong.sqlhelper.DataBaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyMessagesTest extends AppTestCase {

	@Test
	public void unreadCountAndTheTwoKindsOfMessages() {
		new DataBaseHelper(RuntimeEnvironment.getApplication()).addMidToMyMessage("104");
		MyMessageActivity messages = click(login("2021001", "abc123"), R.id.five_lay);

		assertEquals("1", text(messages, R.id.count_num));
		assertTrue(click(messages, R.id.msg_lay) instanceof MyMessageEnterprisePushActivity);
		assertTrue(click(messages, R.id.yymsg_lay) instanceof SubscribeMsgActivity);
	}

	@Test
	public void enterpriseMessagesGreyTheReadOnesAndATapOpensThePost() {
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
		helper.addMidToMyMessage("104");
		login("2021001", "abc123");
		MyMessageEnterprisePushActivity list = open(intent(MyMessageEnterprisePushActivity.class));
		ListView messages = list.findViewById(R.id.listview);
		await(() -> messages.getAdapter().getCount() == 2);

		View read = row(messages, 0);
		assertEquals("青禾食品已收到您的简历。", ((TextView) read.findViewById(R.id.content)).getText().toString());
		assertEquals(Color.GRAY, ((TextView) read.findViewById(R.id.content)).getCurrentTextColor());
		View unread = row(messages, 1);
		assertEquals(Color.BLACK, ((TextView) unread.findViewById(R.id.content)).getCurrentTextColor());

		unread.findViewById(R.id.link_lay).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals("101", detail.getStringExtra("positionid"));
		unread.findViewById(R.id.link_lay).performClick();
		assertEquals(1, count(helper.findPidFromMyMessage("101")));
		EnterpriseJobDetailActivity post = open(detail);
		await(() -> shown(post, R.id.scrollview));
		assertEquals("软件工程师", text(post, R.id.textview15));
	}

	@Test
	public void aStudentWithNoMessagesIsToldSo() {
		login("2021003", "pass03");
		MyMessageEnterprisePushActivity list = open(intent(MyMessageEnterprisePushActivity.class));
		await(list::isFinishing);
		assertEquals("没有消息", toast());
	}

	@Test
	public void bookingMessagesShowDateNumberAndText() {
		login("2021001", "abc123");
		SubscribeMsgActivity list = open(intent(SubscribeMsgActivity.class));
		ListView bookings = list.findViewById(R.id.listview);
		await(() -> bookings.getAdapter().getCount() == 1);

		View row = row(bookings, 0);
		assertEquals("预约消息", text(list, R.id.titlename));
		assertEquals("2026-12-03", ((TextView) row.findViewById(R.id.addDate_tv)).getText().toString());
		assertEquals("（1）", ((TextView) row.findViewById(R.id.reservationId_tv)).getText().toString());
		assertEquals("已预约周老师 2026-12-07 09:00-10:00", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
	}

	@Test
	public void aStudentWithNoBookingsIsToldSo() {
		login("2021004", "pass04");
		SubscribeMsgActivity list = open(intent(SubscribeMsgActivity.class));
		await(list::isFinishing);
		assertEquals("暂时没有预约消息", toast());
	}

	@Test
	public void anUnreadableAnswerIsToldAndClosesTheList() throws Exception {
		answering(ERROR_PAGE, () -> {
			MyMessageEnterprisePushActivity messages = open(intent(MyMessageEnterprisePushActivity.class));
			await(messages::isFinishing);
			awaitToast("出错了!");
			SubscribeMsgActivity bookings = open(intent(SubscribeMsgActivity.class));
			await(bookings::isFinishing);
			awaitToast("出错了!");
		});
	}

	@Test
	public void listRowsChangeOnlyOnTheMainThread() throws Exception {
		assertTheRowArrivesOnTheMainThread("{\"rowcount\":1,\"rows\":[{\"positionid\":\"101\",\"content\":\"面试\","
				+ "\"createtime\":\"2026-12-12\"}]}", intent(MyMessageEnterprisePushActivity.class), R.id.listview);
		assertTheRowArrivesOnTheMainThread("[{\"addDate\":\"2026-12-03\",\"reservationId\":\"1\",\"content\":\"已预约\"}]",
				intent(SubscribeMsgActivity.class), R.id.listview);
	}
}
