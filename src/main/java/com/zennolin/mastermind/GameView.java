/*
 * Draws the board: each row shows the guessed pegs as bitmaps, then a block of hint markers. Peg
 * values and hint counts come from static GameActivity fields, and images and row counts from
 * GameConfig. Every size derives from tileSize, an eighth of the display or view width.
 * loadBitmaps must run before the first onDraw, and its bitmaps keep the tileSize they were built
 * with.
 */
package com.zennolin.mastermind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class GameView extends View {
	private Bitmap pegBitmaps[];
	private Bitmap hintBitmaps[];
	/**
	 * Placeholder until a width is measured; resizeToBoard uses the current value, so call it
	 * after loadBitmaps or initSize.
	 */
	private int tileSize = 90;
	private int topOffset = 10;
	private int leftOffset = 0;
	private int hintStartX = 0;
	private int screenWidth;
	private int screenHeight;
	private int columnWidth = 0;
	private final Paint paint=new Paint();
	private Context context;
	 
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Display.getSize is missing on the oldest platform versions and throws NoSuchMethodError
	 * there, so the catch falls back to getWidth and getHeight.
	 */
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) {
	    final Point point = new Point();
	    try {
	        display.getSize(point);
	    } catch (java.lang.NoSuchMethodError ignore) { // Older device
	        point.x = display.getWidth();
	        point.y = display.getHeight();
	    }
	    return point;
	}
	
	public void resizeToBoard() {
		// Reserves tileSize + 10 per allowed guess while onDraw steps rows by tileSize + 5: with
		// 10 guesses and tileSize 135 the view is 1450 px tall and the last row ends at 1405.
		this.setLayoutParams(new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			(GameConfig.maxGuesses[GameActivity.colorPeg] * (tileSize + 10))));
	}
	
	public void loadBitmaps(int iconType) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    final Point point = getDisplaySize(display);
	    float ratio = (float) point.y / (float) point.x;
	    
		Log.d("DEBUG", "Ratio:" + ratio);
		screenWidth = point.x;
		screenHeight = point.y;
		// The int division already truncates, so a 1080 px width gives tileSize 135.
		tileSize = (int) Math.floor(screenWidth / 8);
	    
		pegBitmaps = new Bitmap[10];
		hintBitmaps = new Bitmap[3];
		Resources resources = getContext().getResources();
		
		//load peg bitmaps
		for (int k=0; k < pegBitmaps.length; k++) {
			// 0 and 1 pick the first two image sets and any other value pegImagesC; each set needs
			// at least ten entries.
			if (iconType == 0)
				storeTileBitmap(k, resources.getDrawable(GameConfig.pegImagesA[k]));
			else if (iconType == 1)
				storeTileBitmap(k, resources.getDrawable(GameConfig.pegImagesB[k]));
			else
				storeTileBitmap(k, resources.getDrawable(GameConfig.pegImagesC[k]));
		}
		
		//load hint bitmaps
		for (int i=0; i < 3; i++) {
			// onDraw depends on this order: 0 for an empty slot, 1 for a black hint, 2 for a white
			// hint.
			storeHintBitmap(i, 
				resources.getDrawable(GameConfig.hintImages[i]));
		}
	}
	
	public void storeTileBitmap(int i, Drawable tile) {
		Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		// The image covers tileSize - 10 of the square, leaving a transparent 10 px strip right
		// and bottom as spacing.
		tile.setBounds( 0, 0, tileSize - 10, tileSize - 10);
		tile.draw(c);
		pegBitmaps[i] = bitmap;
	}
	
	public void initSize(Context context, int colorCount) {
		setFocusable(true);
		
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    final Point point = getDisplaySize(display);
	    float ratio = (float) point.y / (float) point.x;
	    
		Log.d("DEBUG", "Ratio:" + ratio);
		screenWidth = point.x;
		screenHeight = point.y;
		tileSize = (int) Math.floor(screenWidth / 8);
	}
	
	public void storeHintBitmap(int i, Drawable hint) {
		// Half a tile with a 5 px margin: tileSize 135 gives a 67 px bitmap holding a 62 px image.
		Bitmap bitmap = Bitmap.createBitmap(tileSize / 2, tileSize / 2, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		hint.setBounds( 0, 0, (tileSize / 2)-5, (tileSize / 2)-5);
		hint.draw(c);
		Log.d("DEBUG","tilesize:" + tileSize);
		hintBitmaps[i] = bitmap;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The two rightmost tile widths hold hints, shifted a quarter tile right for four colors,
		// and pegs share the rest; with 1080 px, tileSize 135 and four colors, hintStartX is 843,
		// columnWidth 810 / 4 = 202 and leftOffset (202 - 135) / 2 = 33.
		if (GameActivity.colorCount == 4)
			hintStartX = screenWidth - (tileSize * 2) + (tileSize / 4);
		else
			hintStartX = screenWidth - (tileSize * 2);
		columnWidth = (screenWidth - (tileSize * 2)) / GameActivity.colorCount;
		leftOffset = (columnWidth - tileSize)/2;
		
		for (int row = 0; row < GameConfig.maxGuesses[GameActivity.colorPeg]; row++) {
			int left = leftOffset + (tileSize / 10);
			int top = topOffset;
			paint.setColor(Color.WHITE);
			for(int column = 0; column < GameActivity.colorCount ; column++) {
				// Board values index pegBitmaps directly, so they must lie in 0..9.
				canvas.drawBitmap(pegBitmaps[GameActivity.board[row][column]], left + (column * columnWidth) , top + (row*(tileSize+5)), paint);
			}
			
			//Draw black hints
			for (int b = 0; b < GameActivity.blackHints[row]; b++) {
				//Draw black hint
				int hintX = hintStartX + (b * (tileSize) / 2) + (tileSize / 4);
				int hintY = topOffset + (row * (tileSize + 5));
				//second row
				if (b >= (GameActivity.colorCount + 1) / 2) {
					// The first (colorCount + 1) / 2 slots sit on the top line and the rest half a
					// tile lower; even counts align the two lines, while with five colors slots 3
					// and 4 land at hintStartX + tileSize / 2 and + tileSize, staggered between
					// slots 0 to 2.
					if (GameActivity.colorCount % 2 == 0)
						hintX = hintStartX + ((b - (GameActivity.colorCount / 2)) * tileSize / 2) + (tileSize / 4);
					else
						hintX = hintStartX + ((b - (GameActivity.colorCount / 2)) * tileSize / 2);
					hintY = topOffset + (row * (tileSize + 5)) + (tileSize / 2);
				}
				canvas.drawBitmap(hintBitmaps[1], hintX, hintY, paint);
			}

			// Slots run on across kinds: black hints fill 0 to k - 1, white hints the next
			// whiteHints[row], and empty markers the rest up to colorCount; if the counts reach
			// colorCount no empty marker is drawn.
			int k = GameActivity.blackHints[row];

			//Draw white hints
			for (int w = k; w < k + GameActivity.whiteHints[row]; w++) {
				//Draw white hint
				int hintX = hintStartX + (w * (tileSize) / 2) + (tileSize / 4);
				int hintY = topOffset + (row * (tileSize + 5));
				//second row
				if (w >= (GameActivity.colorCount + 1) / 2) {
					if (GameActivity.colorCount % 2 == 0)
						hintX = hintStartX + ((w - (GameActivity.colorCount / 2)) * tileSize / 2) + (tileSize / 4);
					else
						hintX = hintStartX + ((w - (GameActivity.colorCount / 2)) * tileSize / 2);
					hintY = topOffset + (row * (tileSize + 5)) + (tileSize / 2);
				}
				canvas.drawBitmap(hintBitmaps[2], hintX, hintY, paint);
			}

			//Draw unused hints
			for (int u = GameActivity.whiteHints[row] + k; u < GameActivity.colorCount; u++) {
				//Draw no hint
				int hintX = hintStartX + (u * (tileSize) / 2) + (tileSize / 4);
				int hintY = topOffset + (row * (tileSize + 5));
				//second row
				if (u >= (GameActivity.colorCount + 1) / 2) {
					if (GameActivity.colorCount % 2 == 0)
						hintX = hintStartX + ((u - (GameActivity.colorCount / 2)) * tileSize / 2) + (tileSize / 4);
					else
						hintX = hintStartX + ((u - (GameActivity.colorCount / 2)) * tileSize / 2);
					hintY = topOffset + (row * (tileSize + 5)) + (tileSize / 2);
				}
				canvas.drawBitmap(hintBitmaps[0], hintX, hintY, paint);
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Uses the view's own width, not the display's; bitmaps already built keep their size
		// until loadBitmaps runs again.
		tileSize = (int) Math.floor(w / 8);
	    screenWidth = w;
	    screenHeight = h;
	    
	    Log.d("DEBUG", "w:" + screenWidth);
	    Log.d("DEBUG", "tilesize:" + tileSize);
	}
}
