/*
 * Draws a slanted light band that sweeps across a button on a loop. A background ShineThread
 * advances the shared shineOffset every frameDelay milliseconds and then posts to a main-looper
 * Handler, whose only job is invalidate(). onDraw then maps the offset to a gradient position.
 * Attaching to a window sets running and starts a thread; detaching clears running, so the loop
 * ends after its current sleep.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Suppressed because onDraw builds a new LinearGradient on every frame.
 */
@SuppressLint("DrawAllocation")
public class SlideShineButton extends Button {
	private Paint paint;
	private Handler handler;
	private Matrix gradientMatrix;
	private int shineOffset = 0;
	private int frameDelay = 30;
	private int cycleLength = 30;
	private int shineWidth = 150;
	private boolean running = true;

	public SlideShineButton(Context context) {
		this(context, null);
	}

	public SlideShineButton(Context context, AttributeSet attributeset) {
		this(context, attributeset, 0);
	}

	public SlideShineButton(Context context, AttributeSet attributeset,
			int defStyleAttr) {
		super(context, attributeset, defStyleAttr);
		// Messages from the worker thread arrive here on the UI thread, where invalidate() may be
		// called.
		handler = new Handler(context.getMainLooper()) {
			public void handleMessage(Message msg) {
				invalidate();
			}
		};
		gradientMatrix = new Matrix();
		// The 40-degree rotation tilts the band away from vertical.
		gradientMatrix.setRotate(40.0F);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	static int advanceOffset(SlideShineButton button) {
		return button.shineOffset++;
	}

	@Override
	protected void onAttachedToWindow() {
		running = true;
		(new ShineThread()).start();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: on a 400-pixel-wide button after the first frame, shineWidth is 100. step is
		// (400+200)/30 = 20 by integer division, so offsets 0 to 29 move the band's edge from x 0
		// to 580 before rotation.
		int offset = (shineOffset - 1) % cycleLength;
		float step = (getWidth() + shineWidth * 2) / cycleLength;
		shineWidth = getWidth() / 4;
		LinearGradient gradient = new LinearGradient(shineWidth + offset
				* step, 0.0F, offset * step, 0.0F, new int[] { 16448250, -2131035398,
				16448250 }, new float[] { 0.0F, 0.5F, 1.0F },
				Shader.TileMode.CLAMP);
		gradient.setLocalMatrix(gradientMatrix);
		paint.setShader(gradient);
		canvas.drawPaint(paint);
	}

	@Override
	protected void onFinishInflate() {
		(new ShineThread()).start();
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	class ShineThread extends Thread {
		public ShineThread() {
			// Each new thread restarts the cycle from 30.
			shineOffset = cycleLength;
		}

		public void run() {
			try {
				for (; running;) {
					advanceOffset(SlideShineButton.this);
					sleep(frameDelay);
					// When the offset reaches the next multiple of 30 (60), the loop waits one
					// second and restores 30. Offsets therefore run 31 to 60, with a pause between
					// sweeps.
					if (shineOffset > 0 && shineOffset % cycleLength == 0) {
						sleep(1000L);
						shineOffset = cycleLength;
					}
					handler.obtainMessage().sendToTarget();
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
