/*
 * Vertical letter index strip drawn on an ImageView: the letters come from the android:text
 * attribute and are painted evenly down the view, and a touch reports the letter under the finger
 * to a CharEntryListener. onDraw records each letter's baseline in letterTops, and letterIndexAt
 * maps a touch position back to a letter using those values, so touches resolve correctly only
 * after a draw. While touched, the bar shows a background drawable and draws the selected letter
 * in white over a track bitmap.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.torridex.callrecorderkwmqscjyii.R;

public class QuickSearchBar extends ImageView {
	private char[] letters = null;
	private Paint paint = null;

	private int letterColor;
	private int letterTextSize;
	private float letterHeight;

	/**
	 * Baseline y of each letter from the last draw; all zeros until onDraw has run.
	 */
	private float[] letterTops = new float[0];
	/**
	 * Measured once at the attribute text size and used to center each letter horizontally in
	 * onDraw.
	 */
	private float maxLetterWidth = 0;

	private Drawable backgroundDrawable = null;
	private char selectedLetter = '#';
	private boolean touching = false;
	private CharEntryListener letterListener = null;

	public QuickSearchBar(Context context) {
		this(context, null);
	}

	public QuickSearchBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuickSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.QuickSearchBar,
				defStyle, 0);

		String text = a.getString(StyleableAttrs.QuickSearchBar_android_text);
		// A missing text attribute gives an empty letter set.
		letters = text == null ? new char[0] : text.toCharArray();
		letterTops = new float[letters.length];

		letterColor = a.getColor(StyleableAttrs.QuickSearchBar_android_textColor, Color.BLUE);
		// Falls back to 5 pixels when no text size is set.
		letterTextSize = a.getDimensionPixelSize(StyleableAttrs.QuickSearchBar_android_textSize, 5);

		a.recycle();

		// init paint for drawing letters
		paint = new Paint();
		paint.setColor(letterColor);
		paint.setTextSize(letterTextSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		Paint.FontMetrics fm = paint.getFontMetrics();
		letterHeight = fm.bottom - fm.top;

		int len = letters.length;
		float width;
		for(int i = 0; i < len; i++) {
			width = paint.measureText(letters, i, 1);
			if(width > maxLetterWidth)
				maxLetterWidth = width;
		}

		backgroundDrawable = context.getResources().getDrawable(R.drawable.quick_search_bar_bg);
	}

	/**
	 * The selection only changes when a listener is attached and the touch falls on a letter.
	 */
	private void selectLetterAt(float y) {
		int index = letterIndexAt(y);
		if(index >= 0 && index < letters.length
				&& letterListener != null) {
			selectedLetter = letters[index];
			letterListener.onCharEntry(selectedLetter, index); }
	}

	/**
	 * Letter i owns the band above its baseline down to the previous baseline; for example with
	 * baselines 20, 36 and 52 and height 16, y = 40 falls in (36, 52] and gives index 2, while y =
	 * 4 lands in (4, 20] for index 0.
	 */
	private int letterIndexAt(float y) {
		int i = 0;
		for(; i < letterTops.length; i++) {
			if(y > (i == 0 ? letterTops[0] - letterHeight : letterTops[i - 1])
					&& y <= letterTops[i])
				return i;
		}

		return -1;
	}

	/**
	 * <p> paint letters on the bar.
	 * 
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int screenWidth = this.getWidth();
		// Height is split evenly after padding and a 6-pixel margin, for example 406 pixels with
		// no padding and 25 letters gives 16 per letter and a text size of 14.
		letterHeight = (getBottom() - getTop() - getPaddingTop() - getPaddingBottom() - 6) / (float)letters.length;
		paint.setTextSize(letterHeight - 2);

		Paint.FontMetrics fm = paint.getFontMetrics();
		float width = 0;
		float x = 0;
		float y = getPaddingTop() + letterHeight - fm.leading;

		for(int i = 0, len = letters.length; i < len; i++) {
			// Letters whose baseline would pass the bottom padding are not drawn and keep their
			// previous letterTops entry.
			if(y > getHeight() - getPaddingBottom())
				break;

			width = paint.measureText(letters, i, 1);
			// Centers narrower letters within the widest letter's width plus 8 pixels.
			x = getPaddingLeft() + (maxLetterWidth - width + 8) / 2f;
			letterTops[i] = y;

			if(touching && letters[i] == selectedLetter) {
				Bitmap track = ((BitmapDrawable)getContext().getResources().getDrawable(R.drawable.quick_search_bar_track)).getBitmap();
				float trackLeft = x + width / 2 - track.getWidth() / 2f;
				float trackTop = y - letterHeight / 2 - track.getHeight() / 2f;
				// The horizontal offset depends on the view width in bands of more than 45, 37 to
				// 45, 26 to 36 and 25 or less pixels.
				if(screenWidth > 45)
					canvas.drawBitmap(track, trackLeft + 20, trackTop + 9, null);
				else if(screenWidth <= 45 && screenWidth > 36)
					canvas.drawBitmap(track, trackLeft + 29, trackTop + 9, null);
				else if(screenWidth <= 36 && screenWidth > 25)
					canvas.drawBitmap(track, trackLeft + 11, trackTop + 5, null);
				else
					canvas.drawBitmap(track, trackLeft + 5, trackTop + 2, null);

				paint.setColor(Color.WHITE);
				if(screenWidth > 45)
					canvas.drawText(letters, i, 1, x + 22, y, paint);
				else if(screenWidth <= 45 && screenWidth > 36)
					canvas.drawText(letters, i, 1, x + 30, y, paint);
				else if(screenWidth <= 36 && screenWidth > 25)
					canvas.drawText(letters, i, 1, x + 12, y, paint);
				else
					canvas.drawText(letters, i, 1, x + 6, y, paint);

				// The color is restored so the letters after the selected one draw in the normal
				// color.
				paint.setColor(letterColor);
			} else {
				if(screenWidth > 45)
					canvas.drawText(letters, i, 1, x + 20, y, paint);
				else if(screenWidth <= 45 && screenWidth > 36)
					canvas.drawText(letters, i, 1, x + 30, y, paint);
				else if(screenWidth <= 36 && screenWidth > 25)
					canvas.drawText(letters, i, 1, x + 12, y, paint);
				else
					canvas.drawText(letters, i, 1, x + 6, y, paint);
			}

			y += letterHeight;
		}
	}

	/**
	 * <p> touch action handler
	 * Only minimum handling is done here for getting touch point and
	 * passes the values to other component.
	 * 
	 * @param event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down shows the background, up or cancel removes it; each of these then selects at the
		// touch y and redraws.
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN :
			touching = true;
			setImageDrawable(backgroundDrawable);
			break;
		case MotionEvent.ACTION_MOVE :
			touching = true;
			selectLetterAt(event.getY());
			break;
		case MotionEvent.ACTION_CANCEL :
		case MotionEvent.ACTION_UP :
			touching = false;
			setImageDrawable(null);
			break;
		default :
			// Other actions are consumed without selecting or redrawing.
			return true;
		}

		selectLetterAt(event.getY());
		invalidate();

		return true;
	}

	/**
	 * This overload takes a CharEntryListener, so it stores the letter listener and leaves the
	 * view's own click listener untouched.
	 */
	public void setOnClickListener(CharEntryListener listener) {
		letterListener = listener;
	}
}
