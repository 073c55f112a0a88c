/*
 * Main menu screen: it shows the stored coin count and level, opens the coin shop, toggles sound
 * and credits bought coins when a purchase returns. onCreate cancels the alarm held in alarm and
 * onDestroy sets it again, so it is off while this activity exists. View setup and sound loading
 * wait 200 ms on a Handler, so the fields filled by initViews stay null until then. onResume and
 * onActivityResult refresh the coin label from Preferences, which holds all the persistent state
 * used here.
 */
package com.quamevik.iknowwho.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quamevik.iknowwho.AlarmManagerBroadcastReceiver;
import com.quamevik.iknowwho.Preferences;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.ad;
import com.quamevik.iknowwho.consts.Sku;
import com.quamevik.iknowwho.dialogs.GetCoinsDialog;
import com.quamevik.iknowwho.dialogs.RateAppDialog;
import com.quamevik.iknowwho.utils.MyFont;

public class MenuActivity extends FragmentActivity implements View.OnClickListener {

	private Button btnInfo;
	private Button btnGetCoins;
	private Button btnPlay;
	private ToggleButton toggleBtnSound;
	//fonts
	private TextView tvCoinsNumber;
	private TextView tvLevel;
	//media player
	private MediaPlayer startGameSound;
	private MediaPlayer playClickSound;
	
	private GetCoinsDialog getCoinsDialog;
	private AlarmManagerBroadcastReceiver alarm;		
	private ad AD;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu);
		alarm = new AlarmManagerBroadcastReceiver();
		// Cancelled here and set again in onDestroy, so the two calls bracket the activity's life.
		alarm.CancelAlarm(MenuActivity.this);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Runs 200 ms after onCreate on the main thread; until it runs, the buttons have no
		// listeners and both MediaPlayers are null.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				initViews();
				startGameSound = MediaPlayer.create(MenuActivity.this, R.raw.start_game_sound);
				
				// The start sound plays only when sound is enabled, but the player is created
				// either way, so onDestroy has it to release.
				if (Preferences.getInstance().isSoundEnable()) {
					startGameSound.start();
				}	
				
				playClickSound = MediaPlayer.create(MenuActivity.this, R.raw.click_letter_sound);
			}
		}, 200);
		AD = new ad(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void initViews() {
		tvCoinsNumber = (TextView) findViewById(R.id.tvCoinsNumber);
		tvCoinsNumber.setTypeface(MyFont.get(this, "fonts/pf_highway_sanspro_bold.ttf"));
		tvCoinsNumber.setText(String.valueOf(Preferences.getInstance().getCoins()));
				
		tvLevel = (TextView) findViewById(R.id.tvLevel);
		tvLevel.setTypeface(MyFont.get(this, "fonts/pf_highway_sanspro_regular.ttf"));		
		// The level is shown one above the stored value: a stored 9 displays as 10.
		int currentLevel = Preferences.getInstance().getLevel()+1;
		tvLevel.setText(getString(R.string.level) + " " + currentLevel);
		
		btnGetCoins = (Button) findViewById(R.id.btnGetCoins);		
		btnGetCoins.setSoundEffectsEnabled(false);
		btnGetCoins.setOnClickListener(this); 

		btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPlay.setSoundEffectsEnabled(false);
		btnPlay.setOnClickListener(this);
		
		btnInfo = (Button) findViewById(R.id.btnInfo);
		btnInfo.setSoundEffectsEnabled(false);
		btnInfo.setOnClickListener(this);

		toggleBtnSound = (ToggleButton) findViewById(R.id.soundToggleButton);
		toggleBtnSound.setSoundEffectsEnabled(false);		
		// The checked state is set before the listener is attached, so restoring it does not write
		// the preference back.
		toggleBtnSound.setChecked(Preferences.getInstance().isSoundEnable());
		toggleBtnSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Preferences.getInstance().setSoundEnabled(isChecked);
			}
		});
		
		// Created once here and reused for each shop opening and by onActivityResult.
		getCoinsDialog = new GetCoinsDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AD.onResume();
		// Looks the views up again instead of using the fields, which the delayed initViews may
		// not have set on the first onResume.
		TextView tvCoinsNumber = (TextView) findViewById(R.id.tvCoinsNumber);
		tvCoinsNumber.setText(String.valueOf(Preferences.getInstance().getCoins()));
		
		//restore level
		int currentLevel = Preferences.getInstance().getLevel()+1;
		TextView tvLevel = (TextView)findViewById(R.id.tvLevel);
		tvLevel.setText(getString(R.string.level) + " " + currentLevel);
	}
	@Override
	public void onPause() {
		AD.OnPause();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if(startGameSound != null){
			startGameSound.release();
		}		
		startGameSound = null;
		
		if(playClickSound != null){
			playClickSound.release();
		}		
		playClickSound = null;
		// The application context is used for the alarm because this activity is being destroyed.
		Context context = getApplicationContext();
		if(alarm != null){
			alarm.SetAlarm(context);
		}
		else{
			Toast.makeText(context, "Alarm is null", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("My", "MenuActivity: onActivityResult, request: " + requestCode + ", result: " + resultCode);
		// The purchase result goes first to the dialog's billing helper, when it has one.
		if (getCoinsDialog.getIabHelper() != null) {
			getCoinsDialog.getIabHelper().handleActivityResult(requestCode, resultCode, data);
		}

		// Any result that is not canceled credits coins by request code: with 400 coins,
		// COINS2_REQUEST gives 400 + 750 = 1150. An unmatched code adds nothing but still writes
		// the balance back.
		if (resultCode != RESULT_CANCELED) {
			int currentCoins = Preferences.getInstance().getCoins();

			// request codes of the coin purchases
			switch (requestCode) {
				case GetCoinsDialog.COINS1_REQUEST:
					currentCoins += Sku.COINS_1_VALUE;
					break;
				case GetCoinsDialog.COINS2_REQUEST:
					currentCoins += Sku.COINS_2_VALUE;
					break;
				case GetCoinsDialog.COINS3_REQUEST:
					currentCoins += Sku.COINS_3_VALUE;
					break;
				case GetCoinsDialog.COINS4_REQUEST:
					currentCoins += Sku.COINS_4_VALUE;
					break;
				case GetCoinsDialog.COINS5_REQUEST:
					currentCoins += Sku.COINS_5_VALUE;
					break;
				case GetCoinsDialog.COINS6_REQUEST:
					currentCoins += Sku.COINS_6_VALUE;
					break;
			}
			Preferences.getInstance().setCoins(currentCoins);
			// Reads the balance back so the label shows what Preferences stored.
			currentCoins = Preferences.getInstance().getCoins();
			tvCoinsNumber.setText(String.valueOf(currentCoins));
		}

	}
	@Override
	public void onBackPressed() {
		// While the rate dialog is enabled, Back shows it and does not leave the menu.
		if(Preferences.getInstance().isRateDialogEnabled()) {
			RateAppDialog rateDialog = new RateAppDialog();
			rateDialog.show(getSupportFragmentManager(), RateAppDialog.TAG);
		}
		else {
			if(isNetworkAvailable())
			{
				// Any exception from exitShow is ignored so the delayed finish below still runs.
				try{
					AD.exitShow();
				}
				catch(Exception e)
				{
					
				}
			}
			// finish waits 200 ms after the exitShow call.
			new Handler().postDelayed(new Runnable() {		
				@Override
				public void run() {
					finish();	
				}
			}, 200);
		}
	}
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {

		case R.id.btnGetCoins:
			getCoinsDialog.show(getSupportFragmentManager(), GetCoinsDialog.TAG);
			break;

		// The Play button only calls AD.show(); btnInfo has no case and does nothing here.
		case R.id.btnPlay:
			AD.show();
			break;

		default:
			break;
		}
	}
	private boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// False when there is no active network or it is not connected.
		return ((ni != null) && (ni.isConnected()));
	}
	public void startGamePlay() {
		// playClickSound is created by the delayed setup in onCreate, so this needs that setup to
		// have run.
		if (Preferences.getInstance().isSoundEnable()) {
			playClickSound.start();
		}
		startActivity(new Intent(MenuActivity.this, GameActivity.class));		
	}
}
