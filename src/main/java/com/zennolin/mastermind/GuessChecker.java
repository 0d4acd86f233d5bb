/*
 * Scores a guess against a code, counting exact matches and right colors in wrong places;
 * checkGuess returns true only when every position matches exactly. Marks persist between calls
 * and matched positions are skipped, so reset() must run before each new guess.
 */
package com.zennolin.mastermind;

//check for hints
public class GuessChecker
{
	private int colorMatches;
	private int exactMatches;
	private int codeLength = 4;
	private boolean[] exactMarked;
	private boolean[] colorMarked;
	
	public GuessChecker(int colorCount)
	{
		this.codeLength = colorCount;
		exactMatches = 0;
		colorMatches = 0;
		// Six slots cap colorCount at six.
		exactMarked = new boolean[6];
		colorMarked = new boolean[6];
		
		for (short k = 0; k < exactMarked.length; k++)
		{
			exactMarked[k] = false;
			colorMarked[k] = false;
		}
	}
	
	public int getColorMatches()
	{
		return colorMatches;
	}
	
	public boolean checkGuess(int[] intGuess, int[] code)
	{
		boolean isSolved = false;
		exactMatches = 0;
		colorMatches = 0;
		
		//mark the same color and position part of the code(exactMatches)
		for (short k = 0; k < codeLength; k++)
		{
			if (intGuess[k] == code[k])
			{
				exactMarked[k] = true;
				colorMarked[k] = true;
				exactMatches++;
			}
		}
		
		//find matches of color(colorMatches)
		for (short c = 0; c < codeLength; c++)
		{
			for (short h = 0; h < codeLength; h++)
			{
				// Each guess position h and code position c counts once: code [1,2,3,4] against
				// guess [1,3,2,5] gives one exact and two color matches.
				if (intGuess[h] == code[c] && c != h)
				{
					//check if marked already
					if (exactMarked[h] != true && colorMarked[c] != true)
					{			
						exactMarked[h] = true;
						colorMarked[c] = true;
						colorMatches++;
					}
				}
			}
		}
		
		if (exactMatches == this.codeLength)
		{
			isSolved = true;
		}
		
		return isSolved;
	}
	
	public int getExactMatches()
	{
		return exactMatches;
	}
	
	public void reset()
	{
		colorMatches = 0;
		exactMatches = 0;
		
		for (short k = 0; k < exactMarked.length; k++)
		{
			exactMarked[k] = false;
			colorMarked[k] = false;
		}
	}
}
