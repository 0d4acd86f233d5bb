/*
 * Settings screen for the stored options. onCreate loads five values from the options preference
 * file, updateLabels shows them, and click listeners built with this activity handle taps. Only
 * onBackPressed saves all five and returns the sound setting to the caller.
 */
package com.zennolin.mastermind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class OptionsActivity extends Activity {
	private TextView titleView;
	private TextView pegsView;
	private TextView repeatView;
	private TextView soundView;
	private TextView iconTypeView;
	private SoundPool soundPool;
	private int soundId;
	/**
	 * Read and saved back unchanged here; no view on this screen shows it.
	 */
	private int gameMode;
	/**
	 * Package-private, so other classes in the package can change them; labels refresh only when
	 * updateLabels runs.
	 */
	int colorPegs;
	int iconType;
	boolean repeat;
	boolean sound;
	
	/**
	 * The sound extra is what MainActivity.onActivityResult reads for request code 0.
	 */
	private void returnResult() {
		Intent i = new Intent();
		i.putExtra("sound", sound);
		setResult(RESULT_OK, i);
		finish();
	}
	
	/**
	 * Five separate Animation objects, each 150 ms later than the one before, from titleView at 50
	 * ms to iconTypeView at 650 ms.
	 */
	public void animateViews() {
		Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation anim4 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation anim5 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		anim1.setStartOffset(50);
		anim2.setStartOffset(200);
		anim3.setStartOffset(350);
		anim4.setStartOffset(500);
		anim5.setStartOffset(650);
		titleView.startAnimation(anim1);
		pegsView.startAnimation(anim2);
		repeatView.startAnimation(anim3);
		soundView.startAnimation(anim4);
		iconTypeView.startAnimation(anim5);
	}
	
	/**
	 * colorPegs indexes GameConfig.optionIds directly and must stay in its range; only 0, 1 and 2
	 * set an icon, and other values keep the current one.
	 */
	public void updateLabels() {
		//colors	
		pegsView.setText(GameConfig.optionIds[colorPegs]);
		if (colorPegs == 0) {
			pegsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pegs4, 0, 0, 0);
		} else if (colorPegs == 1) {
			pegsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pegs5, 0, 0, 0);
		} else if (colorPegs == 2) {
			pegsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pegs6, 0, 0, 0);
		}
		
		
		//icon type
		if (iconType == 0) {
			// 0 and 1 pick the color and number labels and anything else the icon label, the same
			// split GameView.loadBitmaps uses between pegImagesA, pegImagesB and pegImagesC.
			iconTypeView.setText(R.string.color);
			iconTypeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_color5, 0, 0, 0);
		} else if (iconType  == 1) {
			iconTypeView.setText(R.string.number);
			iconTypeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_number5, 0, 0, 0);
		} else {
			iconTypeView.setText(R.string.icon);
			iconTypeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon5, 0, 0, 0);
		}
		
		//repeat
		if (repeat == true) {
			repeatView.setText(R.string.repeat_on);
			repeatView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.repeat, 0, 0, 0);
		}
		else {
			repeatView.setText(R.string.repeat_off);
			repeatView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_color7, 0, 0, 0);
		}
		
		//sound
		if (sound == true) {
			soundView.setText(R.string.on);
			soundView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_volume_on, 0, 0, 0);
		}
		else {
			soundView.setText(R.string.off);
			soundView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_volume_off, 0, 0, 0);
		}
	}
	
	public void playClickSound() {
    	// Reads the current toggle, so the sound follows the setting as soon as it changes.
    	if (sound == true)
    		soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

	@Override
	public void onBackPressed() {
		Log.d("DEBUG", "pegs:" + colorPegs); 
		
		// commit writes synchronously, so the values are stored before the result goes back;
		// leaving the screen any other way stores nothing.
		SharedPreferences prefs = getSharedPreferences("Mastermind_Options", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putBoolean("sound", sound);
	    editor.putBoolean("repeat", repeat);
	    editor.putInt("icon_type", iconType);
	    editor.putInt("color_peg", colorPegs);
	    editor.putInt("game_mode", gameMode);
	    editor.commit();
		returnResult();
		
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);

		titleView = (TextView) findViewById(R.id.textView_options);
		pegsView = (TextView) findViewById(R.id.textView_pegs);
		repeatView = (TextView) findViewById(R.id.textView_repeat);
		soundView = (TextView) findViewById(R.id.textView_sound);
		iconTypeView = (TextView) findViewById(R.id.textView_number);
        
		SharedPreferences prefs = this.getSharedPreferences("Mastermind_Options", Context.MODE_PRIVATE);
		// Defaults are the first peg option, game mode 0, the first icon set, and sound and repeat
		// on; the sound default matches the other screens.
		colorPegs = prefs.getInt("color_peg", 0);
		gameMode = prefs.getInt("game_mode", 0);
		iconType = prefs.getInt("icon_type", 0);
		sound = prefs.getBoolean("sound", true);
		repeat = prefs.getBoolean("repeat", true);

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
        
		// Fills the labels from the loaded values before any tap can change them.
		updateLabels();
		
		//listeners
		pegsView.setOnClickListener(new ColorModeClickListener(this));
		repeatView.setOnClickListener(new RepeatToggleClickListener(this));
		soundView.setOnClickListener(new SoundToggleClickListener(this));
		iconTypeView.setOnClickListener(new ThemeClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	protected void onResume() {
		// Replays the cascade on every resume.
		animateViews();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Frees the loaded sound; the pool cannot play after this.
		soundPool.release();
		super.onDestroy();
	}
}
