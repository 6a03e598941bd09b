/*
 * Button that shows a centred TextView over a rectangle background: init() sets defaults during
 * the superclass constructor, then initAttributes reads text, size and color from XML and adds the
 * TextView as a child. onDraw paints the shaded background bitmap while rippleX is not -1 and
 * redraws every frame.
 */
package com.galvivo.clean.cleancache.boost.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.DensityUtil;

public class TextButton extends BackgroundButton {
    protected TextView textView;
    protected int defaultTextColor;

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // super.init() supplies backgroundColor before the defaults below; the textView created
        // here survives because the field has no initializer.
        super.init();

        textView = new TextView(getContext());

        defaultTextColor = Color.WHITE;
        rippleSpeed = 5.5f;

        minWidth = 80;
        minHeight = 36;

        backgroundResource = R.drawable.background_button_rectangle;
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);

        // In the layout editor a fresh TextView replaces the one from init().
        if (isInEditMode()) {
            textView = new TextView(getContext());
        }

        // A string resource reference wins over a literal value; size and color below are applied
        // only when some text was found.
        int stringId = attrs.getAttributeResourceValue(StringDecoder.decode(""), StringDecoder.decode(""), -1);
        String text = null;
        if (stringId != -1) {
            text = getResources().getString(stringId);
        } else {
            text = attrs.getAttributeValue(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (text != null)
            textView.setText(text);

        String textSize = attrs.getAttributeValue(StringDecoder.decode(""), StringDecoder.decode(""));
        if (text != null && textSize != null) {
            // A value with the decoded prefix has its first character dropped and the rest read as
            // a dimension resource id, applied in pixels; a value on the other branch loses its
            // last two characters and is read as sp, so "18sp" there gives 18.
            if (textSize.startsWith(StringDecoder.decode(""))) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(Integer.valueOf(textSize.substring(1))));
            } else {
                textView.setTextSize(Float.parseFloat(textSize.substring(0, textSize.length() - 2)));
            }
        }

        // Color precedence: resource id, then a literal parsed by Color.parseColor (ignored in
        // edit mode), else defaultTextColor.
        int textColorId = attrs.getAttributeResourceValue(StringDecoder.decode(""), StringDecoder.decode(""), -1);
        if (text != null && textColorId != -1) {
            textView.setTextColor(getResources().getColor(textColorId));
        } else if (text != null) {
            String textColor = attrs.getAttributeValue(StringDecoder.decode(""), StringDecoder.decode(""));
            if (textColor != null && !isInEditMode())
                textView.setTextColor(Color.parseColor(textColor));
            else
                textView.setTextColor(defaultTextColor);
        }

        textView.setTypeface(null, Typeface.NORMAL);

        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//文字参数
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        textParams.setMargins(
                DensityUtil.dpToPx(5, getResources()),
                DensityUtil.dpToPx(5, getResources()),
                DensityUtil.dpToPx(5, getResources()),
                DensityUtil.dpToPx(5, getResources()));
        textView.setLayoutParams(textParams);
        // initAttributes runs once, from the BackgroundButton constructor, so the TextView is
        // added a single time.
        addView(textView);
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rippleX != -1) {
            // The source rect matches the bitmap's size; the destination is inset 6dp left, top
            // and right and 7dp at the bottom, so the image is scaled into it.
            canvas.drawBitmap(createBackgroundBitmap(), new Rect(0, 0, getWidth() - DensityUtil.dpToPx(6, getResources()), getHeight() - DensityUtil.dpToPx(7, getResources())),
                    new Rect(DensityUtil.dpToPx(6, getResources()), DensityUtil.dpToPx(6, getResources()), getWidth() - DensityUtil.dpToPx(6, getResources()), getHeight() - DensityUtil.dpToPx(7, getResources())), null);

        }

        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        textView.setEnabled(enabled);

        // getBackground() must be non-null; disabling drops its alpha to 25 of 255.
        if (enabled) {
            getBackground().setAlpha(255);
        } else {
            getBackground().setAlpha(25);
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Plain float sizes are in sp, as TextView.setTextSize(float) uses.
     */
    public void setTextSize(float textSize) {
        textView.setTextSize(textSize);
    }
}
