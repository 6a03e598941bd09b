/*
 * A TextView whose marquee keeps scrolling without real focus, because it always reports itself as
 * focused.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeForeverTextView extends TextView {

	/**
	 * The four-argument TextView constructor exists only from API 21, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	public MarqueeForeverTextView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public MarqueeForeverTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeForeverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeForeverTextView(Context context) {
		super(context);
	}

	/*
	 * 跑马灯接口 保证跑马灯始终有焦点
	 * 
	 * @see android.widget.TextView#isFocused()
	 */
	@Override
	public boolean isFocused() {

		return true;
	}

}
