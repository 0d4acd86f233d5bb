/*
 * Runs one game of a code-guessing board game. It draws a hidden row of colors, scores each guess
 * row into two hint counts and times the game. It ends with a result dialog that may post a score
 * and achievement steps through Games. Game data lives in static fields (board, hints, step,
 * gameState, colorPeg, colorCount), which belong to the class rather than to one instance.
 * onCreate either starts a fresh game through startGame or reloads a paused one from GameSaveStore
 * and asks through confirmResume, while onPause and onSaveInstanceState write the state back
 * through buildState. The gameState codes decide whether the 500 ms timer runs: 1 after a board
 * refresh or scored guess, 2 lost, 3 won, 4 paused, 5 resume dialog open.
 */
package com.zennolin.mastermind;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.games.Games;

import app.popup.ActionPopup;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Timer;

public class GameActivity extends com.google.c.a.a.a_2 {
	ActionPopup colorPopup;
	private GuessChecker scorer;
	private Timer timer;
	/**
	 * Time in ms when an interstitial was last shown, or when the activity was created;
	 * startIfNeeded waits until more than 120000 ms have passed since it.
	 */
	private long lastAdTime;
	private boolean soundOn;
	private SoundPool soundPool;
	private int soundId;
	/**
	 * Replaced by a new clock-seeded Random in every generateSecret call.
	 */
	private static Random random;
	
	/**
	 * Repeat flag and peg option read from a save by restoreState; onCreate copies them into
	 * allowRepeat and colorPeg only when that save is resumed.
	 */
	public boolean savedRepeat;
	private int[] secret;
	private int savedPegs;
	public static boolean allowRepeat;
	
	/**
	 * One entry per guess row, indexed by step, filled from GuessChecker's getExactMatches and
	 * getColorMatches in submitGuess.
	 */
	public static int[] blackHints, whiteHints;
	/**
	 * The row being composed; refreshBoard hands it to the grid adapter and submitGuess scores it
	 * and copies it into the board.
	 */
	int[] currentGuess;
	/**
	 * Rows are guesses and columns are pegs; startGame clears used cells to 0, a value generated
	 * colors never take because they start at 1.
	 */
	public static int[][] board;
	/**
	 * colorPeg indexes the GameConfig tables, and showInfoDialog maps values 0, 1 and 2 to the 4-,
	 * 5- and 6-peg icons; colorCount is the number of pegs per row.
	 */
	public static int gameState, step, colorPeg, colorCount;
	/**
	 * Cleared by startGame and by onCreate when a saved game is resumed; startIfNeeded starts a
	 * game only while it is true.
	 */
	public boolean needsNewGame = true;
	/**
	 * Number of colors a peg may take, from GameConfig.colorCounts; it is also the item count of
	 * the color popup and the upper bound of secret colors.
	 */
	private int colorRange;
	int iconType;
	/**
	 * Milliseconds of play, shown through formatTime and used for the time part of the score.
	 */
	long elapsedTime;
	
	private com.google.android.gms.ads.f interstitial;
	GameView gameView;
	GridView guessGrid;
	TextView timeText;
	private Button checkButton;
	private ImageView refreshButton, infoButton;
	
	/**
	 * Overwritten in onCreate with the display width.
	 */
	int screenWidth = 800;
	
	//resume from stored state
	private void restoreState(Bundle savedGameBundle) {
		// Fills the fields from a GameSaveStore bundle without checking the saved state; onCreate
		// decides afterwards whether to keep it or let startGame overwrite it. The board arrives
		// flat and is reshaped with the same entry-2 sizes buildState flattens with, so a shorter
		// array makes reshape throw.
		Log.d("DEBUG","restore game");
		step = savedGameBundle.getInt("step");
		savedRepeat = savedGameBundle.getBoolean("repeat");
		savedPegs = savedGameBundle.getInt("pegs");
		gameState = savedGameBundle.getInt("state");
		elapsedTime = savedGameBundle.getLong("elapsed_time");
		secret = savedGameBundle.getIntArray("color_array");
		blackHints = savedGameBundle.getIntArray("black_hint");
		whiteHints = savedGameBundle.getIntArray("white_hint");
		//noinspection SuspiciousNameCombination
		board = reshape(savedGameBundle.getIntArray("board"), GameConfig.maxGuesses[2], GameConfig.columnCounts[2]);
		Log.d("DEBUG","guess:"+step);
	}
	
	/**
	 * Splits ms into hours, minutes and seconds: 3725000 gives 3725 s, so 1, 2 and 5 and the text
	 * "1:02:05"; 65000 gives "01:05" because a zero hour drops that field; 36000000 gives
	 * "10:00:00". Exactly 86400000 is shown as "00:00". Minutes wrap at 60 through the modulo,
	 * hours do not.
	 */
	@SuppressLint("DefaultLocale")
	public static String formatTime(long time) {
		String formatted = "";
		if (time == 86400000) {
			time = 0;
		}
		int timer = (int) (time/1000);
		int minutes = (timer/60) % 60;
		int hours = timer/3600;
		int seconds = timer % 60;
		
		if (hours > 0 && hours < 10) {
			formatted = String.format("%d:%02d:%02d", hours,minutes,seconds);
		} else if (hours > 9) {
			formatted = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		} else {
			formatted = String.format("%02d:%02d", minutes, seconds);
		}
		
		return formatted;
	}
	
	//check if secret contains color
	private boolean containsSecretColor(int color) {
		// Scans only the first colorCount slots; generateSecret relies on startGame having zeroed
		// them, so slots not yet filled hold 0 and never equal a drawn color.
		boolean contains = false;
		for (int i=0; i < colorCount; i++) {
			if (secret[i] == color) {
				contains = true;
				break;
			}
		}
		return contains;
	}
	
	//start color selection popup
	private void startAction(int colorCount) {
		// Builds a new popup on each call with colorCount items; refreshBoard passes colorRange
		// here, so the parameter is the number of colors on offer, not the peg count.
		colorPopup = new ActionPopup(this, colorCount, iconType);
		colorPopup.addActionItems();
		Log.d("DEBUG","action:"+colorCount);
		colorPopup.setItemListener(new ColorSelectListener(this));
	}
	
	//get preferences
	private void loadPreferences() {
		// Defaults when a key is missing: colorPeg 0, repeats allowed, icon 0, sound on, state 0.
		SharedPreferences optionPrefs = this.getSharedPreferences("Mastermind_Options", Context.MODE_PRIVATE);
		colorPeg = optionPrefs.getInt("color_peg", 0);
		allowRepeat = optionPrefs.getBoolean("repeat",true);
		iconType = optionPrefs.getInt("icon_type", 0);
		soundOn = optionPrefs.getBoolean("sound", true);
		gameState = optionPrefs.getInt("state", 0);
	}
	
	
	//ask if user wants new game
	final void confirmNewGame() {
		// The clock stops before the dialog appears, and because the dialog cannot be cancelled
		// the user has to answer through ConfirmDialogListener or CancelDialogListener.
		stopTimer();
		Builder dialogBuilder = new Builder(this);
		dialogBuilder.setTitle(R.string.app_name);
		dialogBuilder.setMessage(R.string.new_game_msg);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this));
		dialogBuilder.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this));
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	//ask if user wants to continue
	private void confirmResume() {
		// State 5 makes onPause keep the state as it is and onResume skip restarting the timer
		// while this dialog waits.
		gameState = 5;
		stopTimer();
		Builder dialogBuilder = new Builder(this);
		dialogBuilder.setTitle(R.string.app_name);
		dialogBuilder.setMessage(R.string.resume_msg);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(R.string.resume, new ResumeDialogListener(this));
		dialogBuilder.setNegativeButton(R.string.new_game, new RestartDialogListener(this));
		AlertDialog newGame = dialogBuilder.create();
		newGame.show();
	}
	
	//setup ad
	private void setupAds() {
		// The ad view starts hidden and gets AdVisibilityListener, with the view itself, before
		// the ad request is made.
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdVisibilityListener(this,adView));
		adView.a(new d_2().a());
	}
	
	//submit achievements and score depending on number of colors and repeat
	void submitScore(long score) {
		// Nothing is sent unless signed in. The leaderboard follows the repeat flag and
		// colorCount; each branch adds one step to its achievement_10_of_* counter and one to each
		// challenge whose step limit is met. For example, 4 colors without repeats steps both
		// challenges at step 4 but only the first at step 5. If colorCount is not 4, 5 or 6, no
		// achievement moves and the score still goes to the 4-color board.
		if (isSignedIn()) {
			String leaderboardId = getString(R.string.leaderboard_4_colors);
			if (allowRepeat == false && colorCount == 4) {
				leaderboardId = getString(R.string.leaderboard_4_colors);
				Games.Achievements.increment(getApiClient(), getString(R.string.achievement_10_of_4_colors), 1);
				if (step <=5) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_faraday_challenge), 1);
				if (step <=4) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_edison_challenge), 1);
			} else if (allowRepeat == true && colorCount == 4) {
				leaderboardId = getString(R.string.leaderboard_4_colors_repeat);
				Games.Achievements.increment(getApiClient(), getString(R.string.achievement_10_of_4_colors_repeat), 1);
				if (step <=6) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_watt_challenge), 1);
				if (step <=5) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_archimedes_challenge), 1);
			} else if (allowRepeat == false && colorCount == 5) {
				leaderboardId = getString(R.string.leaderboard_5_colors);
				Games.Achievements.increment(getApiClient(), getString(R.string.achievement_10_of_5_colors), 1);
				if (step <=7) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_bell_challenge), 1);
				if (step <=6) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_galileo_challenge), 1);
			} else if (allowRepeat == true && colorCount == 5) {
				leaderboardId = getString(R.string.leaderboard_5_colors_repeat);
				Games.Achievements.increment(getApiClient(), getString(R.string.achievement_10_of_5_colors_repeat), 1);
				if (step <=8) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_wright_challenge), 1);
				if (step <=7) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_davinci_challenge), 1);
			} else if (allowRepeat == false && colorCount == 6) {
				leaderboardId = getString(R.string.leaderboard_6_colors);
				Games.Achievements.increment(getApiClient(), getString(R.string.achievement_10_of_6_colors), 1);
				if (step <=9) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_benjamin_challenge), 1);
				if (step <=8) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_newton_challenge), 1);
			} else if (allowRepeat == true && colorCount == 6) {
				leaderboardId = getString(R.string.leaderboard_6_colors_repeat);
				Games.Achievements.increment(getApiClient(), getString(R.string.achievement_10_of_6_colors_repeat), 1);
				if (step <=10) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_tesla_challenge), 1);
				if (step <=9) Games.Achievements.increment(getApiClient(), getString(R.string.achievement_the_einstein_challenge), 1);
			}
			Games.Leaderboards.submitScore(getApiClient(), leaderboardId, score);
		}
	}
	
	/**
	 * Row-major copy: board[i][j] lands at index i*cols+j, so with 3 columns board[1][0] goes to
	 * index 3. The board must be at least rows by cols.
	 */
	public int[] flatten(int[][] board, int rows, int cols)
    {
        int[] col = new int[rows * cols];
        int itr = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                col[itr] = board[i][j];
                itr++;
            }
        }
        return col;
    }
	
	/**
	 * Inverse of flatten: col[i*cols+j] becomes board[i][j]; col must hold at least rows*cols
	 * entries or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public int[][] reshape(int[] col, int rows, int cols)
    {
        int[][] board = new int[rows][cols];
        int itr = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                board[i][j] = col[itr];
                itr++;
            }
        }
        return board;
    }
	
	//show result dialog
	public void showResultDialog(boolean won) {
		// Stops the clock, sets gameState to 3 on a win or 2 on a loss, and shows the secret in a
		// grid that grows in with a layout animation. Of the four buttons, quit and replay also
		// receive the dialog so their listeners can act on it.
		stopTimer();
		Builder dialogBuilder = new Builder(this);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		View popupView =
		  layoutInflater.inflate(R.layout.dialog_result, (ViewGroup) findViewById(R.id.result_layout));
		dialogBuilder.setView(popupView);
		
		GridView gridResult = (GridView) popupView.findViewById(R.id.gridview_color);
		TextView textView = (TextView) popupView.findViewById(R.id.textview_msg);
		TextView totalView = (TextView) popupView.findViewById(R.id.textview_totalValue);
		ImageView imageMenu = (ImageView) popupView.findViewById(R.id.imageview_menu);
		ImageView imageReplay = (ImageView) popupView.findViewById(R.id.imageview_replay);
		ImageView imageShare = (ImageView) popupView.findViewById(R.id.imageview_share);
		ImageView imageRate = (ImageView) popupView.findViewById(R.id.imageview_rate);
		
		String plural = getResources().getQuantityString(R.plurals.guess, step);
		if (won == true) {
			textView.setText(getString(R.string.win_msg) + " " + step + " " + plural + " "+getString(R.string.in)+" " + formatTime(elapsedTime));
			
			// The score is 10000 per unused guess plus one point per 50 ms left of an hour. With
			// 10 guesses allowed, a win at step 4 in 60000 ms gives 60000 + 70800 = 130800. Games
			// longer than an hour get no time part, and a win at step 1 is shown but not
			// submitted.
			long stepScore = (GameConfig.maxGuesses[colorPeg] - step)*10000;
			long totalTime = (3600000 - elapsedTime)/50;
			if (totalTime < 0) totalTime = 0;
			totalView.setText(getString(R.string.score) + ": " + Long.toString(stepScore+totalTime));
			if (step > 1) submitScore(stepScore+totalTime);
			gameState = 3;
		} else {
			textView.setText(R.string.lost_msg);
			totalView.setVisibility(View.GONE);
			gameState = 2;
		}
		Animation grow = AnimationUtils.loadAnimation(this, R.anim.overshoot);
		LayoutAnimationController controller = new LayoutAnimationController(grow, 1);
		gridResult.setNumColumns(colorCount);
		PegImageAdapter restartAdapter = new PegImageAdapter(this,this,secret);
		//show correct number of colors
		restartAdapter.setCount(colorCount);
		gridResult.setAdapter(restartAdapter);
		gridResult.setLayoutAnimation(controller);
		gridResult.startLayoutAnimation();
		restartAdapter.notifyDataSetChanged();
		dialogBuilder.setCancelable(true);
		AlertDialog restartAlert = dialogBuilder.create();

		restartAlert.setOnDismissListener(new DialogDismissListener(this));
		restartAlert.show();
		
		imageMenu.setOnClickListener(new QuitDialogListener(this,restartAlert));
		imageReplay.setOnClickListener(new ContinueDialogListener(this,restartAlert));
		imageShare.setOnClickListener(new ShareClickListener(this,plural));
		imageRate.setOnClickListener(new RateClickListener(this));
	}
	//show info dialog
	public void showInfoDialog() {
		// The rows start invisible and are made visible only after the dialog shows, so their
		// animations run on screen; each text and icon pair shares one animation, and the 50, 200
		// and 350 ms offsets make the pairs slide in one after another.
		stopTimer();
		Builder dialogBuilder = new Builder(this);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView =
				layoutInflater.inflate(R.layout.dialog_info, (ViewGroup) findViewById(R.id.info_layout));
		dialogBuilder.setView(popupView);

		TextView number = (TextView) popupView.findViewById(R.id.textview_color);
		TextView repeat = (TextView) popupView.findViewById(R.id.textview_repeat);
		TextView guesses = (TextView) popupView.findViewById(R.id.textview_guess);
		ImageView numberView = (ImageView) popupView.findViewById(R.id.imageview_color);
		ImageView repeatView = (ImageView) popupView.findViewById(R.id.imageview_repeat);
		ImageView guessesView = (ImageView) popupView.findViewById(R.id.imageview_guess);
		
		number.setVisibility(View.INVISIBLE);
		numberView.setVisibility(View.INVISIBLE);
		repeat.setVisibility(View.INVISIBLE);
		repeatView.setVisibility(View.INVISIBLE);
		guesses.setVisibility(View.INVISIBLE);
		guessesView.setVisibility(View.INVISIBLE);
		
		number.setText(GameConfig.optionIds[colorPeg]);
		guesses.setText(GameConfig.maxGuesses[colorPeg] + " " + getString(R.string.guesses));
		
		// A colorPeg outside 0 to 2 leaves the icon the layout gives.
		if (colorPeg == 0) {
			numberView.setImageResource(R.drawable.ic_pegs4);
		} else if (colorPeg == 1) {
			numberView.setImageResource(R.drawable.ic_pegs5);
		} else if (colorPeg == 2) {
			numberView.setImageResource(R.drawable.ic_pegs6);
		}
		if (allowRepeat) {
			repeat.setText(R.string.repeat_on);
			repeatView.setImageResource(R.drawable.repeat);
		} else {
			repeat.setText(R.string.repeat_off);
			repeatView.setImageResource(R.drawable.ic_color7);
		}
		
		dialogBuilder.setCancelable(true);
		AlertDialog infoDialog = dialogBuilder.create();
		infoDialog.setOnDismissListener(new DismissListener(this));
		infoDialog.show();
		
		Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.left_overshoot);
		animation1.setStartOffset(50);
		animation2.setStartOffset(200);
		animation3.setStartOffset(350);
		number.setVisibility(View.VISIBLE);
		numberView.setVisibility(View.VISIBLE);
		number.startAnimation(animation1);
		numberView.startAnimation(animation1);
		repeat.setVisibility(View.VISIBLE);
		repeatView.setVisibility(View.VISIBLE);
		repeat.startAnimation(animation2);
		repeatView.startAnimation(animation2);
		guesses.setVisibility(View.VISIBLE);
		guessesView.setVisibility(View.VISIBLE);
		guesses.startAnimation(animation3);
		guessesView.startAnimation(animation3);
	}
	//start new game after setting changes
	public void startGame() {
		// Reloads the preferences first, so changed settings take effect and gameState is read
		// from them; refreshBoard later sets it to 1. Only the rows up to maxGuesses[colorPeg] and
		// the first colorCount pegs are cleared, the part the current setting uses. A new secret
		// is then drawn, the clock reset and the timer restarted.
		needsNewGame = false;
		loadPreferences();
		colorCount = GameConfig.columnCounts[colorPeg];
		colorRange = GameConfig.colorCounts[colorPeg];
		gameView.initSize(this,colorCount);
		scorer = new GuessChecker(colorCount);
		Log.d("DEBUG","color num:"+colorCount);
		Log.d("DEBUG","repeat:"+allowRepeat);
		
		for (int i=0; i < GameConfig.maxGuesses[colorPeg]; i++) {
			for (int j = 0; j < colorCount; j++) {
				board[i][j] = 0;
			}
			blackHints[i] = 0;
			whiteHints[i] = 0;
		}
		step = 0;
		for (int i = 0; i < colorCount; i++) {
			currentGuess[i] = 0;
			secret[i] = 0;
		}
		generateSecret();
		
		elapsedTime = 0;
		refreshBoard();
		startTimer();
	}
	
	//show interstitial at most every two minutes, then start a new game if needed
	public void startIfNeeded() {
		// The try covers the ad calls, so a failing interstitial call is only printed and the game
		// can still start below.
		Calendar currentTime = Calendar.getInstance();
		long curTime = currentTime.getTimeInMillis();
		try {
			if (interstitial != null) {
				// Shows an interstitial only when more than 120000 ms (two minutes) have passed
				// and interstitial.a() returns true; lastAdTime moves only when one is shown.
				if (((curTime - lastAdTime) > 120000) && interstitial.a()) {
					lastAdTime = currentTime.getTimeInMillis();
					interstitial.b();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (needsNewGame) startGame();
	}
	
	//initial setup and layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		a(1);
		f().b(0);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_game);
		//screen width
		WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		
		@SuppressWarnings("deprecation")
		int width = d.getWidth();
		screenWidth = width;

		// Starting the ad clock at creation makes the first interstitial wait two minutes.
		lastAdTime = Calendar.getInstance().getTimeInMillis();
		
		loadPreferences();

		// Create the interstitial
		interstitial = new com.google.android.gms.ads.f(this);
		interstitial.a("ca-app-pub-0000000000000000/0000000000");
		//get ads
		setupAds();
		
		requestInterstitial();
		
		if (soundPool == null)
	        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		
		soundId = soundPool.load(this, R.raw.stroke, 1);
		//constant values
		currentGuess = new int[GameConfig.columnCounts[2]];
		secret = new int[GameConfig.columnCounts[2]];
		board = new int[GameConfig.maxGuesses[2]][GameConfig.columnCounts[2]];
		blackHints = new int[GameConfig.maxGuesses[2]];
		whiteHints = new int[GameConfig.maxGuesses[2]];
		
		gameView = (GameView) findViewById(R.id.gameView);
		timeText = (TextView) findViewById(R.id.textview_time);
		refreshButton = (ImageView) findViewById(R.id.imageview_refresh);
		infoButton = (ImageView) findViewById(R.id.imageview_info);
		guessGrid = (GridView) findViewById(R.id.gridview);
		checkButton = (Button) findViewById(R.id.button_check);
		
		gameView.loadBitmaps(iconType);
		// Taken from the preference here; a resumed save replaces these values below.
		colorCount = GameConfig.columnCounts[colorPeg];
		colorRange = GameConfig.colorCounts[colorPeg];
		
		GameSaveStore storage = new GameSaveStore(this);
		Bundle savedGameBundle = storage.load();
		
		if (savedGameBundle != null) {
			Log.d("DEBUG","savedGameBundle is not null");
			restoreState(savedGameBundle);
			// A saved game is resumed only if it was paused (state 4, or 5 with its resume dialog
			// waiting) with at least one guess made; its pegs and repeat settings then override
			// the preferences loaded above.
			if (step > 0 && (gameState == 4 || gameState == 5)) {
				colorPeg = savedPegs;
				allowRepeat = savedRepeat;
				colorCount = GameConfig.columnCounts[colorPeg];
				colorRange = GameConfig.colorCounts[colorPeg];
				gameView.initSize(this,colorCount);
				scorer = new GuessChecker(colorCount);
				needsNewGame = false;
			}
		}
		
		// A new game also refreshes the board and starts the timer, while a resumed one only
		// redraws and waits on the resume dialog with the clock stopped.
		if (needsNewGame) {
			startGame();
		} else {
			refreshBoard();
			confirmResume();
		}
		
		Log.d("DEBUG","pegs:"+colorPeg);
		Log.d("DEBUG","color1:"+colorCount);
		// Listeners are attached after either path has set up the board.
		guessGrid.setOnItemClickListener(new BoardItemClickListener(this));
		checkButton.setOnClickListener(new SubmitClickListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		infoButton.setOnClickListener(new InfoClickListener(this));
	}
	
	
	//stop timer and save progress on pause
	@Override
	protected void onPause() {
		// States 2 (lost) and 3 (won) are final and are kept, and so is 5, whose dialog still
		// waits with the clock stopped; any other state becomes 4 so the next launch offers to
		// resume.
		if (gameState != 2 && gameState != 3 && gameState != 5) {
			gameState = 4;
			stopTimer();
		}
		// buildState runs on every pause, whatever the state, so the save file holds the latest
		// board if the activity is not resumed.
		buildState();
		super.onPause();
	}
	
	
	//resume timer on resume
	@Override
	protected void onResume() {
		// Finished games (2 and 3) stay frozen; state 5 redraws without starting the timer.
		if (gameState != 2 && gameState != 3) {
			if (gameState != 5) startTimer();
			gameView.invalidate();
		}
		super.onResume();
	}
	
	
	//release the sound pool when the activity goes
	@Override
	protected void onDestroy() {
		// soundPool is created in onCreate, so it is set by the time this runs.
		soundPool.release();
		super.onDestroy();
	}
	
	
	//save instance state incase OS resets the app
	@Override
	public void onSaveInstanceState(Bundle savedGameBundle) {
		super.onSaveInstanceState(savedGameBundle);
		// buildState also rewrites the save file here, so the game is stored both on pause and on
		// instance-state save.
		savedGameBundle.putBundle("mastermind_bundle", buildState());
		Log.d("DEBUG","on save instance state");
	}
	
	
	@Override
	public void onBackPressed() {
		startIfNeeded();
		super.onBackPressed();
	}
	
	
	//activity start
	@Override
	public void onStart() {
	    super.onStart();
	    com.google.b.a.a.p.a(this).a(this);
	}

	//activity stop
	@Override
	public void onStop() {
	    super.onStop();
	    com.google.b.a.a.p.a(this).b(this);
	}
	
	//timer start
	public void startTimer() {
		//stop timer to restart
		stopTimer();
		// stopTimer runs first so at most one timer ticks; a cancelled Timer cannot take new
		// tasks, so a new one is made each time. GameTimerTask runs at once and then every 500 ms
		// at a fixed rate.
		timer = new Timer();
		timer.scheduleAtFixedRate(new GameTimerTask(this), 0, 500);
	}
	
	
	@Override
	public void p_() {
	}


	//timer stop
	public void stopTimer() {
		// The field keeps the cancelled timer; cancelling again has no effect, so repeated calls
		// do nothing more.
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}
	
	@Override
	public void o_() {
	}
	
	
	//secret generator
	public void generateSecret() {	
		// A new Random seeded with the current ms is built on every call.
		random = new Random();
		long seed = new Date().getTime();
		random.setSeed(seed);
		
		if (allowRepeat) {
			int newColor;
			for (int i=0; i < colorCount; i++) {
				// Draws lie in 1..colorRange, so 0 never appears in a secret and can mark an
				// empty peg; with colorRange 6 the colors are 1 to 6. nextInt throws if colorRange
				// is 0 or less.
				newColor = random.nextInt(colorRange) + 1;
				secret[i] = newColor;
			}
		} else {
			int newColor;
			// Needs colorRange at least colorCount, or no unused color remains and the loop below
			// never ends; with 6 colors and 4 pegs, four distinct values are drawn, retrying any
			// repeat.
			for (int i=0; i < colorCount; i++) {
				//draw again until the color is not yet in the secret
				while(true) {
					newColor = random.nextInt(colorRange) + 1;
					
					if (containsSecretColor(newColor) == false) break;
				}
				secret[i] = newColor;
			}
		}
		
	}
	
	
	//compare secret and new guess
	public boolean submitGuess() {
		// GuessChecker is reused across guesses, so reset clears its counts first. The guess and
		// its hints are stored in row step, which is not advanced here and must be below the board
		// height. Returns what checkGuess reports.
		scorer.reset();
		boolean solved = scorer.checkGuess(secret, currentGuess);
		for (int i = 0; i <colorCount; i++) {
			board[step][i] = currentGuess[i];
		}
		blackHints[step] = scorer.getExactMatches();
		whiteHints[step] = scorer.getColorMatches();
		Log.d("DEBUG","black:"+blackHints[step]);
		Log.d("DEBUG","white:"+whiteHints[step]);
		gameState = 1;
		gameView.invalidate();
		return solved;
	}
	
	
	//build game state and write it to the save file
	public Bundle buildState() {
		// Returns a bundle for the instance state and also writes the game to GameSaveStore with
		// the flattened board, the secret, the static hint arrays, the state and the elapsed time.
		Bundle outState = new Bundle();
		int[] blackHints = new int[GameConfig.maxGuesses[2]];
		int[] whiteHints = new int[GameConfig.maxGuesses[2]];
		
		int[] column = flatten(board, GameConfig.maxGuesses[2], GameConfig.columnCounts[2]);
		
		outState.putInt("pegs", colorPeg);
		outState.putBoolean("repeat", allowRepeat);
		outState.putIntArray("color_array", secret);
		outState.putInt("step", step);
		outState.putIntArray("board", column);
		outState.putIntArray("white_hint", whiteHints);
		outState.putIntArray("black_hint", blackHints);
		outState.putInt("state", gameState);
		outState.putLong("elapsed_time", elapsedTime);
		
		GameSaveStore storage = new GameSaveStore(this);
		storage.save(step, colorPeg, secret, column, GameActivity.blackHints, GameActivity.whiteHints, gameState, elapsedTime, allowRepeat);
		
		return outState;
	}
	//play peg sound if enabled
	public void playSound() {
		// Plays at full volume on both channels, priority 0, no loop, normal rate; nothing plays
		// when sound is off.
		if (soundOn) {
			soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	
	//load interstitial
	public void requestInterstitial() {
	    // The close listener is set before the load starts.
	    b_2 request = new d_2().a();
	    interstitial.a(new AdCloseListener(this));
	    interstitial.a(request);
	}
	//reset the guess row and refresh the board
	public void refreshBoard() {
		// Builds a new popup with colorRange items. The grid then shows the first colorCount pegs
		// of currentGuess, and the clock text is refreshed from elapsedTime before gameState
		// becomes 1.
		startAction(colorRange);
		guessGrid.setNumColumns(colorCount);
		
		PegImageAdapter restartAdapter = new PegImageAdapter(this,this,currentGuess);
		restartAdapter.setCount(colorCount);
		
		guessGrid.setAdapter(restartAdapter);
		restartAdapter.notifyDataSetChanged();
		timeText.setText(GameActivity.formatTime(elapsedTime));
		gameState = 1;
		gameView.resizeToBoard();
		gameView.invalidate();
	}
}
