/*
 * Static lookup tables shared by the game, options and save code. columnCounts, maxGuesses and
 * colorCounts are parallel arrays where one index picks one mode, and GameSaveStore always sizes
 * its data for index 2, the largest. The peg image arrays are indexed directly by a slot's colour
 * value.
 */
package com.zennolin.mastermind;

public class GameConfig {
    /**
     * Three label strings; ColorModeClickListener cycles its setting through their indices, so the
     * length of this array sets how many modes there are.
     */
    protected static final int[] optionIds = {
        R.string.peg_first, R.string.peg_second, R.string.peg_third
        };

    protected static final int[] toggleIds = {
        R.id.sound_toggle, R.id.color_mode_toggle
        };

    /**
     * Index 2 gives 6 columns and 14 rows, so a saved board holds 6 times 14, which is 84 digits.
     */
    protected static final int[] columnCounts = {4, 5, 6};
    protected static final int[] maxGuesses = {10, 12, 14};
    protected static final int[] colorCounts = {6, 8, 9};

    /**
     * Ten entries so colour values 0 to 9 index directly; 0 shows an empty peg, which is why
     * ColorSelectListener stores position + 1.
     */
    public static final int[] pegImagesA = {
        R.drawable.mastermind_empty_peg,
        R.drawable.mastermind_one_peg,
        R.drawable.mastermind_two_peg,
        R.drawable.mastermind_three_peg,
        R.drawable.mastermind_four_peg,
        R.drawable.mastermind_five_peg,
        R.drawable.mastermind_six_peg,
        R.drawable.mastermind_seven_peg,
        R.drawable.mastermind_eight_peg,
        R.drawable.mastermind_nine_peg
        };

    public static final int[] pegImagesB = {
        R.drawable.mastermind_empty_peg,
        R.drawable.mastermind_one_peg_alt2,
        R.drawable.mastermind_two_peg_alt2,
        R.drawable.mastermind_three_peg_alt2,
        R.drawable.mastermind_four_peg_alt2,
        R.drawable.mastermind_five_peg_alt2,
        R.drawable.mastermind_six_peg_alt2,
        R.drawable.mastermind_seven_peg_alt2,
        R.drawable.mastermind_eight_peg_alt2,
        R.drawable.mastermind_nine_peg_alt2
        };

    public static final int[] pegImagesC = {
        R.drawable.mastermind_empty_peg,
        R.drawable.mastermind_one_peg_alt,
        R.drawable.mastermind_two_peg_alt,
        R.drawable.mastermind_three_peg_alt,
        R.drawable.mastermind_four_peg_alt,
        R.drawable.mastermind_five_peg_alt,
        R.drawable.mastermind_six_peg_alt,
        R.drawable.mastermind_seven_peg_alt,
        R.drawable.mastermind_eight_peg_alt,
        R.drawable.mastermind_nine_peg_alt
        };

    /**
     * Index 0 is empty; 1 is the black (exact) hint image and 2 the white (colour) one.
     */
    protected static final int[] hintImages = {
        R.drawable.mastermind_empty_peg,
        R.drawable.mastermind_eight_peg,
        R.drawable.hint_white_peg
        };
}
