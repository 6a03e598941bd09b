/*
 * Draws a touch ripple and holds the click back until the ripple finishes. onTouchEvent records
 * where the finger is and starts growth on release. applyShading, called with a bitmap each frame,
 * paints the circle, grows it, and fires the stored listener once the radius reaches the width.
 * setOnClickListener only stores the listener, so clicks reach it solely through applyShading.
 */
package com.galvivo.clean.cleancache.boost.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带水波纹的布局：水波纹走完后才回调点击
 */
public abstract class ThemedLayout extends StyledRelativeLayout {
    // 子类在 init() 中设置，init() 先于本类字段初始化执行，故不赋初值
    protected float rippleSpeed;
    protected Integer rippleColor;

    /**
     * -1 in rippleX and rippleY marks no active ripple; the resting radius is height /
     * radiusDivisor.
     */
    protected float rippleX = -1, rippleY = -1;
    protected float rippleRadius = -1;
    protected int radiusDivisor = 2;
    protected boolean clickable = true;
    protected boolean customColor = false;
    protected OnClickListener clickListener;

    public ThemedLayout(Context context, AttributeSet attribute) {
        super(context, attribute);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is not handed to the super class, so it is called only from applyShading
        // after the ripple ends.
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Redraws on every event so the ripple follows the finger.
        invalidate();
        if (!isEnabled()) {
            // A disabled view still consumes the event, so touches do not fall through to views
            // behind it.
            return true;
        }
        // The bounds check is in view coordinates, 0..width and 0..height inclusive.
        boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                && event.getY() >= 0 && event.getY() <= getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (inside) {
                    // 按下：水波纹停在初始半径
                    rippleRadius = getHeight() / radiusDivisor;
                    rippleX = event.getX();
                    rippleY = event.getY();
                } else {
                    rippleX = -1;
                    rippleY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                // rippleX != -1 requires the press to still be inside; the extra pixel lifts the
                // radius above the resting value, which is the condition applyShading uses to keep
                // growing.
                if (inside && rippleX != -1) {
                    // 抬起：水波纹开始扩散
                    rippleRadius++;
                } else {
                    rippleX = -1;
                    rippleY = -1;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                rippleX = -1;
                rippleY = -1;
                break;
        }
        return true;
    }

    /**
     * 在位图上画出水波纹并推进一帧，走完后回调点击
     */
    public Bitmap applyShading(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Falls back to shadeColor(255) when rippleColor was never set.
        paint.setColor(rippleColor == null ? shadeColor(255) : rippleColor);
        canvas.drawCircle(rippleX, rippleY, rippleRadius, paint);
        // Growth continues only above the resting size, so a held press stays still.
        if (rippleRadius > getHeight() / radiusDivisor) {
            rippleRadius += rippleSpeed;
        }
        // With width 300, resting radius 50 and speed 10, release gives 51, then 61 and so on,
        // reaching 301 ≥ 300 after 25 frames, and the click fires.
        if (rippleRadius >= getWidth()) {
            rippleX = -1;
            rippleY = -1;
            rippleRadius = getHeight() / radiusDivisor;
            // The reset comes first, so the listener sees a view without a ripple; the click is
            // dropped if the view was disabled in the meantime.
            if (isEnabled() && clickable && clickListener != null) {
                clickListener.onClick(this);
            }
        }
        return bitmap;
    }
}
