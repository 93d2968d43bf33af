/*
 * View that splits its width into one slot per score and draws each score as a bar rising from a
 * baseline two thirds of the way down. Each date is written upright in the lower third under its
 * bar.
 */
package com.garnorel.drink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * A bar chart: one bar a Score, as high as its score (0 to 100), labelled below with its date.
 */
public class HomeColumnar extends View {
	List<Score> scores;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HomeColumnar(Context context, List<Score> scores) {
		super(context);
		this.scores = scores;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Slot width: a 300 pixel view with 30 scores gives 10 per bar.
		float step = (float) getWidth() / scores.size();
		// The lowest part of the view holds the labels, written upwards.
		float label = getHeight() / 3f;
		float base = getHeight() - label;
		paint.setTextSize(Math.min(step * 0.8f, label / 10));
		for (int i = 0; i < scores.size(); i++) {
			Score s = scores.get(i);
			// Each bar begins a fifth of the way into its slot and is three fifths wide, leaving
			// gaps between bars.
			float left = i * step + step / 5;
			paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
			// Score 100 reaches 95% of base, so the tallest bar stops short of the top of the
			// view.
			canvas.drawRect(left, base - base * 0.95f * s.score / 100, left + step * 3 / 5, base, paint);
			paint.setColor(Color.DKGRAY);
			canvas.save();
			// Turns the canvas about the bar's right edge at the bottom so the date runs upward;
			// save and restore keep the turn from carrying over to the next bar.
			canvas.rotate(-90, left + step * 3 / 5, getHeight());
			canvas.drawText(s.date, left + step * 3 / 5, getHeight(), paint);
			canvas.restore();
		}
	}
}
