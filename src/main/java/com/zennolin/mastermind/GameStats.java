/*
 * Per-mode statistics kept in two string-keyed maps, completed games and total guesses, that
 * round-trip through versioned JSON text. toString and toBytes produce that JSON, while loadJson
 * and the byte constructor parse it back and reject any version other than 1.0. merge combines two
 * objects mode by mode, taking both counts from whichever side has more completed games.
 */
package com.zennolin.mastermind;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameStats {
    /**
     * Raw maps keyed by mode string with Integer values; the getters return 0 for a mode that is
     * absent.
     */
    Map completed;
    Map totalGuesses;

    public GameStats() {
        completed = new HashMap();
        totalGuesses = new HashMap();
    }

    /**
     * A null array gives empty stats; the bytes are decoded with the platform default charset, the
     * same one toBytes encodes with.
     */
    public GameStats(byte[] bytes) {
        completed = new HashMap();
        totalGuesses = new HashMap();

        if (bytes != null) {
            loadJson(new String(bytes));
        }
    }

    /**
     * Moves a mode's total guesses only together with its larger completed count. Example: this
     * has 3 completed and 40 guesses and other has 5 and 70, so the result holds 5 and 70; if
     * other had 2 and 10, the 3 and 40 would stay. Neither input is changed, and modes found only
     * in this object are kept through copy.
     */
    public GameStats merge(GameStats other) {
        GameStats result;
        String key;
        int left;
        int right;
        int right_guesses;

        result = this.copy();
        left = 0;
        right = 0;
        right_guesses = 0;

        for (Iterator it = other.completed.keySet().iterator(); it.hasNext();) {
            key = (String) it.next();
            left = result.getCompleted(key);
            right = other.getCompleted(key);
            right_guesses = other.getTotalGuess(key);

            if (right > left) {
                result.putCompleted(key, right);
                result.putTotalGuess(key, right_guesses);
            }
        }

        return result;
    }

    public void loadJson(String data) {
        // Clears first, so a blank string leaves empty stats instead of keeping the old counts.
        clear();

        if (data == null || data.trim().equals("")) {
            return;
        }

        try {
            JSONObject json = new JSONObject(data);

            String format = json.getString("version");
            if (!format.equals("1.0")) {
                // This RuntimeException is not caught below, so it reaches the caller unchanged.
                throw new RuntimeException("Unexpected loot format " + format);
            }

            JSONObject completedJSON = json.getJSONObject("game_completed");
            String temp;
            for (Iterator it = completedJSON.keys(); it.hasNext();) {
                temp = (String) it.next();
                completed.put(temp, completedJSON.getInt(temp));
            }

            JSONObject totalGuessesJSON = json.getJSONObject("total_guess");
            for (Iterator it = totalGuessesJSON.keys(); it.hasNext();) {
                temp = (String) it.next();
                totalGuesses.put(temp, totalGuessesJSON.getInt(temp));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("Save data has a syntax error: " + data, e);
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
            throw new RuntimeException("Save data has an invalid number in it: " + data, e2);
        }
    }

    public void putCompleted(String mode, int count) {
        completed.put(mode, count);
    }

    public byte[] toBytes() {
        return toString().getBytes();
    }

    public int getCompleted(String mode) {
        Integer count = (Integer) completed.get(mode);
        return count != null ? count.intValue() : 0;
    }

    /**
     * Builds new maps, so changes to the copy do not reach this object; the Integer values are
     * immutable.
     */
    public GameStats copy() {
        GameStats result;
        result = new GameStats();
        for (Iterator it = completed.keySet().iterator(); it.hasNext();) {
            String mode = (String) it.next();
            result.putCompleted(mode, getCompleted(mode));
        }

        for (Iterator it = totalGuesses.keySet().iterator(); it.hasNext();) {
            String mode = (String) it.next();
            result.putTotalGuess(mode, getTotalGuess(mode));
        }

        return result;
    }

    public void putTotalGuess(String mode, int count) {
        totalGuesses.put(mode, count);
    }

    public int getTotalGuess(String mode) {
        Integer count = (Integer) totalGuesses.get(mode);
        return count != null ? count.intValue() : 0;
    }

    public void clear() {
        completed.clear();
        totalGuesses.clear();
    }

    /**
     * Returns copy() and never calls Object.clone, so the class does not need to implement
     * Cloneable.
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public String toString() {
        try {
            JSONObject completedJSON = new JSONObject();
            String temp;
            for (Iterator it = completed.keySet().iterator(); it.hasNext();) {
                temp = (String) it.next();
                completedJSON.put(temp, completed.get(temp));
            }

            JSONObject totalGuessesJSON = new JSONObject();
            for (Iterator it = totalGuesses.keySet().iterator(); it.hasNext();) {
                temp = (String) it.next();
                totalGuessesJSON.put(temp, totalGuesses.get(temp));
            }

            JSONObject json = new JSONObject();
            // Written as 1.0 to match the check in loadJson.
            json.put("version", "1.0");
            json.put("game_completed", completedJSON);
            json.put("total_guess", totalGuessesJSON);

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("Error converting save data to JSON.", e);
        }
    }
}
