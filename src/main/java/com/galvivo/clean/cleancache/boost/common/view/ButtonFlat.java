/*
 * Flat text button that swaps in its own defaults and draws an expanding ripple circle itself,
 * delivering the click to clickListener only when the ripple has spread across the view's width.
 */
package com.galvivo.clean.cleancache.boost.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class ButtonFlat extends TextButton {
	public ButtonFlat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Skips super.init(), so these values replace TextButton's defaults entirely and
	 * BackgroundButton.init() does not run for this class.
	 */
	@Override
    protected void init() {
		textView = new TextView(getContext());
		
		minHeight = 36;
		minWidth = 88;
		
		rippleSpeed = 6f;
		
		defaultTextColor = Color.parseColor(StringDecoder.decode(""));
		backgroundResource = R.drawable.background_transparent;
		rippleColor = Color.parseColor(StringDecoder.decode(""));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Skips super.onDraw, so TextButton's shaded bitmap is not painted here.
		if(rippleX != -1) {
			Paint p = new Paint();
			p.setAntiAlias(true);

			if(rippleColor == null) {
				p.setColor(Color.parseColor(StringDecoder.decode("")));
			} else {
				p.setColor(rippleColor);
			}

			canvas.drawCircle(rippleX, rippleY, rippleRadius, p);
			if(rippleRadius > getHeight()/ radiusDivisor) {
				rippleRadius += rippleSpeed;
			}
			// Ripple finished: drawing stops, the radius resets to height/radiusDivisor, and the
			// click fires only if enabled, clickable and a listener is set.
			if(rippleRadius >= getWidth()) {
				rippleX = -1;
				rippleRadius = -1;
				rippleRadius = getHeight()/ radiusDivisor;
				if (isEnabled() && clickable && clickListener != null)
					clickListener.onClick(this);
			}
		}

		invalidate();
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		
		if(!customColor) {
			rippleColor = Color.parseColor(StringDecoder.decode(""));
		}
	}
}
