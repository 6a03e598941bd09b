/*
 * A single shared instance shows a tip banner at the top of the screen in a system overlay window
 * and slides it in and back out. getInstance sets up the window parameters and inflates the view
 * only while no tip is on screen. showTip then checks a 10-second cool-down and the lock state,
 * picks the next of three texts, adds the view and starts a 500 ms slide-in. When the slide-in
 * ends, a delayed task starts the slide-out, which removes the view. A touch on MyTipSildingLayout
 * cancels the pending task and both animators, a swipe-out or tap removes the view at once, and
 * the tap also opens UnLanActivity; showing, swiping out and tapping each log a MobclickAgent
 * event with the country from LocationInfoBean.
 */
package com.galvivo.clean.cleancache.boost.lock.unlock;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.galvivo.clean.cleancache.boost.lock.LockScreenOverlay;
import com.galvivo.clean.cleancache.boost.lock.LockStateHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LockTipWindow {

    /**
     * Created eagerly, so every caller shares the same window, views, handler and flags.
     */
    private static final LockTipWindow instance = new LockTipWindow();

    private Context context;
    /**
     * Set to true right after addView in showTip and cleared by removeTipView; it blocks
     * re-initialisation in getInstance and a second show.
     */
    private boolean isShowing;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View tipView;
    private MyTipSildingLayout slidingLayout;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private Handler handler;
    /**
     * Delay in milliseconds between the end of the slide-in and the start of the slide-out; it is
     * overwritten by the delay passed to getInstance each time the window is re-initialised.
     */
    private long autoHideDelay = 5000;
    private String[] tipTexts;
    /**
     * Index of the next tip text, kept within 0 to 2 by showTip.
     */
    private int tipIndex;

    private LockTipWindow() {
    }

    /**
     * Rounds to the nearest pixel, e.g. 80 dp at density 2.75 gives 220.5, which truncates to 220;
     * it reads context, so it only works after initWindow has run.
     */
    private int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * While a tip is showing, the context and delay passed in are ignored and the live instance is
     * returned unchanged, so a new delay only takes effect for a later show.
     */
    public static LockTipWindow getInstance(Context context, int delay) {
        if (!instance.isShowing) {
            instance.initWindow(context, delay);
        }
        return instance;
    }

    private void initView(){

        // Inflated without a parent because the view is attached straight to the WindowManager
        // rather than to an activity's hierarchy.
        tipView = LayoutInflater.from(context).inflate(R.layout.unlock_clean_tip_view, null);
        slidingLayout = (MyTipSildingLayout) tipView.findViewById(R.id.tip_view);
        tipTexts = context.getResources().getStringArray(R.array.unlock_clean_tip);

        // The layout becomes its own touch view, so its onTouch drives both the swipe and the tap.
        slidingLayout.setTouchView(slidingLayout);
        slidingLayout.setOnSildingListener(new MyTipSildingLayout.OnSlidingListener() {

            @Override
            public void onSlidOut() {
                removeTipView();

                LocationInfoBean locationInfo = new LocationInfoBean(context);
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(context, StringKeys.unlockTipSlideOutEvent, params);
            }

            @Override
            public void onSlideCancelled() {
                // onSlideStart removed the pending auto-hide task, so a swipe that snaps back
                // schedules a fresh one for the full delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startHideAnimation();
                    }
                }, autoHideDelay);
            }

            @Override
            public void onSlideStart() {
                // Clears every pending task, including the auto-hide, and removes the listeners
                // before cancelling, because Animator.cancel also fires onAnimationEnd. Without
                // this, a cancelled slide-out would remove the view and a cancelled slide-in would
                // schedule another hide while the finger is still down.
                handler.removeCallbacksAndMessages(null);
                if(null != showAnimator){
                    showAnimator.removeAllListeners();
                    showAnimator.cancel();
                }
                if(null != hideAnimator){
                    hideAnimator.removeAllListeners();
                    hideAnimator.cancel();
                }
            }
        });

        slidingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context need not be an
                // Activity.
                Intent unlockIntent = new Intent(context, UnLanActivity.class);
                unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                unlockIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                context.startActivity(unlockIntent);

                handler.removeCallbacksAndMessages(null);

                if(null != showAnimator){
                    showAnimator.cancel();
                }
                if(null != hideAnimator){
                    hideAnimator.cancel();
                }

                removeTipView();

                LocationInfoBean locationInfo = new LocationInfoBean(context);
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(context, StringKeys.unlockTipClickEvent, params);
            }
        });
    }

    private void initWindow(Context context, int delay) {
        this.autoHideDelay = delay;
        this.context = context;
        // Bound to the main looper so the delayed hides run on the thread that owns the overlay
        // views.
        handler = new Handler(this.context.getMainLooper());

        windowManager = (WindowManager) this.context.getApplicationContext()
                .getSystemService("");
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // Not focusable, so key input keeps going to the window underneath, while touches on the
        // banner still reach it.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        // The translucent status and navigation flags exist only from KitKat on, hence the version
        // check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The banner spans the full width, takes its height from its content and is pinned to the
        // top centre.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        // Must run after context is assigned, because inflation and the string array both read it.
        initView();
    }


    private void startShowAnimation(){

        // Animates the layout from 80 dp above its place down to 0 over 500 ms; the property name
        // is decoded at run time.
        showAnimator = ObjectAnimator.ofFloat(slidingLayout, StringDecoder.decode(""),
                -dp2px(80), 0);
        showAnimator.setDuration(500);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Starts the auto-hide countdown only once the banner is fully in view.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startHideAnimation();
                    }
                }, autoHideDelay);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        showAnimator.start();

    }

    private void startHideAnimation(){
        // The reverse of the slide-in: from 0 to 80 dp above, over 500 ms; the end callback
        // detaches the view.
        hideAnimator = ObjectAnimator.ofFloat(slidingLayout, StringDecoder.decode(""),
                0, -dp2px(80));
        hideAnimator.setDuration(500);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // remove tipview
                removeTipView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator.start();
    }


    /**
     * Clears isShowing even when nothing is attached. The parent check skips views that are not in
     * the window, and any exception from removeView is printed and ignored.
     */
    private void removeTipView(){
        isShowing = false;
        if(null != tipView && null != tipView.getParent()){
            try {
                windowManager.removeView(tipView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showTip(){

        // Needs getInstance to have run first, since context, tipView and tipTexts are set there.
        long lastTime = AdSettings.getLastUnlockCleanTime(context);

        // cd 10
        if (System.currentTimeMillis() - lastTime >= 10000
                && !LockStateHelper.isKeyguardLocked(context)
                && !LockScreenOverlay.lockShown && !isShowing) {
            TextView textView = (TextView) tipView.findViewById(R.id.tv_tip_content);
            // The reset and the modulo keep the texts in the order 0, 1, 2, 0: with tipIndex 2,
            // text 2 is shown and the index becomes 3, which the next call resets to 0. The array
            // needs at least three entries.
            if(tipIndex == 3){
                tipIndex = 0;
            }
            textView.setText(tipTexts[(tipIndex++)%3]);

            // Detaches any leftover copy first, because addView throws for a view that already has
            // a parent.
            removeTipView();

            windowManager.addView(tipView, layoutParams);
            isShowing = true;
            startShowAnimation();

            LocationInfoBean locationInfo = new LocationInfoBean(context);
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(""), locationInfo.getCountry());
            MobclickAgent.onEvent(context, StringKeys.unlockTipShowEvent, params);
        }
    }

}
