/*
 * Exercises the school employment job screens. The menu shows unseen counts. The latest and more
 * lists label only unseen posts and grey the seen ones. The detail screen records a viewed post in
 * the full-time or part-time table according to its type. Applying takes a position name. Failed
 * or unreadable replies are toasted with the progress dialog closed.
 */
package com.symevex.ligong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.symevex.ligong.AppTestCase;
import com.symevex.ligong.sqlhelper.DataBaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class EmploymentJobsTest extends AppTestCase {

	/**
	 * Opens the detail and waits until its scroll view shows, which means the post has loaded.
	 */
	private static EmploymentJobDetailActivity detail(String pid, int type) {
		EmploymentJobDetailActivity detail = open(intent(EmploymentJobDetailActivity.class)
				.putExtra("positionid", pid).putExtra("type", type));
		await(() -> shown(detail, R.id.scrollview));
		return detail;
	}

	/** Taps apply and confirms the dialog with that position name. */
	private static void apply(EmploymentJobDetailActivity detail, String position) {
		// Apply opens a dialog asking for the position name, and confirm sends it.
		detail.findViewById(R.id.apply).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input)).setText(position);
		dialog.findViewById(R.id.confirm).performClick();
	}

	@Test
	public void menuShowsTheNewCountsAndOpensEachList() {
		// Marks post 201 seen before login, so it is counted out of the full-time badge.
		new DataBaseHelper(RuntimeEnvironment.getApplication()).addPidToEmploymentFullTime("201");
		HomeActivity home = login("2021001", "abc123");

		JobMessageEmploymentListActivity menu = click(home, R.id.three_lay);

		assertEquals("5", text(menu, R.id.fulltime_num));
		assertEquals("6", text(menu, R.id.parttime_num));
		assertTrue(click(menu, R.id.fulltime_lay) instanceof EmploymentFulltimeActivity);
		// click consumed the menu's started activity, so the menu is reopened from its own intent
		// for the second tile.
		assertTrue(click(open(menu.getIntent()), R.id.parttime_lay) instanceof EmploymentParttimeActivity);
	}

	@Test
	public void fullTimeListShowsLatestAndMoreAndGreysASeenPost() {
		ActivityController<EmploymentFulltimeActivity> controller = controller(intent(EmploymentFulltimeActivity.class));
		EmploymentFulltimeActivity list = controller.get();
		// Five latest posts with none seen, so the label reads 5.
		await(() -> list.mAdapter1.getCount() == 5);
		assertEquals("最新(5条)", list.btn1.getText().toString());
		View top = list.mAdapter1.getView(0, null, list.listview1);
		assertEquals("财务助理", ((TextView) top.findViewById(R.id.position)).getText().toString());

		top.performClick();
		EmploymentJobDetailActivity detail = follow();
		await(() -> shown(detail, R.id.scrollview));
		// Pausing, stopping and restarting brings the list back after the detail, and it recounts:
		// 5 latest minus 1 now seen gives 4. The seen row turns grey.
		controller.pause().stop().restart();

		assertEquals("最新(4条)", list.btn1.getText().toString());
		TextView seen = list.mAdapter1.getView(0, null, list.listview1).findViewById(R.id.position);
		assertEquals(Color.GRAY, seen.getCurrentTextColor());
		list.btn2.performClick();
		await(() -> list.mAdapter2.getCount() == 6);
		// The more list has 6 posts with the same one seen, so 6 − 1 = 5.
		assertEquals("更多(5条)", list.btn2.getText().toString());
	}

	@Test
	public void aSecondVisitShowsTheFullListLoadedBefore() {
		EmploymentFulltimeActivity first = open(intent(EmploymentFulltimeActivity.class));
		first.btn2.performClick();
		await(() -> first.mAdapter2.getCount() == 6);

		EmploymentFulltimeActivity second = open(intent(EmploymentFulltimeActivity.class));
		// No await follows, so the 6 rows must already be held from the first visit; newSession
		// clears such held lists between tests.
		second.btn2.performClick();

		assertEquals(6, second.listview2.getAdapter().getCount());
	}

	@Test
	public void internshipListShowsLatestAndMoreAndGreysASeenPost() {
		// Post 216, seen in advance, sits in both part-time lists: 5 latest give 4, and 6 more
		// give 5.
		new DataBaseHelper(RuntimeEnvironment.getApplication()).addPidToEmploymentPartTime("216");
		EmploymentParttimeActivity list = open(intent(EmploymentParttimeActivity.class));
		await(() -> list.mAdapter1.getCount() == 5);

		assertEquals("最新(4条)", list.btn1.getText().toString());
		TextView seen = list.mAdapter1.getView(0, null, list.listview1).findViewById(R.id.position);
		assertEquals(Color.GRAY, seen.getCurrentTextColor());
		list.btn2.performClick();
		await(() -> list.mAdapter2.getCount() == 6);
		assertEquals("更多(5条)", list.btn2.getText().toString());
	}

	@Test
	public void detailShowsThePostRecordsItByTypeAndOpensTheCompany() {
		EmploymentJobDetailActivity detail = detail("202", 1);
		// Opened twice, yet the table below holds 202 only once.
		detail("202", 1);

		assertEquals("远航机械股份有限公司", text(detail, R.id.companyname));
		assertEquals("招聘组", text(detail, R.id.department));
		assertEquals("辅导员助理", text(detail, R.id.position));
		assertEquals("jobs@yuanhang.example", text(detail, R.id.email));
		assertEquals("辅导员助理：要求教育学专业。", text(detail, R.id.positionrequire));
		assertTrue(shown(detail, R.id.apply));
		DataBaseHelper helper = new DataBaseHelper(detail);
		// Type 1 recorded 202 in the full-time table.
		assertEquals(1, count(helper.findPidFromEmploymentFullTime("202")));
		CompanyIntroduceActivity company = click(detail, R.id.introduce_lay);
		assertEquals("远航机械生产数控机床。", text(company, R.id.introduce).trim());

		// Post 213 has no email, so apply is hidden, and type 0 records it only in the part-time
		// table.
		EmploymentJobDetailActivity noEmail = detail("213", 0);
		assertFalse(shown(noEmail, R.id.apply));
		assertEquals(1, count(helper.findPidFromEmploymentPartTime("213")));
		assertEquals(0, count(helper.findPidFromEmploymentFullTime("213")));
	}

	@Test
	public void anUnknownPostSaysThereIsNoDataAndCloses() {
		// An id the server lacks shows 没有数据 and closes the screen.
		EmploymentJobDetailActivity detail = open(intent(EmploymentJobDetailActivity.class)
				.putExtra("positionid", "999").putExtra("type", 1));
		await(detail::isFinishing);
		assertEquals("没有数据", toast());
	}

	@Test
	public void applyWithAPositionNameThenApplyAgain() {
		login("2021004", "pass04");
		EmploymentJobDetailActivity detail = detail("204", 1);
		// An empty name is refused before any request is sent.
		apply(detail, "");
		assertEquals("请输入要申请的职位名称...", toast());

		apply(detail, "网络管理员");
		awaitToast("申请成功");
		assertFalse(detail.findViewById(R.id.apply).isEnabled());

		// A new screen for the same post can send the application again, and the server answers
		// 已申请!.
		EmploymentJobDetailActivity again = detail("204", 1);
		apply(again, "网络管理员");
		awaitToast("已申请!");
		assertFalse(again.findViewById(R.id.apply).isEnabled());
	}

	@Test
	public void aStudentWithNoResumeIsToldSo() {
		login("2021002", "pass02");
		EmploymentJobDetailActivity detail = detail("205", 1);

		apply(detail, "图书管理员");

		// The server's code is shown as the toast text unchanged, and the button stays enabled for
		// another try.
		awaitToast("apply_noresume");
		assertTrue(detail.findViewById(R.id.apply).isEnabled());
	}

	@Test
	public void aFailedOrUnreadableAnswerIsToldAndClosesTheProgress() throws Exception {
		// A detail reply whose row is the failure marker shows that marker as a toast and closes
		// the screen.
		answering(FAILED_ROW, () -> {
			EmploymentJobDetailActivity failed = open(intent(EmploymentJobDetailActivity.class)
					.putExtra("positionid", "202").putExtra("type", 1));
			await(failed::isFinishing);
			awaitToast("search_failure");
		});
		// Loaded before the error page is swapped in, so only the apply request below meets it.
		EmploymentJobDetailActivity detail = detail("204", 1);
		answering(ERROR_PAGE, () -> {
			EmploymentJobDetailActivity broken = open(intent(EmploymentJobDetailActivity.class)
					.putExtra("positionid", "202").putExtra("type", 1));
			await(broken::isFinishing);
			awaitToast("出错了!");

			apply(detail, "网络管理员");
			awaitToast("出错了!");
			// The failed apply also closes its progress dialog.
			assertFalse(progressShown());

			// Both list screens must close their progress dialog when their load fails.
			open(intent(EmploymentFulltimeActivity.class));
			await(() -> !progressShown());
			open(intent(EmploymentParttimeActivity.class));
			await(() -> !progressShown());
		});
	}
}
