/*
 * Robolectric tests of GameActivity that drive it through its own views and dialogs. They read its
 * progress from the static fields step, gameState, board, blackHints, whiteHints and colorCount,
 * and from buildState. start writes the settings before building the activity, submit fills
 * currentGuess and presses check, and idle runs posted work after every action. The clock checks
 * wait in real time, since they watch elapsedTime grow. Every test starts signed out and connects
 * explicitly when it needs a player.
 */
package com.zennolin.mastermind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The game screen: new games, guesses, the colour popup, dialogs, saving, scores and the banner. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * The latest GameActivity built by open, destroyed in leave; it stays null in tests that build
     * none. Tests that destroy it themselves always open a new one afterwards, so leave never
     * destroys one twice.
     */
    private ActivityController<GameActivity> controller;

    @Before
    public void signedOut() {
        // Disconnecting a fresh client leaves each test signed out; tests that need a player
        // connect a fresh client before starting the game.
        new ApiClient().disconnect();
    }

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs what is posted, and lays out and draws a frame. */
    private static void idle() {
        // Only 50 ms of looper time, so clock ticks are left to clockRuns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private GameActivity start(int pegs, boolean repeat) {
        // commit writes synchronously, so onCreate sees these values. The tests expect color_peg 0
        // to give four pegs and 2 to give six.
        RuntimeEnvironment.getApplication().getSharedPreferences("Mastermind_Options", 0).edit()
                .putInt("color_peg", pegs).putBoolean("repeat", repeat).commit();
        return open();
    }

    private GameActivity open() {
        // setup runs create, start and resume and makes the activity visible. idle then runs
        // posted work, such as showing the resume dialog for a saved game.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        return controller.get();
    }

    private static int[] secret(GameActivity game) {
        // Only the first colorCount entries of color_array make up the secret.
        return Arrays.copyOf(game.buildState().getIntArray("color_array"), GameActivity.colorCount);
    }

    /** The secret with its first two pegs swapped: a wrong guess when the colours differ. */
    private static int[] wrong(GameActivity game) {
        // With repeat off the pegs differ, and the swap gives 2 exact and 2 colour hits: secret
        // 1,2,3,4 becomes 2,1,3,4. With repeat on and equal first pegs the result would equal the
        // secret, so every test that uses it turns repeat off.
        int[] guess = secret(game);
        int first = guess[0];
        guess[0] = guess[1];
        guess[1] = first;
        return guess;
    }

    private static void submit(GameActivity game, int[] guess) {
        // Slots past the array's length keep their values; the check button then judges the whole
        // of currentGuess.
        System.arraycopy(guess, 0, game.currentGuess, 0, guess.length);
        game.findViewById(R.id.button_check).performClick();
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Gives the game clock, which ticks every 500 ms, time to tick, and tells whether it did. */
    private static boolean clockRuns(GameActivity game) throws InterruptedException {
        // Up to 12 rounds of 100 ms real sleep, at least 1200 ms and more than two ticks; it
        // returns as soon as elapsedTime changes.
        idle();
        long before = game.elapsedTime;
        for (int n = 0; n < 12 && game.elapsedTime == before; n++) {
            Thread.sleep(100);
            idle();
        }
        return game.elapsedTime > before;
    }

    @Test
    public void aNewGameTakesItsSizeFromTheSettings() {
        GameActivity game = start(2, false);
        // Setting 2 gives six pegs and six slots. With repeat off, all six colours differ and each
        // lies within 1 to 9.
        assertEquals(6, GameActivity.colorCount);
        assertEquals(6, game.guessGrid.getCount());
        Set<Integer> colours = new HashSet<Integer>();
        for (int color : secret(game)) {
            assertTrue(color >= 1 && color <= 9);
            colours.add(color);
        }
        assertEquals(6, colours.size());
    }

    @Test
    public void secretsHoldEveryColourThePopupOffers() throws InterruptedException {
        GameActivity game = start(0, true);
        Set<Integer> seen = new HashSet<Integer>();
        // Plays 40 new games in one activity, 2 ms apart. With four pegs and repeats on, their
        // colours together must be exactly 1 to 6, so a 0 or a 7 fails just as a missing colour
        // does.
        for (int n = 0; n < 40; n++) {
            Thread.sleep(2);
            game.startGame();
            for (int color : secret(game)) {
                seen.add(color);
            }
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6)), seen);
    }

    @Test
    public void aSlotOpensTheColourPopupWhichFillsIt() {
        GameActivity game = start(0, true);
        // Tapping the third slot should show a popup; its colour grid is the first child of the
        // tracks view.
        game.guessGrid.performItemClick(game.guessGrid.getChildAt(2), 2, 0);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView colours = (GridView) ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(0);
        assertEquals(6, colours.getCount());

        // Item 4 is the fifth colour, so the slot becomes 5: a colour is its position plus 1.
        // Choosing it also closes the popup.
        colours.performItemClick(colours.getChildAt(4), 4, 0);
        idle();
        assertEquals(5, game.currentGuess[2]);
        assertFalse(popup.isShowing());

        game.guessGrid.performItemClick(game.guessGrid.getChildAt(0), 0, 0);
        idle();
        assertTrue(popup.isShowing());
        // An outside touch sent to the popup's root closes it and leaves slot 0 empty, at 0.
        popup.getContentView().getRootView().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(popup.isShowing());
        assertEquals(0, game.currentGuess[0]);
    }

    @Test
    public void theColourPopupShowsEachOfItsRows() {
        GameActivity game = start(2, true);
        game.guessGrid.performItemClick(game.guessGrid.getChildAt(0), 0, 0);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView colours = (GridView) ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(0);
        // A six-peg game offers nine colours. All nine must be laid out, with the last ending
        // within the grid, so none is clipped.
        assertEquals(9, colours.getChildCount());
        assertTrue(colours.getChildAt(8).getBottom() <= colours.getHeight());

        colours.performItemClick(colours.getChildAt(8), 8, 0);
        idle();
        assertEquals(9, game.currentGuess[0]);
    }

    @Test
    public void guessesAreCheckedAndTheRightOneWins() {
        GameActivity game = start(0, false);
        submit(game, new int[] {1, 0, 0, 0});
        // A guess with empty slots (0) is not counted, so step stays 0.
        assertEquals(0, GameActivity.step);

        int[] wrong = wrong(game);
        submit(game, wrong);
        // The wrong guess fills row 0 and its hints: 2 exact hits and 2 colour hits.
        assertEquals(1, GameActivity.step);
        assertArrayEquals(wrong, Arrays.copyOf(GameActivity.board[0], 4));
        assertEquals(2, GameActivity.blackHints[0]);
        assertEquals(2, GameActivity.whiteHints[0]);

        submit(game, secret(game));
        assertEquals(3, GameActivity.gameState);
        View result = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.result_layout);
        assertTrue(text(result, R.id.textview_msg).startsWith(game.getString(R.string.win_msg) + " 2 guesses in "));
        // The expected score is 8 times 10000 plus the ms left of an hour divided by 50. For
        // elapsedTime 5000 that is 80000 + 71900 = 151900.
        long score = 8 * 10000 + (3600000 - game.elapsedTime) / 50;
        assertEquals(game.getString(R.string.score) + ": " + score, text(result, R.id.textview_totalValue));
    }

    /** Tells whether the colour shows in the band of the board from top to bottom, right of left. */
    private static boolean shows(Bitmap board, int color, int left, int top, int bottom) {
        // Scans rows top to bottom - 1 and columns from left to the right edge, looking for an
        // exact pixel match.
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < board.getWidth(); x++) {
                if (board.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exactHitsShowBlackMarkersAndColourHitsWhite() {
        GameActivity game = start(0, false);
        submit(game, wrong(game));
        Bitmap board = Bitmap.createBitmap(game.gameView.getWidth(), game.gameView.getHeight(), Bitmap.Config.ARGB_8888);
        game.gameView.draw(new Canvas(board));

        // The first row's markers: exact hits on the upper line, colour hits on the lower one.
        int tile = board.getWidth() / 8;
        int hints = board.getWidth() - 2 * tile;
        assertTrue(shows(board, Color.BLACK, hints, 10, 10 + tile / 2));
        assertFalse(shows(board, Color.WHITE, hints, 10, 10 + tile / 2));
        assertTrue(shows(board, Color.WHITE, hints, 10 + tile / 2, 10 + tile));
        assertFalse(shows(board, Color.BLACK, hints, 10 + tile / 2, 10 + tile));
    }

    @Test
    public void theLastWrongGuessLoses() {
        GameActivity game = start(0, false);
        // Ten wrong guesses are the limit with four pegs, and the game must not end before the
        // tenth.
        for (int n = 0; n < 10; n++) {
            assertNotEquals(2, GameActivity.gameState);
            submit(game, wrong(game));
        }
        assertEquals(2, GameActivity.gameState);
        View result = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.result_layout);
        assertEquals(game.getString(R.string.lost_msg), text(result, R.id.textview_msg));
        // A loss shows no score: the score row is GONE.
        assertEquals(View.GONE, result.findViewById(R.id.textview_totalValue).getVisibility());
    }

    @Test
    public void theResultDialogReplaysLeavesSharesAndRates() {
        GameActivity game = start(0, false);
        submit(game, secret(game));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        dialog.findViewById(R.id.imageview_share).performClick();
        // Share is expected to start an activity whose EXTRA_INTENT holds the ACTION_SEND intent,
        // with the singular "guess" for a one-guess win.
        Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(game.getString(R.string.share_msg) + " 1 guess in "));

        dialog.findViewById(R.id.imageview_rate).performClick();
        Intent rate = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zennolin.mastermind", rate.getDataString());

        // Replay closes the dialog and starts a new game in state 1 at step 0. A second win then
        // tests the menu button, which finishes the activity.
        dialog.findViewById(R.id.imageview_replay).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, GameActivity.step);
        assertEquals(1, GameActivity.gameState);

        submit(game, secret(game));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imageview_menu).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void theNewGameButtonAsksDuringPlayOnly() throws InterruptedException {
        GameActivity game = start(0, false);
        submit(game, wrong(game));
        // During play the button asks first, and the clock must not run while it asks.
        game.findViewById(R.id.imageview_refresh).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.new_game_msg), shadowOf(ask).getMessage().toString());
        assertFalse(clockRuns(game));
        // The negative button keeps the game at step 1 and restarts the clock.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, GameActivity.step);
        assertTrue(clockRuns(game));

        game.findViewById(R.id.imageview_refresh).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, GameActivity.step);

        submit(game, secret(game));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // After a win the button starts a new game at once: no dialog is added, and the game is
        // back in state 1 at step 0.
        game.findViewById(R.id.imageview_refresh).performClick();
        assertSame(result, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, GameActivity.step);
        assertEquals(1, GameActivity.gameState);
    }

    @Test
    public void theInfoDialogShowsTheSettingsAndClosingItResumesTheClock() throws InterruptedException {
        GameActivity game = start(1, false);
        game.findViewById(R.id.imageview_info).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // Setting 1 with repeat off should read as the second peg setting, repeat off and 12
        // guesses, with the ic_pegs5 icon.
        assertEquals(game.getString(R.string.peg_second), text(info.getWindow().getDecorView(), R.id.textview_color));
        assertEquals(game.getString(R.string.repeat_off), text(info.getWindow().getDecorView(), R.id.textview_repeat));
        assertEquals("12 " + game.getString(R.string.guesses), text(info.getWindow().getDecorView(), R.id.textview_guess));
        assertEquals(R.drawable.ic_pegs5,
                shadowOf(((ImageView) info.findViewById(R.id.imageview_color)).getDrawable()).getCreatedFromResId());
        assertFalse(clockRuns(game));

        // Dismissing the dialog, rather than pressing a button, is enough to restart the clock.
        info.dismiss();
        assertTrue(clockRuns(game));
    }

    @Test
    public void leavingMidGameSavesItAndComingBackOffersResumeOrNewGame() {
        GameActivity game = start(0, false);
        int[] wrong = wrong(game);
        submit(game, wrong);
        // Destroying the activity mid-game must save the game. The next open offers to resume,
        // with the elapsed time restored before any answer.
        controller.pause().stop().destroy();
        long elapsed = game.elapsedTime;

        game = open();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.resume_msg), shadowOf(ask).getMessage().toString());
        assertEquals(elapsed, game.elapsedTime);
        // The positive answer restores the saved board and hints; the negative answer further down
        // discards them for a new game.
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, GameActivity.step);
        assertArrayEquals(wrong, Arrays.copyOf(GameActivity.board[0], 4));
        assertEquals(2, GameActivity.blackHints[0]);
        assertEquals(2, GameActivity.whiteHints[0]);
        controller.pause().stop().destroy();

        game = open();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, GameActivity.step);
        assertEquals(0, GameActivity.blackHints[0]);
    }

    @Test
    public void leavingAfterTwoMinutesShowsTheAdAndKeepsTheGame() throws Exception {
        GameActivity game = start(0, false);
        int[] wrong = wrong(game);
        submit(game, wrong);
        Field lastAdTime = GameActivity.class.getDeclaredField("lastAdTime");
        lastAdTime.setAccessible(true);
        // Moving lastAdTime back 121000 ms puts the last ad just over two minutes ago, and back is
        // then expected to start AdActivity.
        lastAdTime.setLong(game, lastAdTime.getLong(game) - 121000);

        game.onBackPressed();
        Intent shown = shadowOf(game).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        // The ad covers the game, which pauses and then goes, as it has finished.
        controller.pause().stop().destroy();
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, shown).setup();
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        // The old instance's timer is stopped before a new one opens, and the new game must still
        // offer the saved board.
        game.stopTimer();

        game = open();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, GameActivity.step);
        assertArrayEquals(wrong, Arrays.copyOf(GameActivity.board[0], 4));
    }

    @Test
    public void eachLeaderboardEntryOpensItsBoard() {
        ActivityController<LeaderBoardActivity> boards = Robolectric.buildActivity(LeaderBoardActivity.class).setup();
        LeaderBoardActivity activity = boards.get();
        // Each leaderboard view paired with the string holding its leaderboard id; every one must
        // open with request code 0.
        int[][] entries = {
                {R.id.textView_color_4, R.string.leaderboard_4_colors},
                {R.id.textView_color_4_repeat, R.string.leaderboard_4_colors_repeat},
                {R.id.textView_color_5, R.string.leaderboard_5_colors},
                {R.id.textView_color_5_repeat, R.string.leaderboard_5_colors_repeat},
                {R.id.textView_color_6, R.string.leaderboard_6_colors},
                {R.id.textView_color_6_repeat, R.string.leaderboard_6_colors_repeat}};
        for (int[] entry : entries) {
            activity.findViewById(entry[0]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Games.ACTION_SHOW_LEADERBOARD, started.intent.getAction());
            assertEquals(activity.getString(entry[1]), started.intent.getStringExtra("leaderboard_id"));
            assertEquals(0, started.requestCode);
        }
        // The achievements entry is checked last, by its action and request code 1.
        activity.findViewById(R.id.textView_achievements).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, started.intent.getAction());
        assertEquals(1, started.requestCode);
        // This screen has its own controller, so it is torn down here rather than in leave.
        boards.pause().stop().destroy();
    }

    private static int steps(GameActivity game, int achievement) {
        // Reads an achievement's step count as an int extra of the achievements intent, keyed by
        // the achievement's id string; it is 0 when absent.
        return Games.Achievements.getAchievementsIntent(game.getApiClient()).getIntExtra(game.getString(achievement), 0);
    }

    private static long[] scores(GameActivity game, int board) {
        // The scores submitted to a leaderboard, held as a long array extra of its intent; the
        // tests treat the last element as the latest submission.
        return Games.Leaderboards.getLeaderboardIntent(game.getApiClient(), game.getString(board)).getLongArrayExtra("scores");
    }

    @Test
    public void aSignedInWinIsSubmittedForItsSettings() {
        new ApiClient().connect();
        GameActivity game = start(0, false);
        // Counts are read before play, so the checks below compare changes rather than absolute
        // values.
        int games = steps(game, R.string.achievement_10_of_4_colors);
        int faraday = steps(game, R.string.achievement_the_faraday_challenge);
        int edison = steps(game, R.string.achievement_the_edison_challenge);
        int repeatGames = steps(game, R.string.achievement_10_of_4_colors_repeat);

        for (int n = 0; n < 4; n++) {
            submit(game, wrong(game));
        }
        // The win comes on the fifth guess, with four pegs and repeat off.
        submit(game, secret(game));

        String score = text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.result_layout), R.id.textview_totalValue);
        long[] board = scores(game, R.string.leaderboard_4_colors);
        // The submitted score equals the one shown. The four-colour and faraday counts each move
        // by one, while the edison and repeat counts stay the same.
        assertEquals(game.getString(R.string.score) + ": " + board[board.length - 1], score);
        assertEquals(games + 1, steps(game, R.string.achievement_10_of_4_colors));
        assertEquals(faraday + 1, steps(game, R.string.achievement_the_faraday_challenge));
        assertEquals(edison, steps(game, R.string.achievement_the_edison_challenge));
        assertEquals(repeatGames, steps(game, R.string.achievement_10_of_4_colors_repeat));
    }

    @Test
    public void aFirstGuessWinIsNotSubmitted() {
        new ApiClient().connect();
        GameActivity game = start(2, true);
        // A first-guess win is expected to leave the six-colour repeat leaderboard unchanged, even
        // though the game still ends in state 3.
        int before = scores(game, R.string.leaderboard_6_colors_repeat).length;
        submit(game, secret(game));
        assertEquals(3, GameActivity.gameState);
        assertEquals(before, scores(game, R.string.leaderboard_6_colors_repeat).length);
    }

    @Test
    public void theBannerShowsWhenItsAdLoadsAndHidesWhenItFails() {
        GameActivity game = start(0, true);
        AdView banner = game.findViewById(R.id.adView);
        // The banner is expected to be visible at first and GONE after the listener's call with 3.
        assertEquals(View.VISIBLE, banner.getVisibility());
        new AdVisibilityListener(game, banner).a(3);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
