package com.symevex.ligong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.symevex.ligong.AppTestCase;
import com.symevex.ligong.sqlhelper.DataBaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LecturesAndNoticesTest extends AppTestCase {

	@Test
	public void lectureListGreysTheReadOnesAndOpensTheDetail() {
		new DataBaseHelper(RuntimeEnvironment.getApplication()).addActidToLecture("302");
		LectureListActivity list = click(login("2021001", "abc123"), R.id.one_lay);
		ListView lectures = list.findViewById(R.id.listview);
		await(() -> lectures.getAdapter().getCount() == 3);

		TextView newest = row(lectures, 0).findViewById(R.id.name);
		TextView read = row(lectures, 1).findViewById(R.id.name);
		assertEquals("求职简历写作讲座", newest.getText().toString());
		assertEquals(Color.BLACK, newest.getCurrentTextColor());
		assertEquals("远航机械专场招聘", read.getText().toString());
		assertEquals(Color.GRAY, read.getCurrentTextColor());

		row(lectures, 0).performClick();
		LectureActivity lecture = follow();
		await(() -> shown(lecture, R.id.scrollview));
		assertEquals("求职简历写作讲座", text(lecture, R.id.title));
		assertEquals("活动时间:2026-12-22 19:00-2026-12-22 20:30", text(lecture, R.id.time));
		assertEquals("活动地点:图书馆报告厅", text(lecture, R.id.address));
		assertEquals("讲解简历写作与面试技巧。", text(lecture, R.id.content));
	}

	@Test
	public void aLectureReadTwiceIsStoredOnce() {
		for (int i = 0; i < 2; i++) {
			LectureActivity lecture = open(intent(LectureActivity.class).putExtra("aid", "301"));
			await(() -> shown(lecture, R.id.scrollview));
		}
		assertEquals(1, count(new DataBaseHelper(RuntimeEnvironment.getApplication()).findPidFromLecture("301")));
	}

	@Test
	public void noticeListGreysTheReadOnesAndOpensTheDetail() {
		new DataBaseHelper(RuntimeEnvironment.getApplication()).addInfoIdToAd("401");
		login("2021001", "abc123");
		JobAdListActivity list = open(intent(JobAdListActivity.class));
		ListView notices = list.findViewById(R.id.listview);
		await(() -> notices.getAdapter().getCount() == 3);

		TextView read = row(notices, 2).findViewById(R.id.name);
		assertEquals("冬季双选会通知", read.getText().toString());
		assertEquals(Color.GRAY, read.getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) row(notices, 0).findViewById(R.id.name)).getCurrentTextColor());

		row(notices, 1).performClick();
		JobAdActivity notice = follow();
		await(() -> shown(notice, R.id.scrollview));
		assertEquals("就业协议书领取通知", text(notice, R.id.title));
		assertEquals("学生处", text(notice, R.id.from));
		assertEquals("2026-12-09", text(notice, R.id.cretetime));
		assertEquals("请毕业生于本周内到就业指导处领取就业协议书。", text(notice, R.id.content));
	}

	@Test
	public void aNoticeReadTwiceIsStoredOnceAndTheHomeBadgeDropsByOne() {
		login("2021001", "abc123");
		ActivityController<HomeActivity> home = controller(intent(HomeActivity.class));
		assertEquals("3", text(home.get(), R.id.ad_number));

		for (int i = 0; i < 2; i++) {
			JobAdActivity notice = open(intent(JobAdActivity.class).putExtra("mid", "403"));
			await(() -> shown(notice, R.id.scrollview));
		}
		home.pause().stop().restart();

		assertEquals(1, count(new DataBaseHelper(home.get()).findPidFromAd("403")));
		assertEquals("2", text(home.get(), R.id.ad_number));
		assertTrue(shown(home.get(), R.id.ad_number));
	}

	@Test
	public void failedOrUnreadableAnswersAreToldAndCloseTheProgress() throws Exception {
		answering(FAILED_ROW, () -> {
			open(intent(LectureActivity.class).putExtra("aid", "301"));
			awaitToast("没有记录!");
			open(intent(JobAdActivity.class).putExtra("mid", "401"));
			awaitToast("没有记录!");
		});
		answering(ERROR_PAGE, () -> {
			LectureActivity lecture = open(intent(LectureActivity.class).putExtra("aid", "301"));
			awaitToast("出错了!");
			assertFalse(shown(lecture, R.id.scrollview));
			open(intent(JobAdActivity.class).putExtra("mid", "401"));
			awaitToast("出错了!");
			assertFalse(progressShown());

			LectureListActivity lectures = open(intent(LectureListActivity.class));
			await(lectures::isFinishing);
			awaitToast("出错了!");
			JobAdListActivity notices = open(intent(JobAdListActivity.class));
			await(notices::isFinishing);
			awaitToast("出错了!");
		});
	}

	@Test
	public void listRowsChangeOnlyOnTheMainThread() throws Exception {
		assertTheRowArrivesOnTheMainThread("{\"rowcount\":1,\"rows\":[{\"actid\":\"301\",\"actcap\":\"宣讲会\","
				+ "\"createtime\":\"2026-12-08\"}]}", intent(LectureListActivity.class), R.id.listview);
		assertTheRowArrivesOnTheMainThread("{\"rowcount\":1,\"rows\":[{\"infoid\":\"401\",\"infocap\":\"通知\","
				+ "\"createtime\":\"2026-12-05\"}]}", intent(JobAdListActivity.class), R.id.listview);
	}
}
