/*
 * Shows the splash layout for three seconds, then opens MenuActivity and closes itself.
 */
package com.quamevik.iknowwho.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.quamevik.iknowwho.R;

import java.lang.ref.WeakReference;

public class SplashScreenActivity extends Activity {

	private static final int DELAY_IN_MILLIS = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);

		// The handler posts one delayed message; when it fires after DELAY_IN_MILLIS (3000 ms),
		// the menu starts.
		new DelayHandler(this).sendMessageStartMenuWithDelay(DELAY_IN_MILLIS);
	}

	/**
	 * Static handler that holds the activity only through a weak reference.
	 */
	private static class DelayHandler extends Handler {

		private static final int MESSAGE_START_MENU = 1000;
		
		private WeakReference<Activity> activity; 
		
		public DelayHandler(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		
		public void sendMessageStartMenuWithDelay(long delay) {
			sendEmptyMessageDelayed(MESSAGE_START_MENU, delay);
		}
		
		@Override
		public void handleMessage (Message msg) {			
			switch (msg.what) {

			case MESSAGE_START_MENU:
				// If the activity has already been collected, the message does nothing and the
				// menu is not opened.
				Activity con = activity.get();
				if (con == null) {
					break;
				}
				
				Intent intent = new Intent(con, MenuActivity.class);
				con.startActivity(intent);
				// Finishing the splash after starting the menu removes it from the back stack, so
				// Back from the menu does not return here.
				con.finish();
				break;
			default: 				
				break;
			}

		}
	}
}
