/*
 * Schedules local reminder alarms through AlarmManager and keeps a record of each in a private
 * SharedPreferences file so they can be cancelled or re-armed later. startNotification writes the
 * record and then schedules the alarm, while recoverNotification reads records back and
 * reschedules through reStartNotification without writing. Each record is stored under "key@@msg"
 * with the value "startTime@@repeat". The start time is in seconds since the epoch, and repeat is
 * an index into Notification_Interval or NO_REPEAT. core gives each broadcast the action
 * "key@@msg", and cancelNotification and cancelAllNotification rebuild that same action to find
 * the alarm to cancel.
 */
package com.calvotro.game.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;

public class NotificationUtil {

	public static final String NOTIFICATION_KEY = "notification_key";
	public static final String NOTIFICATION_MSG = "notification_msg";
	public static final String NOTIFICATION_REPEAT = "notification_repeat";

	private static final String notification_content = "notification_content";
	private static final String notification_count = "notificationType";

	private static final String NOTIFICATION_SETTING_PROFILE = "NotificationPrefsFile";

	/**
	 * Interval lengths in milliseconds; a month is a fixed 30 days and a year a fixed 365 days.
	 */
	private static final long intervalSecond = 1000L;
	private static final long intervalMinute = 60000L;
	private static final long intervalHour = 3600000L;
	private static final long intervalDay = 86400000L;
	private static final long intervalWeek = 604800000L;
	private static final long intervalMonth = 30L * intervalDay;
	private static final long intervalYear = 365L * intervalDay;

	/**
	 * Marks a one-shot alarm; any other repeat value must be an index from 0 to 6 into
	 * Notification_Interval.
	 */
	public static final int NO_REPEAT = -1;

	/**
	 * Expects startTime in seconds, already moved forward by calculateNotificationTime.
	 */
	public static void core(Context context, String key, String msg, long startTime, int repeatInteval) {
		try {
			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent alarmIntent = new Intent(context, AlarmReceiver.class);
			alarmIntent.putExtra(NOTIFICATION_KEY, key);
			alarmIntent.putExtra(NOTIFICATION_MSG, msg);
			alarmIntent.putExtra(NOTIFICATION_REPEAT, repeatInteval);
			// The request code is always 0, so the action is what keeps PendingIntents for
			// different key/message pairs apart. Scheduling the same pair again replaces the
			// earlier alarm, and FLAG_UPDATE_CURRENT refreshes its extras.
			alarmIntent.setAction(key + "@@" + msg);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, alarmIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// Converts seconds to the milliseconds that RTC_WAKEUP wall-clock times use.
			startTime = startTime * 1000;

			if (repeatInteval != NO_REPEAT) {
				// An index outside Notification_Interval throws here and is caught below, so no
				// alarm is set.
				alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, startTime, Notification_Interval[repeatInteval], pendingIntent);
			} else {
				alarmMgr.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reschedules from an existing record without writing it, so the stored original start time is
	 * rolled forward again on each recovery.
	 */
	public static void reStartNotification(Context context, String key, String msg, long startTime, int repeatInterval) {
		startTime = calculateNotificationTime(startTime, repeatInterval);
		core(context, key, msg, startTime, repeatInterval);
	}

	public static void startNotification(Context context, String key, String msg, long startTime, int repeatInterval) {
		// The unadjusted start time is stored, so later recovery recomputes the next occurrence
		// from it.
		writeToPrefsFile(context, key, msg, startTime, repeatInterval);

		startTime = calculateNotificationTime(startTime, repeatInterval);
		core(context, key, msg, startTime, repeatInterval);
	}

	/**
	 * Writing the same key and message overwrites the record; the same key with a different
	 * message adds a second record.
	 */
	public static void writeToPrefsFile(Context context, String key, String msg, long startTime, long repeatInterval) {
		try {
			StringBuffer key_buffer = new StringBuffer();
			key_buffer.append(key);
			key_buffer.append("@@");
			key_buffer.append(msg);

			StringBuffer value_buffer = new StringBuffer();
			value_buffer.append(startTime);
			value_buffer.append("@@");
			value_buffer.append(repeatInterval);

			SharedPreferences settings = context.getSharedPreferences(NOTIFICATION_SETTING_PROFILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key_buffer.toString(), value_buffer.toString());
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches only the part before the first "@@", ignoring case, so every record for that key is
	 * removed whatever its message. Scheduled alarms are left in place.
	 */
	public static void removeFromPrefsFile(Context context, String key) {
		try {
			SharedPreferences settings = context.getSharedPreferences(NOTIFICATION_SETTING_PROFILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();

			Map<String, ?> map = settings.getAll();
			for (Map.Entry<String, ?> entry : map.entrySet()) {
				try {
					String entry_key = entry.getKey();
					if (key.equalsIgnoreCase(entry_key.split("@@")[0])) {
						editor.remove(entry_key);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For each matching record this rebuilds an intent with the same target class and action that
	 * core used. Extras take no part in PendingIntent matching, so the rebuilt intent finds the
	 * scheduled alarm, which is cancelled before the record is deleted.
	 */
	public static void cancelNotification(Context context, String key) {
		try {
			SharedPreferences settings = context.getSharedPreferences(NOTIFICATION_SETTING_PROFILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();

			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			Map<String, ?> map = settings.getAll();
			for (Map.Entry<String, ?> entry : map.entrySet()) {
				try {
					String entry_key = entry.getKey();
					if (key.equalsIgnoreCase(entry_key.split("@@")[0])) {
						Intent alarmIntent = new Intent(context, AlarmReceiver.class);
						alarmIntent.setAction(entry_key);
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, alarmIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						if (pendingIntent != null) {
							alarmMgr.cancel(pendingIntent);
						}

						editor.remove(entry_key);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only repeating records are cancelled and removed; one-shot records and their alarms remain.
	 */
	public static void cancelAllNotification(Context context) {
		try {
			SharedPreferences settings = context.getSharedPreferences(NOTIFICATION_SETTING_PROFILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();

			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			Map<String, ?> map = settings.getAll();
			for (Map.Entry<String, ?> entry : map.entrySet()) {
				try {
					// The value is "startTime@@repeat", so the second part is the repeat index.
					int repeat_interval = Integer.valueOf(((String) entry.getValue()).split("@@")[1]);
					if (repeat_interval != NO_REPEAT) {
						String entry_key = entry.getKey();

						Intent alarmIntent = new Intent(context, AlarmReceiver.class);
						alarmIntent.setAction(entry_key);
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, alarmIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						if (pendingIntent != null) {
							alarmMgr.cancel(pendingIntent);
						}

						editor.remove(entry_key);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// indexed by the repeatInterval value
	public static final long[] Notification_Interval = { intervalYear, intervalMonth, intervalDay, intervalHour, intervalMinute,
			intervalSecond, intervalWeek };

	/**
	 * Returns the next firing time in seconds, or -1 on failure. For an hourly alarm (index 3)
	 * that started 5400 s ago, adding 3600 s gives 1800 s ago, and adding 3600 s more gives 1800 s
	 * ahead, which is returned. One-shot times come back unchanged even when already past.
	 */
	public static long calculateNotificationTime(long startTime, int repeatInterval) {
		long time = -1;
		try {
			time = startTime * 1000;
			long nowTime = System.currentTimeMillis();
			while (time < nowTime && repeatInterval != NO_REPEAT) {
				time = time + Notification_Interval[repeatInterval];
			}
			// Every interval is a whole number of seconds, so this division is exact.
			time = time / 1000;
		} catch (Exception e) {
			e.printStackTrace();
			time = -1;
		}
		return time;
	}

	/**
	 * Reschedules every stored record; an entry that fails to parse is skipped by the inner catch
	 * while the rest continue.
	 */
	public static void recoverNotification(Context context) {
		try {
			SharedPreferences settings = context.getSharedPreferences(NOTIFICATION_SETTING_PROFILE, Context.MODE_PRIVATE);
			Map<String, ?> map = settings.getAll();
			for (Map.Entry<String, ?> entry : map.entrySet()) {
				try {
					String[] key_content = entry.getKey().split("@@");
					String key = key_content[0];
					// Only the text between the first and second "@@" of the stored key is used as
					// the message.
					String msg = key_content[1];
					String[] value_content = ((String) entry.getValue()).split("@@");
					long startTime = Long.valueOf(value_content[0]);
					int repeatInterval = Integer.valueOf(value_content[1]);
					reStartNotification(context, key, msg, startTime, repeatInterval);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

}
