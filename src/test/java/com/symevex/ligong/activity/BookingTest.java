/*
 * Drives the consultant booking flow from end to end. Choosing a date opens that day's consultant
 * list. An empty day or an unreadable reply closes the list with a toast. The detail screen loads
 * a photo and the free times. Booking a time removes it from the free times, while a second
 * booking of the same time is refused.
 */
package com.symevex.ligong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symevex.ligong.AppTestCase;

import org.junit.Test;

public class BookingTest extends AppTestCase {

	/**
	 * Opens a consultant's detail and waits until at least one free-time button has been added.
	 */
	private static TeacherDetailActivity consultant(int conId) {
		TeacherDetailActivity detail = open(intent(TeacherDetailActivity.class).putExtra("conId", conId));
		RadioGroup times = detail.findViewById(R.id.times_rg);
		await(() -> times.getChildCount() > 0);
		return detail;
	}

	/**
	 * Sends only an ACTION_DOWN at (0,0). The booking test relies on that alone checking the
	 * RadioButton.
	 */
	private static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void pickingADayOpensThatDaysConsultants() {
		SubscribeByDateActivity calendar = click(login("2021003", "pass03"), R.id.subscribe_lay);

		((DatePicker) calendar.findViewById(R.id.calendarLayout)).updateDate(2027, 0, 4);

		// The updateDate call above fires onDateChanged, which started this list, and month 0
		// became "01" in the queryDate extra.
		TeacherListActivity list = follow();
		assertEquals("2027-01-04", list.getIntent().getStringExtra("queryDate"));
		ListView teachers = list.findViewById(R.id.teacherList_lv);
		await(() -> teachers.getAdapter().getCount() == 2);
		View first = row(teachers, 0);
		assertEquals("周老师", ((TextView) first.findViewById(R.id.teacher_name)).getText().toString());
		assertEquals("(男)", ((TextView) first.findViewById(R.id.teacher_sex)).getText().toString());
		assertEquals("擅长职业规划与简历指导。", ((TextView) first.findViewById(R.id.teacher_info)).getText().toString());
		first.findViewById(R.id.teach_rl).performClick();
		// Tapping the first row's layout opens the detail for consultant 1.
		assertEquals(1, ((TeacherDetailActivity) follow()).getIntent().getIntExtra("conId", 0));
	}

	@Test
	public void aDayWithNoConsultantsSendsTheStudentBack() {
		// The server has no consultants on 2027-01-03, so the list finishes itself and shows a
		// toast.
		TeacherListActivity list = open(intent(TeacherListActivity.class).putExtra("queryDate", "2027-01-03"));
		await(list::isFinishing);
		assertEquals("暂时没有可预约老师，请返回重新选择日期！", toast());
	}

	@Test
	public void consultantsReachTheListOnlyOnTheMainThreadAndAnUnreadableAnswerIsTold() throws Exception {
		// The one-row JSON array must reach the adapter only after the main looper handles the
		// worker's message.
		assertTheRowArrivesOnTheMainThread("[{\"conId\":1,\"conName\":\"周老师\",\"conSex\":\"男\",\"conGrjj\":\"职业规划\"}]",
				intent(TeacherListActivity.class).putExtra("queryDate", "2027-01-04"), R.id.teacherList_lv);
		answering(ERROR_PAGE, () -> {
			TeacherListActivity list = open(intent(TeacherListActivity.class).putExtra("queryDate", "2027-01-04"));
			await(list::isFinishing);
			assertEquals("出错了!", toast());
		});
	}

	@Test
	public void consultantDetailShowsProfilePhotoAndFreeTimes() {
		TeacherDetailActivity detail = consultant(2);

		assertEquals("吴老师", text(detail, R.id.teacher_name));
		assertEquals("『学历』：博士", text(detail, R.id.teacher_conXl));
		assertEquals("『专长』：面试辅导", text(detail, R.id.teacher_conZca));
		ImageView photo = detail.findViewById(R.id.teacher_photo);
		await(() -> photo.getBackground() instanceof BitmapDrawable);
		assertEquals(64, ((BitmapDrawable) photo.getBackground()).getBitmap().getWidth());
		RadioGroup times = detail.findViewById(R.id.times_rg);
		assertEquals(8, times.getChildCount());
		assertTrue(((RadioButton) times.getChildAt(0)).getText().toString()
				.matches("\\d{4}-\\d{2}-\\d{2} +\\d{2}:\\d{2}-\\d{2}:\\d{2}"));
	}

	@Test
	public void bookingATimeTakesItAndATakenTimeIsRefused() {
		login("2021003", "pass03");
		TeacherDetailActivity detail = consultant(1);
		RadioGroup times = detail.findViewById(R.id.times_rg);
		// Free times before booking; the count after booking is checked against this minus one.
		int free = times.getChildCount();
		// With nothing checked, the request is refused locally with a toast.
		detail.findViewById(R.id.submitYuyue_btn).performClick();
		assertEquals("请先选择可预约的时间", toast());

		RadioButton first = (RadioButton) times.getChildAt(0);
		String picked = first.getText().toString();
		touch(first);
		assertTrue(first.isChecked());
		detail.findViewById(R.id.submitYuyue_btn).performClick();
		await(() -> toast().startsWith("申请成功！"));

		// A fresh detail screen reloads the free times: there is one fewer, and the first is no
		// longer the booked one.
		RadioGroup next = consultant(1).findViewById(R.id.times_rg);
		assertEquals(free - 1, next.getChildCount());
		assertFalse(((RadioButton) next.getChildAt(0)).getText().toString().equals(picked));

		// The old screen still has the taken time checked, so resubmitting is refused and the
		// button stays enabled for another choice.
		detail.findViewById(R.id.submitYuyue_btn).performClick();
		await(() -> toast().startsWith("申请失败！"));
		assertEquals("申请失败！\n该时间已被预约，请选择其他时间", toast());
		assertTrue(detail.findViewById(R.id.submitYuyue_btn).isEnabled());
	}
}
