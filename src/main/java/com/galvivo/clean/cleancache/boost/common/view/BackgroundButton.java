/*
 * Abstract button base: after the superclass constructor runs init(), it reads XML attributes via
 * initAttributes and can build a shaded, inset background bitmap; subclasses supply the TextView.
 */
package com.galvivo.clean.cleancache.boost.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.DensityUtil;

public abstract class BackgroundButton extends ThemedLayout {
    public BackgroundButton(Context context, AttributeSet attribute) {
        super(context, attribute);

        initAttributes(attribute);
    }

    @Override
    protected void init() {
        //按钮背景
        backgroundColor = Color.parseColor(StringDecoder.decode(""));
    }

    protected void initAttributes(AttributeSet attrs) {
        setAttributes(attrs);
    }

    public Bitmap createBackgroundBitmap() {
        // Call only after layout: the bitmap is 6dp narrower and 7dp shorter than the view, so a
        // zero-size view gives a non-positive size, which createBitmap rejects.
        return applyShading(Bitmap.createBitmap(getWidth() - DensityUtil.dpToPx(6, getResources()), getHeight() - DensityUtil.dpToPx(7, getResources()), Bitmap.Config.ARGB_8888));
    }

    public abstract TextView getTextView();
}
