/*
 * Checks ThemedLayout's touch handling. A press and release inside the view start a ripple, and
 * the click fires only once the ripple has finished; a release outside drops the ripple with no
 * click. A small subclass replaces init and sets only rippleSpeed. The test drives frames by
 * calling applyShading on a bitmap until rippleX returns to -1.
 */
package com.galvivo.clean.cleancache.boost.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemedLayoutTest {

    // TextButton and ButtonFlat cannot be built here: their init() parses hidden colours
    static class RippleLayout extends ThemedLayout {
        RippleLayout(Context context) {
            super(context, Robolectric.buildAttributeSet().build());
        }

        @Override
        protected void init() {
            rippleSpeed = 10f;
        }
    }

    /**
     * A one-element array, so the anonymous listener can increase a count that the tests read.
     */
    private final int[] clicks = {0};

    private RippleLayout newLayout() {
        RippleLayout layout = new RippleLayout(RuntimeEnvironment.getApplication());
        // Gives the view bounds of 100 by 40, so the point 50,20 is inside and 150,20 is outside.
        layout.layout(0, 0, 100, 40);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        return layout;
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void clickComesOnlyOnceTheRippleHasRunItsCourse() {
        RippleLayout layout = newLayout();
        touch(layout, MotionEvent.ACTION_DOWN, 50, 20);
        touch(layout, MotionEvent.ACTION_UP, 50, 20);
        assertEquals(0, clicks[0]);

        Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        int frames = 0;
        // The 100-frame cap ends the loop if the ripple never finishes. frames > 1 then shows that
        // the click waited more than one frame.
        while (layout.rippleX != -1 && frames < 100) {
            layout.applyShading(bitmap);
            frames++;
        }
        assertEquals(1, clicks[0]);
        assertTrue(frames > 1);
    }

    @Test
    public void releasingOutsideDropsTheRippleWithoutAClick() {
        RippleLayout layout = newLayout();
        touch(layout, MotionEvent.ACTION_DOWN, 50, 20);
        touch(layout, MotionEvent.ACTION_UP, 150, 20);
        // A rippleX of -1 means no ripple is running.
        assertEquals(-1f, layout.rippleX, 0f);
        assertEquals(0, clicks[0]);
    }
}
