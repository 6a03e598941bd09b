/*
 * Draws a progress ring as an arc starting at 12 o'clock, plus a dot on the ring, both sized from
 * the view on every frame. startFillAnimation sweeps the arc once to a fixed angle over 4 s while
 * the dot follows the arc's end. startSweep instead loops the arc from 0 to an angle read from an
 * AngleProvider, re-reading it at the end of each 4.5 s cycle. Both animations write sweepAngle
 * and call invalidate, and onDraw reads it back.
 */
package com.galvivo.clean.cleancache.boost.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.galvivo.clean.cleancache.boost.R;

public class CircleCleanView extends View {
    private static final String TAG = CircleCleanView.class.getSimpleName();
    float sweepAngle = 0;
    float lastAngle;
    private int ringColor;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 绘制圆圈
    private Paint fillPaint;
    private float centerX, centerY;
    private float radius; // 半径
    private int strokeWidth, dotRadius;

    private float top, left, bottom, right;
    private AngleProvider angleProvider;
    private LoopAnimation sweepAnimation;
    private float dotX;
    private float dotY;
    private boolean looping = false;
    private boolean animating = false;

    public CircleCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringColor = getResources().getColor(R.color.white);
        initPaint();
    }

    /**
     * Fits the ring in 90% of the smaller side, centred in the view; e.g. 200x300 gives side 180,
     * centre (100,150), radius 90, dot radius 6, stroke 2, box 10..190 by 60..240.
     */
    private void computeBounds() {
        int w = (int) (getWidth() * 0.9);
        int h = (int) (getHeight() * 0.9);
        int side = (w <= h) ? w : h;//取宽高中较小的值作为绘图区域高度
        centerX = getWidth() / 2;// 圆心横坐标
        centerY = getHeight() / 2;// 圆心纵坐标
        radius = side / 2;
        dotRadius = (int) (radius * 0.07);
        strokeWidth = (int) (radius * 0.03);
        left = centerX - radius;
        right = centerX + radius;
        top = centerY - radius;
        bottom = centerY + radius;
    }

    private void drawArc(Canvas canvas) {
        RectF oval = new RectF(left, top, right, bottom);
        // -90 puts the start at 12 o'clock and a positive sweepAngle runs clockwise, which
        // drawDot's formula matches.
        canvas.drawArc(oval, -90, sweepAngle, false, strokePaint);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initPaint() {
        strokePaint.setColor(ringColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint.setColor(getResources().getColor(R.color.white));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void drawDot(Canvas canvas) {
        // While a fill runs the dot tracks the arc's end; otherwise it rests at lastAngle, even as
        // a loop sweeps the arc.
        final float angle = animating ? sweepAngle : lastAngle;
        dotX = centerX + radius * (float) Math.sin(Math.toRadians(angle));
        // sin(a - π/2) equals -cos(a), so angle 0 lands at the top and 90 at the right; e.g.
        // radius 90 and angle 90 give (centerX+90, centerY).
        dotY = centerY + radius * (float) Math.sin(Math.toRadians(angle) - Math.PI / 2);
        canvas.drawCircle(dotX, dotY, dotRadius, fillPaint);
    }

    /**
     * Sets the target first so the dot has an angle; clearing sweepAnimation lets a later
     * startSweep build a fresh loop, since startSweep ignores calls while one exists.
     */
    public void startFillAnimation(int angle, Animation.AnimationListener listener) {
        sweepAngle = angle;
        lastAngle = angle;
        this.animating = true;
        sweepAnimation = null;
        FillAnimation animation = new FillAnimation(angle, 4 * 1000);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    public void startSweep(AngleProvider provider) {
        if (sweepAnimation == null) {
            sweepAnimation = new LoopAnimation(4000 + 500, provider);
            startAnimation(sweepAnimation);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeBounds();
        // initPaint runs after computeBounds so the stroke width follows the current size; from
        // the constructor it runs with strokeWidth still 0.
        initPaint();
        drawArc(canvas);
        this.drawDot(canvas);
    }

    public interface AngleProvider {
        float getAngle();
    }

    class LoopAnimation extends Animation {
        AngleProvider provider;
        float angle;

        /**
         * provider must be non-null, since refreshAngle calls it at once.
         */
        private LoopAnimation(long duration, AngleProvider provider) {
            this.provider = provider;
            refreshAngle();
            setDuration(duration);
            this.setRepeatMode(Animation.RESTART);
            this.setRepeatCount(Animation.INFINITE);
        }

        private void refreshAngle() {
            angle = provider.getAngle();
            lastAngle = angle;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            sweepAngle = interpolatedTime * angle;
            invalidate();
            // Near the end of a cycle the angle is re-read, so the next cycle sweeps to the
            // provider's latest value and the dot moves there.
            if (1 - interpolatedTime < 0.001f) {
                refreshAngle();
            }
        }
    }

    class FillAnimation extends Animation {
        float targetAngle;

        public FillAnimation(int angle, long duration) {
            this.targetAngle = angle;
            setDuration(duration);
            setInterpolator(new AccelerateDecelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            sweepAngle = targetAngle * interpolatedTime;
            invalidate();
            if (1 - interpolatedTime < 0.001f) {
                animating = false;
                if (looping && angleProvider != null)
                    startSweep(angleProvider);
            }
        }
    }
}
