/*
 * Screen of eight text rows, seven of them clickable, each given its own listener built with this
 * activity. The rows slide in one after another on every resume, and the click sound plays only if
 * the sound preference was on when the screen was created. The SoundPool lives from onCreate to
 * onDestroy.
 */
package com.zennolin.mastermind;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Menu;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class LeaderBoardActivity extends com.google.c.a.a.a_2 {
	private TextView color4View;
	private TextView color4RepeatView;
	private TextView color5View;
	private TextView color5RepeatView;
	private TextView color6View;
	private TextView color6RepeatView;
	private TextView achievementsView;
	private TextView leaderboardView;
	private SoundPool soundPool;
	private int soundId;
	private boolean soundOn;
	
	/**
	 * Each row starts 150 ms after the one before, from leaderboardView at 50 ms to
	 * achievementsView at 1100 ms; each view needs its own Animation because the offsets differ.
	 */
	public void animateViews() {
		Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation anim4 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation anim5 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation anim6 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation anim7 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation anim8 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		anim1.setStartOffset(50);
		anim2.setStartOffset(200);
		anim3.setStartOffset(350);
		anim4.setStartOffset(500);
		anim5.setStartOffset(650);
		anim6.setStartOffset(800);
		anim7.setStartOffset(950);
		anim8.setStartOffset(1100);
		leaderboardView.startAnimation(anim1);
		color4View.startAnimation(anim2);
		color4RepeatView.startAnimation(anim3);
		color5View.startAnimation(anim4);
		color5RepeatView.startAnimation(anim5);
		color6View.startAnimation(anim6);
		color6RepeatView.startAnimation(anim7);
		achievementsView.startAnimation(anim8);
	}
	
	/**
	 * SoundPool loads asynchronously, so a click right after onCreate may play nothing until
	 * soundId has finished loading.
	 */
	public void playClickSound() {
    	if (soundOn == true)
    		soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
	
	@Override
	public void o_() { }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		a(1);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaderboard);
		
		color4View = (TextView) findViewById(R.id.textView_color_4);
		color4RepeatView = (TextView) findViewById(R.id.textView_color_4_repeat);
		color5View = (TextView) findViewById(R.id.textView_color_5);
		color5RepeatView = (TextView) findViewById(R.id.textView_color_5_repeat);
		color6View = (TextView) findViewById(R.id.textView_color_6);
		color6RepeatView = (TextView) findViewById(R.id.textView_color_6_repeat);
		achievementsView = (TextView) findViewById(R.id.textView_achievements);
        leaderboardView = (TextView) findViewById(R.id.textView_leaderboard);
        
        SharedPreferences prefs = this.getSharedPreferences("Mastermind_Options", Context.MODE_PRIVATE);
    	// Read once, with the same preference file, key and default true that OptionsActivity
    	// uses, so a change made there shows only when this activity is created again.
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
    	
    	color4View.setOnClickListener(new FourColorsLeaderboardListener(this));
    	color4RepeatView.setOnClickListener(new FourColorsRepeatLeaderboardListener(this));
    	color5View.setOnClickListener(new FiveColorsLeaderboardListener(this));
    	color5RepeatView.setOnClickListener(new FiveColorsRepeatLeaderboardListener(this));
    	color6View.setOnClickListener(new SixColorsLeaderboardListener(this));
    	color6RepeatView.setOnClickListener(new SixColorsRepeatLeaderboardListener(this));
    	achievementsView.setOnClickListener(new AchievementsClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu empty.
		return true;
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, so the cascade replays whenever the screen returns to the front.
		animateViews();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Frees the loaded sound; the pool cannot play after this.
		soundPool.release();
		super.onDestroy();
	}

	@Override
	public void p_() {
		
	}
}
