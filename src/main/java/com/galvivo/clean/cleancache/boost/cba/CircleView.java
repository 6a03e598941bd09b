/*
 * Draws a circular gauge out of short 0.5-degree arcs spaced 4.8 degrees apart. It draws a full
 * set of ticks in the background paint, then a progress set in the stroke paint. onSizeChanged
 * fits the shared arcRect to the view and onDraw reads it. setEndAngle and setPaintColor change
 * the progress or its colour and redraw.
 */
package com.galvivo.clean.cleancache.boost.cba;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    /**
     * This is a progress value, not degrees: onDraw turns it into endAngle - endAngle/4 ticks, so
     * 100 gives 75 ticks, and 75 × 4.8 = 360 degrees fills the ring.
     */
    private int endAngle = 120;

    private Paint strokePaint;
    /**
     * Created in initPaints and filled in onSizeChanged; until a size arrives it is all zeros, so
     * the arcs draw into an empty rectangle.
     */
    private RectF arcRect;
    private String  paintColor=StringDecoder.decode("");
    private Paint backPaint;

    public CircleView(Context context) {
        super(context);
        initPaints();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Both paints use a 15 px round-capped stroke, so each tiny arc shows as a dot-like tick;
     * Color.parseColor throws IllegalArgumentException for a string it does not recognise as a
     * colour.
     */
    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(15);
        strokePaint.setColor(Color.parseColor(paintColor));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        arcRect = new RectF();

        backPaint = new Paint();
        backPaint.setStrokeWidth(15);
        backPaint.setColor(Color.parseColor(StringDecoder.decode("")));
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each tick starts at a*4.8 minus 90 degrees, so tick 0 sits at the top and later ticks
        // step clockwise.
        for(int a = 0;a<180;++a){
            canvas.drawArc(arcRect, a * 4.8f - 90, 0.5f, false, backPaint);
        }

        //画进度条，最后一个参数代表是否画圆心
        for(int s = 0;s<(endAngle - (endAngle/4));++s){
            // Integer division drops the fraction: endAngle 120 gives 120 - 30 = 90 ticks, and
            // endAngle 7 gives 7 - 1 = 6.
            canvas.drawArc(arcRect, s * 4.8f - 90, 0.5f, false, strokePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //确定圆的大小
        int minView = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        //取中心点
        int xo = getMeasuredWidth() / 2;
        // The center uses the full measured size, while the radius comes from the padded size.
        int yo = getMeasuredHeight() / 2;


        int radius = minView / 2;


        // The rectangle is inset by half the stroke width (15/2 = 7 in integer math) so the stroke
        // is not clipped; a 200×300 view with no padding gets radius 100, center (100,150) and
        // rect 7,57,193,243.
        arcRect.left = (xo - radius) + (int)strokePaint.getStrokeWidth() / 2;
        arcRect.top = (yo - radius) + (int)strokePaint.getStrokeWidth() / 2;
        arcRect.right = (xo + radius) - (int)strokePaint.getStrokeWidth() / 2;
        arcRect.bottom = (yo + radius) - (int)strokePaint.getStrokeWidth() / 2;
    }

    //设置进度条的结束角度
    public void setEndAngle(int endAngle){
        this.endAngle = endAngle;
        invalidate();
    }


    /**
     * Only the progress paint changes; the background ticks keep their colour.
     */
    public void setPaintColor(String paintColor) {
        this.paintColor = paintColor;
        strokePaint.setColor(Color.parseColor(this.paintColor));
        invalidate();
    }
}
