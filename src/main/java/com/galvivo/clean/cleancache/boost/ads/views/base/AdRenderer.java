/*
 * Holds one loaded ad's data with its key, load time, click time and display type, and puts it on
 * screen through a creator from newCreator. addAdView adds the bound view to a container and
 * cross-fades from the previous child, while createDataView returns the bound result without a
 * parent. Click time also serves as the clicked flag, with zero meaning never clicked.
 */
package com.galvivo.clean.cleancache.boost.ads.views.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Comparator;

public abstract class AdRenderer {
    /**
     * Sorts by ascending click time, so unclicked renderers (zero) come first and the most
     * recently clicked come last.
     */
    public static final Comparator<AdRenderer> CLICK_TIME_COMPARATOR = new Comparator<AdRenderer>() {
        @Override
        public int compare(AdRenderer o1, AdRenderer o2) {
            if (o1.getClickTime() == o2.getClickTime()) {
                return 0;
            }
            if (o1.getClickTime() > o2.getClickTime()) {
                return 1;
            } else {
                return -1;
            }
        }
    };
    protected AdKey key;
    protected long loadTime;
    protected Object data;
    protected long clickTime;
    protected int type;

    public AdRenderer(AdKey key) {
        this.key = key;
    }

    protected abstract AdCreator newCreator(Context context);

    /**
     * Stores adType as this renderer's type before building, so later listener lookups through
     * getType use the last requested type.
     */
    public AdCreator getCreator(Context context, int adType) {
        setType(adType);
        return newCreator(context);
    }

    /**
     * Returns the container, not the new view; if bindData returns null nothing is added.
     */
    public View addAdView(final int type, ViewGroup viewGroup) {
        AdCreator creator = getCreator(viewGroup.getContext(), type);
        creator.inflateView(viewGroup);
        final View view = creator.bindData(data);
        if (view != null) {
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final int count = viewGroup.getChildCount();
            // With two or more children, the child just before the new view fades out while the
            // new one fades in over 1000 ms; when the animation ends every child but the last is
            // removed.
            if (count > 1) {
                final View prevView = viewGroup.getChildAt(count - 2);
                if (prevView == view) {
                    return viewGroup;
                }
                // cross-fade from the previous view to the new one, then drop the old views
                ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float val = (Float)animation.getAnimatedValue();
                        prevView.setAlpha(1 - val);
                        view.setAlpha(val);
                    }
                });

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removes from the front until one child is left, which is the most
                        // recently added view.
                        while (viewGroup.getChildCount() > 1) {
                            viewGroup.removeViewAt(0);
                        }
                    }
                });
                anim.setDuration(1000);
                anim.start();
            }
        }
        return viewGroup;
    }

    public Object createDataView(int type, Context context) {
        AdCreator creator = getCreator(context, type);
        // Passes a null parent, so the creator must build its layout without one.
        creator.inflateView(null);
        return creator.bindData(data);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Defaults to never expiring; AdCache drops only renderers that return true here.
     */
    public boolean isExpired() {
        return false;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    /**
     * Any non-zero click time counts as clicked; onAdClicked stores the current time.
     */
    public boolean isClicked() {
        return (clickTime != 0);
    }

    public AdKey getKey() {
        return key;
    }

    public long getClickTime() {
        return clickTime;
    }

    public int getType() {
        return type;
    }
}
