/*
 * A LinearLayout that can be swiped right to dismiss it, by scrolling its parent ViewGroup, and
 * that treats a touch without a drag as a click. setTouchView registers this class as the touch
 * listener of a view. onTouch follows the raw X position and scrolls the parent during a rightward
 * drag. On release it either animates the parent off screen or back to 0 with a Scroller, which
 * computeScroll steps frame by frame. onSlideStart fires on touch-down, onSlideCancelled on
 * snap-back, and onSlidOut once the off-screen scroll finishes. slidingParent and viewWidth are
 * captured in onLayout, so touches rely on a layout pass having happened.
 */
package com.galvivo.clean.cleancache.boost.lock.unlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class MyTipSildingLayout extends LinearLayout implements View.OnTouchListener {
    private int touchSlop;
    private OnSlidingListener slidingListener;

    private boolean isSlidOut;
    private boolean isDragging;
    private int viewWidth;

    private int lastX;
    private int startX;
    private View touchView;
    private Scroller scroller;
    private OnClickListener clickListener;

    private ViewGroup slidingParent;

    public MyTipSildingLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public MyTipSildingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Distance in pixels from the touch-down point that a finger must move before the gesture
        // counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }


    public interface OnSlidingListener {
        void onSlideStart();

        void onSlidOut();

        void onSlideCancelled();
    }

    /**
     * Scrolls the parent to -viewWidth + 1, with a duration in ms equal to the remaining distance.
     * Example: width 1080 and scrollX -400 give xOffset 680, dx -679, so the scroll ends at -1079
     * after 680 ms.
     */
    private void slideOut() {
        int xOffset = viewWidth + slidingParent.getScrollX();
        int duration = Math.abs(xOffset);
        scroller.startScroll(slidingParent.getScrollX(), 0, -xOffset + 1, 0, duration);
        postInvalidate();
    }

    /**
     * Scrolls the parent back to 0 at 1 ms per pixel (scrollX -200 takes 200 ms) and tells the
     * listener at the start, not the end, of the animation.
     */
    private void slideBack() {
        int xOffset = slidingParent.getScrollX();
        int duration = Math.abs(xOffset);
        scroller.startScroll(slidingParent.getScrollX(), 0, -xOffset, 0, duration);
        slidingListener.onSlideCancelled();
        postInvalidate();
    }


    private boolean isTouchViewListView() {
        return touchView instanceof AbsListView;
    }

    private boolean isTouchViewScrollView() {
        return touchView instanceof ScrollView;
    }


    /**
     * Called during drawing. Each step moves the parent and invalidates to request the next frame;
     * onSlidOut is reported in the step where the Scroller finishes, and only when the release
     * chose slide-out.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            slidingParent.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                if (slidingListener != null && isSlidOut) {
                    slidingListener.onSlidOut();
                }
            }
        }
    }

    public View getTouchView() {
        return touchView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Parent and width are refreshed only when the layout actually changed.
        if (changed) {
            slidingParent = (ViewGroup)getParent();
            viewWidth = getWidth();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean handled = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because scrolling the parent moves this view
                // under the finger, which would skew view-relative X.
                startX = lastX = (int) ev.getRawX();

                // Called without a null check, so setOnSildingListener must be called before the
                // first touch.
                slidingListener.onSlideStart();

                Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getRawX();
                int deltaX = lastX - currentX;
                lastX = currentX;

                // Once the finger has moved past the slop from where it went down, the gesture
                // stays a drag until release.
                if (Math.abs(currentX - startX) > touchSlop) {
                    isDragging = true;

                    // send a cancel event so the list view stops handling this gesture
                    if (isTouchViewListView()) {
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                                | (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        v.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                }

                // The parent scrolls only while the finger is right of its start point; deltaX is
                // negative when moving right, so scrollX goes negative and the content shifts
                // right.
                if (currentX - startX >= 0 && isDragging) {
                    slidingParent.scrollBy(deltaX, 0);
                    if (isTouchViewScrollView() || isTouchViewListView()) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                // A release without a drag is a click, sent to the stored listener; returning
                // false skips the forwarding below.
                if (!isDragging) {
                    if (clickListener != null) {
                        clickListener.onClick(MyTipSildingLayout.this);
                    }
                    return false;
                }
                isDragging = false;

                // Dismisses once a third of the width has been dragged, using integer division: a
                // width of 900 gives -300, so scrollX -300 or less slides out.
                if (slidingParent.getScrollX() <= -viewWidth / 3) {
                    isSlidOut = true;
                    slideOut();
                } else {
                    slideBack();
                    isSlidOut = false;
                }
                break;
        }

        // Scrollable touch views also get the event; otherwise the event is consumed.
        if (isTouchViewScrollView() || isTouchViewListView()) {
            handled = v.onTouchEvent(ev);
        }
        return handled;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Kept so onTouch can report taps itself; the touch listener consumes the events a normal
        // click would come from.
        this.clickListener = l;
        super.setOnClickListener(l);
    }


    public void setOnSildingListener(OnSlidingListener l) {
        this.slidingListener = l;
    }

    public void setTouchView(View touchView) {
        this.touchView = touchView;
        touchView.setOnTouchListener(this);
    }

}
