/*
 * Saves and restores one game in progress as a small UTF-8 text file in app-private storage. save
 * writes nine newline-separated lines, always at the largest board size from GameConfig index 2,
 * and load reads them back into a Bundle under fixed keys. Array elements are written as digits
 * with no separator, so load reads exactly one character per element.
 */
package com.zennolin.mastermind;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StreamCorruptedException;

public class GameSaveStore {
    public final String fileName = "savegame";
    private Context context;

    public GameSaveStore(Context c) {
        this.context = c;
    }

    /**
     * Returns a Bundle with keys step, pegs, color_array, board, black_hint, white_hint, state,
     * elapsed_time and repeat, or null when the file has fewer than nine lines. A missing or
     * unreadable file is only logged and leaves gameData empty; the empty string splits into one
     * part, so load returns null for that case too.
     */
    public Bundle load() {
        Bundle gameSettings = null;

        StringBuffer gameData = new StringBuffer("");
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(
                    context.openFileInput("mastermind_store.bin"), "UTF-8"));

            int c;
            // Reads the whole file with its newlines kept, so that split below can separate the
            // fields.
            while ((c = reader.read()) != -1) {
                gameData.append((char) c);
            }
            Log.d("DEBUG", "read game");
        } catch (FileNotFoundException fileNotFound) {
            fileNotFound.printStackTrace();
        } catch (StreamCorruptedException corrupted) {
            corrupted.printStackTrace();
        } catch (IOException ignore) {
            ignore.printStackTrace();
        } finally {
            // reader stays null when openFileInput throws, so close is only tried on a stream that
            // was opened.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            }
        }

        String savedGame;
        String[] temp;

        try {
            savedGame = gameData.toString();
            Log.d("DEBUG", "saved:" + savedGame);
            // One line per value: step, pegs, answer, board, black hints,
            // white hints, state, elapsed time, repeat flag
            temp = savedGame.split("\n");
            Log.d("DEBUG", "temp length:" + temp.length);

            // Fewer than nine lines means an empty or truncated file, and null tells the caller
            // there is nothing to restore.
            if (temp.length < 9) {
                return null;
            }

            String stepString = temp[0];
            String pegString = temp[1];
            String answerString = temp[2];
            String boardString = temp[3];
            String blackHintString = temp[4];
            String whiteHintString = temp[5];
            String stateString = temp[6];
            String timeString = temp[7];
            String repeatString = temp[8];

            int b;

            gameSettings = new Bundle();

            int pegs = Integer.parseInt(pegString);
            int step = Integer.parseInt(stepString);

            gameSettings.putInt("step", step);
            gameSettings.putInt("pegs", pegs);

            // Sized for the largest mode (6 answer slots, 84 board cells, 14 hint rows) whatever
            // pegs holds, matching what save always writes.
            int[] answer = new int[GameConfig.columnCounts[2]];
            int[] guesses = new int[GameConfig.maxGuesses[2] * GameConfig.columnCounts[2]];
            int[] blackHints = new int[GameConfig.maxGuesses[2]];
            int[] whiteHints = new int[GameConfig.maxGuesses[2]];

            int counter = 0;
            for (counter = 0; counter < GameConfig.columnCounts[2]; ++counter) {
                // One character per value, so an answer line of 315260 becomes 3, 1, 5, 2, 6, 0. A
                // shorter line throws StringIndexOutOfBoundsException and a non-digit throws
                // NumberFormatException, and both pass out of load to the caller.
                b = Integer.parseInt(answerString.substring(counter, counter + 1));
                answer[counter] = b;
            }

            for (counter = 0; counter < GameConfig.columnCounts[2] * GameConfig.maxGuesses[2]; ++counter) {
                b = Integer.parseInt(boardString.substring(counter, counter + 1));
                guesses[counter] = b;
            }

            for (counter = 0; counter < GameConfig.maxGuesses[2]; ++counter) {
                // Both hint lines are read in one loop, so each must hold at least 14 digits.
                int h = Integer.parseInt(blackHintString.substring(counter, counter + 1));
                int w = Integer.parseInt(whiteHintString.substring(counter, counter + 1));
                blackHints[counter] = h;
                whiteHints[counter] = w;
            }

            gameSettings.putIntArray("color_array", answer);
            gameSettings.putIntArray("board", guesses);
            gameSettings.putIntArray("black_hint", blackHints);
            gameSettings.putIntArray("white_hint", whiteHints);

            int state = Integer.parseInt(stateString);
            long time = Long.parseLong(timeString);

            gameSettings.putInt("state", state);
            gameSettings.putLong("elapsed_time", time);

            boolean repeat = false;

            // Any text other than exactly 1 reads as false.
            repeat = repeatString.equals("1");

            gameSettings.putBoolean("repeat", repeat);
        } catch (NullPointerException nullerr) {
            return null;
        }

        return gameSettings;
    }

    /**
     * Overwrites the file with the nine lines. The arrays must hold at least 6, 84, 14 and 14
     * elements, and each value must be a single digit from 0 to 9, because load reads back one
     * character per element. Only IO exceptions are caught, so an array that is too short throws
     * out of this method.
     */
    public void save(int step, int pegs, int[] colorArray, int[] board,
                     int[] blackHints, int[] whiteHints, int state, long elapsedTime,
                     boolean repeatColor) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(
                    context.openFileOutput("mastermind_store.bin",
                            Context.MODE_PRIVATE), "UTF-8"));
            writer.write(String.valueOf(step));
            writer.write("\n");
            writer.write(String.valueOf(pegs));
            writer.write("\n");
            int count;
            for (count = 0; count < GameConfig.columnCounts[2]; ++count) {
                writer.write(String.valueOf(colorArray[count]));
            }
            writer.write("\n");
            for (count = 0; count < GameConfig.columnCounts[2] * GameConfig.maxGuesses[2]; ++count) {
                writer.write(String.valueOf(board[count]));
            }
            writer.write("\n");
            for (count = 0; count < GameConfig.maxGuesses[2]; ++count) {
                writer.write(String.valueOf(blackHints[count]));
            }
            writer.write("\n");
            for (count = 0; count < GameConfig.maxGuesses[2]; ++count) {
                writer.write(String.valueOf(whiteHints[count]));
            }
            writer.write("\n");
            writer.write(String.valueOf(state));
            writer.write("\n");
            writer.write(String.valueOf(elapsedTime));
            writer.write("\n");
            // No newline follows the last field; load still finds nine parts because split only
            // needs the separators between them.
            writer.write(repeatColor ? "1" : "0");
            Log.d("DEBUG", "saved game");
        } catch (FileNotFoundException fileNotFound) {
            fileNotFound.printStackTrace();
        } catch (IOException ignore) {
            ignore.printStackTrace();
        } finally {
            // close also flushes the BufferedWriter; without it the buffered text would not reach
            // the file.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            }
        }
    }
}
