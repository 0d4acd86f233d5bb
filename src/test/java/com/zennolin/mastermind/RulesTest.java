/*
 * Unit tests of the game's rules, run under Robolectric only to get a Context: GuessChecker hints,
 * GameActivity.formatTime, the GameSaveStore round trip, and GameStats merging and JSON loading.
 * Each test builds its own objects; the two save tests both go through the application's private
 * files.
 */
package com.zennolin.mastermind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

/** The rules the jobs rest on: hints, the clock's format, the save file and the cloud stats. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Ties the return of checkGuess to exact == code length, so it must be true exactly when every
     * peg is an exact hit.
     */
    private static void assertHints(int exact, int colour, int[] code, int[] guess) {
        GuessChecker checker = new GuessChecker(code.length);
        assertEquals(exact == code.length, checker.checkGuess(code, guess));
        assertEquals(exact, checker.getExactMatches());
        assertEquals(colour, checker.getColorMatches());
    }

    @Test
    public void hintsCountExactAndColourHitsUsingEachPegOnce() {
        assertHints(4, 0, new int[] {1, 2, 3, 4}, new int[] {1, 2, 3, 4});
        assertHints(0, 2, new int[] {1, 2, 3, 4}, new int[] {2, 1, 5, 6});
        // Each peg counts once: 1,1,2,2 against 1,2,1,3 gives one exact hit at the front, then the
        // guess's 2 and 1 each match one leftover code peg, giving two colour hits.
        assertHints(1, 2, new int[] {1, 1, 2, 2}, new int[] {1, 2, 1, 3});
        // The front 1 is exact, and the other guess pegs 2,3,4,2 match none of the leftover
        // 1,1,5,6, so there are no colour hits even though 1 repeats in the code.
        assertHints(1, 0, new int[] {1, 1, 1, 5, 6}, new int[] {1, 2, 3, 4, 2});
        assertHints(0, 6, new int[] {1, 2, 3, 4, 5, 6}, new int[] {6, 5, 4, 3, 2, 1});
    }

    @Test
    public void resetClearsTheMarksOfTheLastGuess() {
        // The same checker is reused: after reset the reversed guess must score 0 exact and 4
        // colour, so marks left from the first guess would show up here.
        GuessChecker checker = new GuessChecker(4);
        checker.checkGuess(new int[] {1, 2, 3, 4}, new int[] {1, 2, 3, 4});
        checker.reset();
        checker.checkGuess(new int[] {1, 2, 3, 4}, new int[] {4, 3, 2, 1});
        assertEquals(0, checker.getExactMatches());
        assertEquals(4, checker.getColorMatches());
    }

    @Test
    public void formatTimeShowsHoursOnlyWhenThereAreAny() {
        // 59000 ms shows minutes and seconds only; 3725000 ms is 1 h 2 min 5 s, with hours
        // unpadded; 86400000 ms, one full day, shows 00:00, so hours wrap at 24.
        assertEquals("00:59", GameActivity.formatTime(59000));
        assertEquals("1:02:05", GameActivity.formatTime(3725000));
        assertEquals("10:00:00", GameActivity.formatTime(36000000));
        assertEquals("00:00", GameActivity.formatTime(86400000));
    }

    @Test
    public void aSavedGameLoadsBackAsItWasSaved() {
        int[] secret = {1, 2, 3, 4, 0, 0};
        // Only the first and last entries are set, so dropped or shifted array entries would not
        // load back equal.
        int[] board = new int[84];
        board[0] = 4;
        board[83] = 9;
        int[] black = new int[14];
        int[] white = new int[14];
        black[0] = 2;
        white[13] = 3;
        GameSaveStore store = new GameSaveStore(RuntimeEnvironment.getApplication());
        store.save(3, 1, secret, board, black, white, 4, 125000, true);

        Bundle saved = store.load();
        assertEquals(3, saved.getInt("step"));
        assertEquals(1, saved.getInt("pegs"));
        assertArrayEquals(secret, saved.getIntArray("color_array"));
        assertArrayEquals(board, saved.getIntArray("board"));
        assertArrayEquals(black, saved.getIntArray("black_hint"));
        assertArrayEquals(white, saved.getIntArray("white_hint"));
        assertEquals(4, saved.getInt("state"));
        assertEquals(125000, saved.getLong("elapsed_time"));
        assertTrue(saved.getBoolean("repeat"));
    }

    @Test
    public void aShortSaveFileLoadsAsNoGame() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (OutputStream out = app.openFileOutput("mastermind_store.bin", Context.MODE_PRIVATE)) {
            // Only three lines are written, fewer than a full save holds, and load then gives null
            // rather than a partial Bundle.
            out.write("3\n1\n123400\n".getBytes("UTF-8"));
        }
        assertNull(new GameSaveStore(app).load());
    }

    private static GameStats stats(String key, int completed, int guesses) {
        GameStats stats = new GameStats();
        stats.putCompleted(key, completed);
        stats.putTotalGuess(key, guesses);
        return stats;
    }

    @Test
    public void mergeKeepsTheSideWithMoreCompletedGamesForEachMode() {
        // For each key, the side with more completed games supplies both of its values; c exists
        // only in theirs and is copied over; merge returns a new GameStats and leaves ours
        // unchanged.
        GameStats ours = stats("a", 3, 20);
        ours.putCompleted("b", 4);
        ours.putTotalGuess("b", 30);
        GameStats theirs = stats("a", 5, 40);
        theirs.putCompleted("b", 2);
        theirs.putTotalGuess("b", 10);
        theirs.putCompleted("c", 1);
        theirs.putTotalGuess("c", 6);

        GameStats merged = ours.merge(theirs);
        assertEquals(5, merged.getCompleted("a"));
        assertEquals(40, merged.getTotalGuess("a"));
        assertEquals(4, merged.getCompleted("b"));
        assertEquals(30, merged.getTotalGuess("b"));
        assertEquals(1, merged.getCompleted("c"));
        assertEquals(6, merged.getTotalGuess("c"));
        assertEquals(3, ours.getCompleted("a"));
    }

    @Test
    public void loadJsonRefusesAnotherVersionBadJsonAndMissingSections() {
        // A version other than 1.0, truncated JSON and a missing total_guess section must each
        // throw a RuntimeException.
        String[] bad = {
                "{\"version\":\"2.0\",\"game_completed\":{},\"total_guess\":{}}",
                "{\"version\":\"1.0\",",
                "{\"version\":\"1.0\",\"game_completed\":{}}"};
        for (String data : bad) {
            try {
                new GameStats().loadJson(data);
                fail("accepted " + data);
            } catch (RuntimeException expected) {
                // refused
            }
        }
        GameStats blank = stats("a", 1, 1);
        // A blank string is accepted and clears what was held, so a's completed count drops from 1
        // to 0.
        blank.loadJson("  ");
        assertEquals(0, blank.getCompleted("a"));
    }
}
