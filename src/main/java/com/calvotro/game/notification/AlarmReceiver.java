/*
 * Turns an alarm broadcast scheduled by NotificationUtil into a status-bar notification that opens
 * Game1, but only when this app's package is not the top activity of the most recent running task.
 * The broadcast extras carry the key, message and repeat index. The key sets the notification id,
 * and for one-shot alarms it also names the stored records that NotificationUtil deletes
 * afterwards.
 */
package com.calvotro.game.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.calvotro.game.Game1;
import com.alnofen.mlgm.uc.R;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
	private static int count = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String key = intent.getStringExtra(NotificationUtil.NOTIFICATION_KEY);
			// A missing key skips the notification but still reaches the repeat check below.
			if (!isTopActivity(context, context.getPackageName()) && key != null) {

				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

				Intent jumpTo = new Intent();
				jumpTo.setClass(context, Game1.class);
				
				// A null or blank message becomes "", so the notification always gets a non-null
				// text.
				String t_msg = intent.getStringExtra(NotificationUtil.NOTIFICATION_MSG);
				if (t_msg == null || "".equals(t_msg.trim())) {
					t_msg = "";
				}
				Notification notification = new Notification(R.drawable.icon, t_msg, System.currentTimeMillis());
				// Tapping the notification starts Game1, and FLAG_AUTO_CANCEL below dismisses the
				// notification on tap.
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, jumpTo, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(context, context.getResources().getText(R.string.app_name), t_msg, contentIntent);
				// LED灯绿色闪烁，LED亮的时间为300毫秒，暂停时间为1000毫秒，然后重复闪烁
				notification.ledARGB = 0xff00ff00;
				notification.ledOnMS = 300;
				notification.ledOffMS = 1000;
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

				// With these fixed values only the sound-only branch runs, so defaults is
				// DEFAULT_SOUND.
				boolean needSound = true;
				boolean needVibrate = false;
				// 提示音
				if (needSound && needVibrate) {
					notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
				} else if (needSound) {
					notification.defaults = Notification.DEFAULT_SOUND;
				} else if (needVibrate) {
					notification.defaults = Notification.DEFAULT_VIBRATE;
				}
				// Using the key's hash as the id makes a later alarm with the same key replace the
				// shown notification instead of stacking.
				nm.notify(key.hashCode(), notification);
			}

			int repeat = intent.getIntExtra(NotificationUtil.NOTIFICATION_REPEAT, NotificationUtil.NO_REPEAT);
			// This runs even when the notification was suppressed, so a one-shot alarm's record is
			// dropped and a later recovery will not re-arm it.
			if (repeat == NotificationUtil.NO_REPEAT) {
				NotificationUtil.removeFromPrefsFile(context, key);
			}

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	private static boolean isTopActivity(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is fetched, and its top activity's package is compared with
		// ours.
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		if (tasksInfo.size() > 0 && packageName.equals(tasksInfo.get(0).topActivity.getPackageName()))
			return true;
		return false;
	}
}
