/*
 * Schedules a one-shot reminder a day ahead, cancels it, and when the alarm fires posts a
 * notification that shows the stored first letter and opens the splash screen. SetAlarm and
 * CancelAlarm both build their PendingIntent through createAlarmIntent, so cancel matches the
 * alarm that was set. onReceive reads Preferences.getInstance(), so the application must have run
 * Preferences.init first.
 */
package com.quamevik.iknowwho;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quamevik.iknowwho.activities.SplashScreenActivity;

/**
 * The reminder: the menu sets it when it closes and cancels it when it opens; when it fires, a
 * notification gives the first letter of the current answer and opens the app.
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

	/**
	 * A day counted from the moment SetAlarm runs; set is one-shot, so each call schedules a
	 * single reminder and nothing repeats.
	 */
	private static final long REMINDER_DELAY_IN_MILLIS = AlarmManager.INTERVAL_DAY;
	/**
	 * A fixed id makes a new reminder replace one still showing instead of adding a second.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_load);
		views.setTextViewText(R.id.firstLetterNotification,
				"Подсказка: ответ начинается на «" + Preferences.getInstance().getFirstLetter() + "»");

		Intent openApp = new Intent(context, SplashScreenActivity.class);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.iknow_icon)
				.setContent(views)
				.setContentIntent(PendingIntent.getActivity(context, 0, openApp, 0))
				.setAutoCancel(true)
				.build();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);
	}

	public void SetAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes a wall-clock time and wakes the device when it comes.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + REMINDER_DELAY_IN_MILLIS,
				createAlarmIntent(context));
	}

	public void CancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(createAlarmIntent(context));
	}

	private PendingIntent createAlarmIntent(Context context) {
		Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
		// The same component, request code 0 and flags 0 give an equal PendingIntent on every
		// call, which is what lets cancel remove the alarm set earlier; changing one in only one
		// place would leave the alarm pending.
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	}
}
