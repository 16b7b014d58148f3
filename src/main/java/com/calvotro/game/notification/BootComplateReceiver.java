/*
 * Re-arms every alarm saved in the notification preferences file, because AlarmManager alarms do
 * not survive a reboot.
 */
package com.calvotro.game.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootComplateReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    NotificationUtil.recoverNotification(context);
  }
}
