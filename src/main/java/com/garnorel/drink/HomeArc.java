/*
 * Custom view that draws a grey full circle and, over it, a blue arc whose sweep is percent of 360
 * degrees, both sized from the view's own bounds at draw time.
 */
package com.garnorel.drink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring on the home screen whose blue arc shows the share of today's plan that is drunk.
 */
public class HomeArc extends View {
	/** 0 to 100. */
	int percent;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HomeArc(Context context, int percent) {
		super(context);
		this.percent = percent;
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ring is 80% of the shorter side and centred: a 500 by 300 view gets a 240 ring with
		// a 24 stroke.
		float size = Math.min(getWidth(), getHeight()) * 0.8f;
		float width = size / 10;
		paint.setStrokeWidth(width);
		RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
				(getWidth() + size) / 2, (getHeight() + size) / 2);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
		// Starts at 12 o'clock (-90) and sweeps clockwise; percent 25 gives 90 degrees, and the
		// float division keeps fractions.
		canvas.drawArc(oval, -90, 360 * percent / 100f, false, paint);
	}
}
