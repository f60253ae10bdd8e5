/*
 * Checks the home screen after login. Each badge is the count from the login reply less the ids
 * already stored as seen. Login starts NotificationService, and each tile opens its screen. Badges
 * that reach zero are hidden, and back asks before leaving.
 */
package com.symevex.ligong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.KeyEvent;

import com.symevex.ligong.AppTestCase;
import com.symevex.ligong.notification.NotificationService;
import com.symevex.ligong.sqlhelper.DataBaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeActivityTest extends AppTestCase {

	@Test
	public void badgesShowTheLoginCountsLessTheSeenIdsAndTilesOpenTheirScreens() {
		Application app = RuntimeEnvironment.getApplication();
		DataBaseHelper helper = new DataBaseHelper(app);
		// One seen id per table, so each matching badge reads one below its login count.
		helper.addPidToEnterpriseFullTime("101");
		helper.addPidToEnterprisePartTime("111");
		helper.addPidToEmploymentPartTime("211");
		helper.addInfoIdToAd("401");
		helper.addMidToMyMessage("101");

		HomeActivity home = login("2021001", "abc123");

		assertEquals("10", text(home, R.id.enterprise_number));
		assertEquals("11", text(home, R.id.employment_number));
		assertEquals("2", text(home, R.id.ad_number));
		assertEquals("3", text(home, R.id.lecture_number));
		assertEquals("1", text(home, R.id.msg_number));
		assertEquals(NotificationService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Tiles and screens pair by index, and each click's started activity is taken in order.
		int[] tiles = { R.id.one_lay, R.id.two_lay, R.id.three_lay, R.id.five_lay, R.id.six_lay, R.id.subscribe_lay };
		Class<?>[] screens = { LectureListActivity.class, JobMessageEnterpriseListActivity.class,
				JobMessageEmploymentListActivity.class, MyMessageActivity.class, JobAdListActivity.class,
				SubscribeByDateActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void nothingNewHidesTheBadges() {
		HomeActivity home = login("2021001", "abc123");
		// The test above showed 1 with only 101 seen, so with 101 and 104 both seen the message
		// count reaches 0.
		new DataBaseHelper(home).addMidToMyMessage("101");
		new DataBaseHelper(home).addMidToMyMessage("104");

		// Recomputes the badges from the local tables without logging in again.
		home.analysicLocalData();

		assertFalse(shown(home, R.id.msg_number));
		assertTrue(shown(home, R.id.lecture_number));
	}

	@Test
	public void backAsksBeforeLeaving() {
		HomeActivity home = login("2021001", "abc123");

		// A full down and up of back shows the confirm dialog and leaves the screen open.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确认退出!", shadowOf(dialog).getMessage().toString());
		assertFalse(home.isFinishing());
	}
}
