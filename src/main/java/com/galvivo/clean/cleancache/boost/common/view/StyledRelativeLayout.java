/*
 * Abstract RelativeLayout base whose constructor calls init() so subclasses set size, background
 * resource and color defaults, which setAttributes later applies alongside XML attributes.
 */
package com.galvivo.clean.cleancache.boost.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.DensityUtil;

public abstract class StyledRelativeLayout extends RelativeLayout {
    protected int backgroundResource = -1;
    protected int minWidth, minHeight;
    public boolean selected = false;
    protected int backgroundColor;

    public StyledRelativeLayout(Context context, AttributeSet attribute) {
        super(context, attribute);

        // init() runs before subclass constructors and field initializers, so a subclass field
        // given an initializer would overwrite what init() set.
        init();
    }

    /**
     * Darkens backgroundColor by 30 per channel, clamped at 0, with the given alpha; e.g.
     * rgb(20,100,200) becomes (0,70,170).
     */
    protected int shadeColor(int alpha) {
        int colorRed = (backgroundColor >> 16) & 0xFF;
        int colorGreen = (backgroundColor >> 8) & 0xFF;
        int colorBlue = (backgroundColor >> 0) & 0xFF;

        colorRed = (colorRed - 30 < 0) ? 0 : (colorRed - 30);
        colorGreen = (colorGreen - 30 < 0) ? 0 : (colorGreen - 30);
        colorBlue = (colorBlue - 30 < 0) ? 0 : (colorBlue - 30);

        return Color.argb(alpha, colorRed, colorGreen, colorBlue);
    }

    protected void setAttributes(AttributeSet attrs) {
        setMinimumHeight(DensityUtil.dpToPx(minHeight, getResources()));
        setMinimumWidth(DensityUtil.dpToPx(minWidth, getResources()));

        // -1 means no resource; the resource is skipped in the layout editor.
        if (backgroundResource != -1) {
            if (!isInEditMode())
                setBackgroundResource(backgroundResource);
        }

        setBackgroundAttributes(attrs);
    }

    protected abstract void init();

    protected void setBackgroundAttributes(AttributeSet attrs) {
        // Precedence: a color resource reference, then a literal int outside edit mode, then
        // backgroundColor from init(); -1 marks not-set, so a literal 0xFFFFFFFF takes the
        // fallback.
        int backgroundId = attrs.getAttributeResourceValue(StringDecoder.decode(""), StringDecoder.decode(""), -1);
        if (backgroundId != -1) {
            setBackgroundColor(getResources().getColor(backgroundId));
        } else {
            int backgroundHex = attrs.getAttributeIntValue(StringDecoder.decode(""), StringDecoder.decode(""), -1);
            if (backgroundHex != -1 && !isInEditMode()) {
                setBackgroundColor(backgroundHex);
            } else {
                setBackgroundColor(backgroundColor);
            }
        }
    }

}
