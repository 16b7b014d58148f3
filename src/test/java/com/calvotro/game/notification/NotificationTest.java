/*
 * Checks local notices scheduled through AlarmManager: showNotification and NotificationUtil store
 * each entry in NotificationPrefsFile under a key such as a@@one, made of the name and the message
 * joined by @@, and arm an alarm for it. Firing the alarm posts the notice, and a boot broadcast
 * re-arms stored entries. fire sends the alarm's PendingIntent and idles the main looper so the
 * broadcast is handled before NotificationManager is read.
 */
package com.calvotro.game.notification;

import static com.calvotro.game.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.calvotro.game.Game1;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	/**
	 * One day in milliseconds, the interval that repeat mode 2 gives.
	 */
	private static final long DAY = 86400000L;
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences entries = app.getSharedPreferences("NotificationPrefsFile", 0);

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private List<Notification> fire(ScheduledAlarm alarm) throws Exception {
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void oneShotNoticeIsPostedWhenItsAlarmFiresThenDropped() throws Exception {
		Game1 game = startGame();
		long now = ShadowSystem.currentTimeMillis(); // the game's classes read Robolectric's clock
		game.showNotification("msg", 60, NotificationUtil.NO_REPEAT);

		assertTrue(entries.contains("msg@@msg"));
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(0, alarm.interval);
		// Due 60 seconds on, at now + 60000 ms, with 2 seconds of slack for the time start-up
		// takes.
		assertTrue(Math.abs(alarm.triggerAtTime - (now + 60000)) < 2000);

		Notification notice = fire(alarm).get(0);
		assertEquals(app.getString(com.alnofen.mlgm.uc.R.string.app_name), shadowOf(notice).getContentTitle());
		assertEquals("msg", shadowOf(notice).getContentText());
		assertEquals(Game1.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		// A one-shot entry is removed once its notice is posted.
		assertFalse(entries.contains("msg@@msg"));
	}

	@Test
	public void repeatingNoticeKeepsItsEntryAndIsNotPostedWhileTheGameIsInFront() throws Exception {
		ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
		front.topActivity = new ComponentName(app, Game1.class);
		// Making Game1 the top activity of the running task is what keeps the notice from being
		// posted.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
		startGame().showNotification("daily", 60, 2);

		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(DAY, alarm.interval);
		assertTrue(fire(alarm).isEmpty());
		assertTrue(entries.contains("daily@@daily"));
	}

	@Test
	public void cancelDropsEntriesAndAlarmsAsCoded() {
		// startNotification takes its time in seconds, here one hour ahead.
		long later = ShadowSystem.currentTimeMillis() / 1000 + 3600;
		NotificationUtil.startNotification(app, "a", "one", later, NotificationUtil.NO_REPEAT);
		NotificationUtil.startNotification(app, "b", "two", later, 2);
		NotificationUtil.startNotification(app, "c", "three", later, NotificationUtil.NO_REPEAT);

		// The upper-case A still removes entry a@@one and one of the three alarms, so names match
		// without regard to case.
		NotificationUtil.cancelNotification(app, "A");
		assertFalse(entries.contains("a@@one"));
		assertEquals(2, alarms().size());

		// cancelAllNotification cancels the repeating entries only
		NotificationUtil.cancelAllNotification(app);
		// Only the one-shot c@@three survives, and the alarm left is its own, with the entry key
		// as the intent action.
		assertEquals(Collections.singleton("c@@three"), entries.getAll().keySet());
		assertEquals(1, alarms().size());
		assertEquals("c@@three", shadowOf(alarms().get(0).operation).getSavedIntent().getAction());
	}

	@Test
	public void bootReArmsStoredAlarmsSteppedToAFutureTime() {
		// In seconds, 3 days minus 60 seconds ago; stepping by whole days, the first time after
		// now is start plus 3 days, which is 60 seconds from now.
		long start = ShadowSystem.currentTimeMillis() / 1000 - 3 * DAY / 1000 + 60;
		NotificationUtil.writeToPrefsFile(app, "daily", "msg", start, 2);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The boot broadcast is delivered through the main looper, so idling runs the receiver
		// before the alarms are read.
		shadowOf(Looper.getMainLooper()).idle();

		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(DAY, alarm.interval);
		assertEquals((start + 3 * DAY / 1000) * 1000, alarm.triggerAtTime);
	}
}
