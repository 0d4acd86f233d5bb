/*
 * Start screen with four animated image buttons, sign-in and sign-out bars and a click sound. p_
 * switches to the sign-out bar, shows a progress dialog and sends a request through apiCallback;
 * handleLoadResult then sets dataReady or shows an alert. writeSnapshot merges a snapshot's two
 * byte arrays as GameStats and writes them back through the same callback. onCreate cancels the
 * MainService reminder alarm and onDestroy schedules it again.
 */
package com.zennolin.mastermind;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.util.Calendar;

public class MainActivity extends com.google.c.a.a.a_2 {
	private ImageView playImage;
	private ImageView trophyImage;
	private ImageView settingsImage;
	private ImageView helpImage;
	private SoundPool soundPool;
	private int soundId;
	private boolean soundOn = true;
	/**
	 * Decides which of sign_in_bar and sign_out_bar is visible; starting true, a fresh screen
	 * shows the sign-in bar.
	 */
	boolean showSignIn = true;
	ProgressDialog progressDialog = null;
	/**
	 * Set only in handleLoadResult, for status 0 or 2002.
	 */
	boolean dataReady = false;
	
    /**
     * One handler instance serves both the request in p_ and the write in writeSnapshot.
     */
    com.google.android.gms.common.api.s apiCallback = new ResultHandler(this);
	
	void writeSnapshot(com.google.android.gms.a.g snapshot) {
		byte[] cloudData = snapshot.h();
		byte[] localData = snapshot.g();

		// Perform the merge operation.
		GameStats localStats = new GameStats(localData);
		GameStats cloudStats = new GameStats(cloudData);
		// merge's result replaces localStats, so the bytes written are the merged stats rather
		// than either input.
		localStats = localStats.merge(cloudStats);

		// Write out the merged data and register the callback.
		com.google.android.gms.a.c.a(getApiClient(),
				snapshot.e(), snapshot.f(),
				localStats.toBytes()).a(apiCallback);
	}
	
	void handleLoadResult(com.google.android.gms.a.h result) {
		// progressDialog exists only between onStart and onStop, so this expects the result while
		// the activity is started.
		progressDialog.dismiss();
		// 0 and 2002 both mark data ready and clear the alert bar, 2 calls k(), 3 and 4 show their
		// own warnings, and any other code the generic one; every path then refreshes the bars.
		switch (result.a().f()) {
		case 0:
			dataReady = true;
			hideAlert();
			break;
		case 2002:
			dataReady = true;
			hideAlert();
			break;
		// errors
		case 2:
			k();
			break;
		case 3:
			showAlert(R.string.stale_data_warning);
			break;
		case 4:
			showAlert(R.string.no_data_warning);
			break;
		default:
			showAlert(R.string.load_error_warning);
			break;
		}
		updateSignInBars();
	}
	
	/**
	 * Shares alert_bar with hideAlert, which uses GONE so the bar takes no space when hidden.
	 */
	private void showAlert(int message) {
		((TextView) findViewById(R.id.alert_bar)).setText(getString(message));
		((TextView) findViewById(R.id.alert_bar)).setVisibility(View.VISIBLE);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void scheduleReminder() {
        // The first reminder fires 14 days from now, and it repeats every 14 days.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 14);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same target component as the PendingIntent cancelled in onCreate,
        // so that cancel matches this alarm; FLAG_UPDATE_CURRENT reuses an existing one instead of
        // adding another.
        PendingIntent pi = PendingIntent.getService(this, 0, new Intent(this,
                MainService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        mgr.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 14 * AlarmManager.INTERVAL_DAY, pi);
	}
	
	private void hideAlert() {
		((TextView) findViewById(R.id.alert_bar)).setVisibility(View.GONE);
	}
	
	public void setShowSignIn(boolean showSignIn) {
	        this.showSignIn = showSignIn;
	        updateSignInBars();
	}

	public void animateButtons() {
		// Separate Animation objects are needed because each carries its own start offset, 150 ms
		// apart.
		Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.overshoot);
		Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.overshoot);
		Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.overshoot);
		Animation anim4 = AnimationUtils.loadAnimation(this, R.anim.overshoot);
		anim1.setStartOffset(50);
		anim2.setStartOffset(200);
		anim3.setStartOffset(350);
		anim4.setStartOffset(500);
		playImage.startAnimation(anim1);
		trophyImage.startAnimation(anim2);
		settingsImage.startAnimation(anim3);
		helpImage.startAnimation(anim4);
	}

	public void signInUser() {
		i();
	}

	public void signOutUser() {
		j();
		setShowSignIn(true);
	}
	
	void updateSignInBars() {
		// Exactly one of the two bars is visible at a time.
		findViewById(R.id.sign_in_bar).setVisibility(showSignIn ? View.VISIBLE : View.GONE);
		findViewById(R.id.sign_out_bar).setVisibility(showSignIn ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public void o_() {
		setShowSignIn(true);
	}
	
	@Override
	public void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// Only request code 0 with RESULT_OK updates soundOn, from the sound extra that
		// OptionsActivity.returnResult sets; a cancelled result keeps the earlier value.
		if (response == Activity.RESULT_OK) {
			if (request == 0) {
				soundOn = data.getBooleanExtra("sound", true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		a(1);
		f().b(1);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		playImage = (ImageView) findViewById(R.id.imageView_play);
        trophyImage = (ImageView) findViewById(R.id.imageView_trophy);
        settingsImage = (ImageView) findViewById(R.id.imageView_settings);
        helpImage = (ImageView) findViewById(R.id.imageView_help);
        SignInButton signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        Button signOutButton = (Button) findViewById(R.id.sign_out_button);

        SharedPreferences prefs = this.getSharedPreferences("Mastermind_Options", Context.MODE_PRIVATE);
    	// Same preference file and key as OptionsActivity, default true.
    	soundOn = prefs.getBoolean("sound", true);
    	
    	if (soundPool == null) {
    		//max 10 audio streams
    		//stream music
    		//source quality = 0 (default)
    		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    	}
        
    	//pass in context
    	//resource id of the sound
    	//the priority
    	soundId = soundPool.load(this, R.raw.stroke, 1);
        
		playImage.setOnClickListener(new PlayClickListener(this));
		trophyImage.setOnClickListener(new LeaderboardButtonListener(this));
		settingsImage.setOnClickListener(new OptionsClickListener(this));
		helpImage.setOnClickListener(new HelpClickListener(this));
		signInButton.setOnClickListener(new SignInClickListener(this));
		signOutButton.setOnClickListener(new SignOutClickListener(this));
		
        updateSignInBars();
        
    	AlarmManager service = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, MainService.class);
        PendingIntent pending = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancels any reminder left from an earlier onDestroy, so none fires while this activity
        // is alive again.
        service.cancel(pending);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Schedules the reminder just before teardown, pairing with the cancel in onCreate.
		scheduleReminder();
		soundPool.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the buttons replay their entrance each time.
		animateButtons();
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		// A new dialog for each start; onStop dismisses it and drops the reference.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading_from_cloud));
		updateSignInBars();
		super.onStart();
	}
	
	@Override
    protected void onStop() {
        // Dismissing here keeps a showing dialog from outliving the visible activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onStop();
    }
	
	public void playClickSound() {
    	// Follows the preference read in onCreate or the value later returned through
    	// onActivityResult.
    	if (soundOn == true)
    		soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

	@Override
	public void p_() {
		Log.d("DEBUG", "on sign in succeed");
		setShowSignIn(false);
		// Loads the cloud stats; ResultHandler hands the result to handleLoadResult.
		progressDialog.show();
		com.google.android.gms.a.c.a(getApiClient(), 0).a(apiCallback);
		Player p = Games.Players.getCurrentPlayer(this.getApiClient());
	    if (p != null) 
	        p.b();
	}
}
