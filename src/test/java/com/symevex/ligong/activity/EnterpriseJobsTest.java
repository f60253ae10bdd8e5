/*
 * Exercises the enterprise job screens the same way as the employment ones. It covers the menu
 * counts, the latest and more lists with seen posts greyed, and the detail that records a viewed
 * post once in the table its type picks. It also covers one-tap applying and the toasts for failed
 * or unreadable replies.
 */
package com.symevex.ligong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.symevex.ligong.AppTestCase;
import com.symevex.ligong.sqlhelper.DataBaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class EnterpriseJobsTest extends AppTestCase {

	private static EnterpriseJobDetailActivity detail(String pid, int type) {
		EnterpriseJobDetailActivity detail = open(intent(EnterpriseJobDetailActivity.class)
				.putExtra("positionid", pid).putExtra("type", type));
		await(() -> shown(detail, R.id.scrollview));
		return detail;
	}

	@Test
	public void menuShowsTheNewCountsAndOpensEachList() {
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
		// Marks all six part-time ids, 111 to 116, as seen, so the part-time badge has nothing
		// left and is hidden.
		for (int pid = 111; pid <= 116; pid++) {
			helper.addPidToEnterprisePartTime(String.valueOf(pid));
		}
		HomeActivity home = login("2021001", "abc123");

		JobMessageEnterpriseListActivity menu = click(home, R.id.two_lay);

		// Nothing full-time was marked, so the badge shows all 6.
		assertEquals("6", text(menu, R.id.fulltime_num));
		assertFalse(shown(menu, R.id.parttime_num));
		assertTrue(click(menu, R.id.fulltime_lay) instanceof EnterpriseFulltimeActivity);
		assertTrue(click(open(menu.getIntent()), R.id.parttime_lay) instanceof EnterpriseParttimeActivity);
	}

	@Test
	public void fullTimeListShowsLatestAndMoreAndGreysASeenPost() {
		ActivityController<EnterpriseFulltimeActivity> controller = controller(intent(EnterpriseFulltimeActivity.class));
		EnterpriseFulltimeActivity list = controller.get();
		await(() -> list.mAdapter1.getCount() == 5);
		assertEquals("最新(5条)", list.btn1.getText().toString());
		View top = list.mAdapter1.getView(0, null, list.listview1);
		assertEquals("远航机械股份有限公司", ((TextView) top.findViewById(R.id.name)).getText().toString());

		top.performClick();
		EnterpriseJobDetailActivity detail = follow();
		await(() -> shown(detail, R.id.scrollview));
		// Restarting the list after viewing the top post recounts: 5 latest minus 1 seen gives 4.
		controller.pause().stop().restart();

		assertEquals("最新(4条)", list.btn1.getText().toString());
		TextView seen = list.mAdapter1.getView(0, null, list.listview1).findViewById(R.id.name);
		assertEquals(Color.GRAY, seen.getCurrentTextColor());
		list.btn2.performClick();
		await(() -> list.mAdapter2.getCount() == 6);
		assertEquals("更多(5条)", list.btn2.getText().toString());
		// The more button swaps the visible list from listview1 to listview2.
		assertTrue(shown(list, R.id.listview2));
		assertFalse(shown(list, R.id.listview1));
	}

	@Test
	public void aSecondVisitShowsTheListsLoadedBefore() {
		EnterpriseFulltimeActivity first = open(intent(EnterpriseFulltimeActivity.class));
		first.btn2.performClick();
		await(() -> first.mAdapter2.getCount() == 6);

		EnterpriseFulltimeActivity second = open(intent(EnterpriseFulltimeActivity.class));
		second.btn2.performClick();

		assertEquals(6, second.listview2.getAdapter().getCount());
		// Here no post is seen, so the label counts all 6. The list shows with no await, so it was
		// held from the first visit.
		assertEquals("更多(6条)", second.btn2.getText().toString());

		// The part-time lists keep their rows between visits the same way.
		EnterpriseParttimeActivity firstInterns = open(intent(EnterpriseParttimeActivity.class));
		firstInterns.btn2.performClick();
		await(() -> firstInterns.mAdapter2.getCount() == 6);
		EnterpriseParttimeActivity secondInterns = open(intent(EnterpriseParttimeActivity.class));
		secondInterns.btn2.performClick();
		assertEquals(6, secondInterns.listview2.getAdapter().getCount());
	}

	@Test
	public void internshipListShowsLatestAndMoreAndGreysASeenPost() {
		new DataBaseHelper(RuntimeEnvironment.getApplication()).addPidToEnterprisePartTime("116");
		EnterpriseParttimeActivity list = open(intent(EnterpriseParttimeActivity.class));
		await(() -> list.mAdapter1.getCount() == 5);

		assertEquals("最新(4条)", list.btn1.getText().toString());
		TextView seen = list.mAdapter1.getView(0, null, list.listview1).findViewById(R.id.position);
		// Post 116, marked seen, is the top latest row and is greyed.
		assertEquals("数据分析师实习生", seen.getText().toString());
		assertEquals(Color.GRAY, seen.getCurrentTextColor());
		list.btn2.performClick();
		await(() -> list.mAdapter2.getCount() == 6);
		assertEquals("更多(5条)", list.btn2.getText().toString());
	}

	@Test
	public void detailShowsThePostRecordsItOnceAndOpensTheCompany() {
		EnterpriseJobDetailActivity detail = detail("103", 1);
		// A second opening adds no second row to the table.
		detail("103", 1);

		assertEquals("华信软件有限公司", text(detail, R.id.textview3));
		assertEquals("机械设计师", text(detail, R.id.textview15));
		assertEquals("3人", text(detail, R.id.textview17));
		assertEquals("负责机械设计师相关工作。", text(detail, R.id.textview24).trim());
		assertTrue(text(detail, R.id.textview27).startsWith("已被浏览"));
		DataBaseHelper helper = new DataBaseHelper(detail);
		assertEquals(1, count(helper.findPidFromEnterpriseFullTime("103")));
		assertEquals(0, count(helper.findPidFromEnterprisePartTime("103")));
		CompanyIntroduceActivity company = click(detail, R.id.introduce_lay);
		assertEquals("华信软件专注于企业管理软件研发。", text(company, R.id.introduce).trim());

		// Type 0 records 113 in the part-time table.
		detail("113", 0);
		assertEquals(1, count(helper.findPidFromEnterprisePartTime("113")));
	}

	@Test
	public void anUnknownPostSaysThereIsNoData() {
		EnterpriseJobDetailActivity detail = open(intent(EnterpriseJobDetailActivity.class)
				.putExtra("positionid", "999").putExtra("type", 1));
		awaitToast("没有数据");
		// The content stays hidden; no finishing is awaited here.
		assertFalse(shown(detail, R.id.scrollview));
	}

	@Test
	public void applyThenApplyAgain() {
		login("2021004", "pass04");
		EnterpriseJobDetailActivity detail = detail("104", 1);
		// There is no name dialog here: the tap sends the application directly.
		detail.findViewById(R.id.apply).performClick();
		awaitToast("申请成功");
		assertFalse(detail.findViewById(R.id.apply).isEnabled());

		EnterpriseJobDetailActivity again = detail("104", 1);
		// The reopened post shows a count starting with 1 after the first application.
		assertTrue(text(again, R.id.textview28).startsWith("1"));
		again.findViewById(R.id.apply).performClick();
		awaitToast("已申请!");
		assertFalse(again.findViewById(R.id.apply).isEnabled());
	}

	@Test
	public void aFailedOrUnreadableAnswerIsToldAndClosesTheProgress() throws Exception {
		// The failure marker in a detail reply is shown as a toast unchanged.
		answering(FAILED_ROW, () -> {
			open(intent(EnterpriseJobDetailActivity.class).putExtra("positionid", "103").putExtra("type", 1));
			awaitToast("search_failure");
		});
		// Loaded from CareerServer before the swap, so its apply request below gets the error
		// page.
		EnterpriseJobDetailActivity detail = detail("103", 1);
		answering(ERROR_PAGE, () -> {
			EnterpriseJobDetailActivity broken = open(intent(EnterpriseJobDetailActivity.class)
					.putExtra("positionid", "103").putExtra("type", 1));
			awaitToast("出错了!");
			assertFalse(shown(broken, R.id.scrollview));

			detail.findViewById(R.id.apply).performClick();
			awaitToast("出错了!");
			assertFalse(progressShown());
			// The failed apply leaves the button enabled.
			assertTrue(detail.findViewById(R.id.apply).isEnabled());

			open(intent(EnterpriseFulltimeActivity.class));
			await(() -> !progressShown());
			// The full-time list shows 没有数据! when its load fails.
			assertEquals("没有数据!", toast());
			open(intent(EnterpriseParttimeActivity.class));
			await(() -> !progressShown());
		});
	}
}
