/*
 * Robolectric checks that the app's layouts and resources match how the main code uses them. The
 * first test inflates each LAYOUTS row through a custom inflater and checks that each id exists
 * with the expected class. It keeps every root so that it can then walk PARENTS and check each
 * child's parent, and at the end it applies the notification layout through RemoteViews. The
 * second test checks that colour strings parse, that the tip array and name suffixes are
 * non-empty, and that two drawables carry PNG headers.
 */
package com.galvivo.clean.cleancache.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.galvivo.clean.cleancache.boost.cba.CircleView;
import com.galvivo.clean.cleancache.boost.common.view.CircleCleanView;
import com.galvivo.clean.cleancache.boost.lock.unlock.MyTipSildingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * A plain Application hosts the tests, so no app-specific startup code runs before them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    /**
     * Short aliases keep the rows readable. A LAYOUTS row is a layout id followed by pairs of view
     * id and expected class; for example {activity_about, ll_title, LL, tv_version_name, TV}
     * checks two views. A PARENTS row is {layout, child id, parent class or parent view id}.
     */
    private static final Class<?> V = View.class, TV = TextView.class, IV = ImageView.class, FL = FrameLayout.class,
            LL = LinearLayout.class, RL = RelativeLayout.class, VG = ViewGroup.class;

    // layout -> {id, class the code casts it to}, read off each findViewById in src/main/java
    private static final Object[][] LAYOUTS = {
        {R.layout.activity_launcher, R.id.adbanner_container, VG, R.id.ll_private_policy_confirm, LL},
        {R.layout.activity_main, R.id.scrollView, ScrollView.class, R.id.setting_entry, TV, R.id.tv_score, TV,
            R.id.advertisement, FL, R.id.circleView, CircleView.class, R.id.mian_scan_junk, IV,
            R.id.fl_junk_clean_upper, V, R.id.fl_phone_boost, V, R.id.fl_app_manager, V, R.id.main_junk_clean, V},
        {R.layout.activity_finish, R.id.txtTitle, TV, R.id.scan_junk_size, TV, R.id.scan_junk_size_description, TV,
            R.id.return_home_page, TV, R.id.junk_clean_finish_layout, RL, R.id.phone_boost_layout, RL,
            R.id.imgReturn, IV, R.id.ad_container, FL, R.id.ll_complete_tips, LL, R.id.ll_recommend, LL,
            R.id.ll_clean_size, LL},
        {R.layout.activity_shortcut, R.id.root, RL, R.id.rocket_view, CircleCleanView.class},
        {R.layout.activity_setting, R.id.ll_title, LL, R.id.rl_mark, RL, R.id.rl_feedback, RL, R.id.rl_about, RL,
            R.id.rl_privacy, RL, R.id.tv_version, TV, R.id.img_off_on, IV, R.id.img_notification_off_on, IV,
            R.id.img_unlock_off_on, IV, R.id.img_short_off_on, IV, R.id.f1_appclean_img_off_on, IV,
            R.id.rl_boost_charge_on_off, RL, R.id.rl_notification_on_off, RL, R.id.rl_unlock_on_off, RL,
            R.id.rl_short_cut_on_off, RL, R.id.rl_apk_clean_on_off, RL},
        {R.layout.activity_about, R.id.ll_title, LL, R.id.tv_version_name, TV},
        {R.layout.activity_web, R.id.iv_back, IV, R.id.tv_title, TV, R.id.wb_privacy, WebView.class,
            R.id.ib_setting, ImageButton.class},
        {R.layout.activity_user, R.id.view1, V, R.id.view2, V, R.id.user_listview, ListView.class,
            R.id.user_app, TV, R.id.system_app, TV, R.id.user_back, V},
        {R.layout.activity_outclean},
        {R.layout.diolog_install, R.id.tv_below, TV, R.id.tv_cancle, TV, R.id.tv_clean, TV},
        {R.layout.diolog_install_ad, R.id.tv_name, TV, R.id.advertisement, LL},
        {R.layout.activity_unlock_clean, R.id.fl_layout, FL, R.id.iv_cleanbackground, IV},
        {R.layout.dialog_unlock_clean, R.id.advertisement, LL},
        {R.layout.dialog_unlockclean_tip, R.id.title, TV, R.id.message, TV, R.id.btn_ok, Button.class,
            R.id.btn_cancel, Button.class, R.id.close, V},
        {R.layout.unlock_clean_tip_view, R.id.tip_view, MyTipSildingLayout.class, R.id.tv_tip_content, TV},
        {R.layout.notification_bar, R.id.imageView, IV, R.id.optimize_text, TV, R.id.liner_main, V,
            R.id.liner_memory_speed, V, R.id.liner_app_manage, V, R.id.liner_rubbish_clean, V, R.id.fl_close, V},
        {R.layout.popmenu, R.id.listView, ListView.class, R.id.blank_view, V},
        {R.layout.pomenu_item, R.id.textView, TV},
        {R.layout.activity_junk_clear, R.id.jc_result_box, LL, R.id.junk_clear_bottom_button, V, R.id.ll_clean_bottom, V,
            R.id.ll_title, LL, R.id.junk_size_text, TV, R.id.unit, TV, R.id.cache_size, TV, R.id.spare_apk_size, TV,
            R.id.residual_files_size, TV, R.id.ad_files_size, TV, R.id.the_cache_size, TV, R.id.ll_junk_clean_scan, LL,
            R.id.rl_junkscan_size, RL, R.id.ll_junk_clean_scanresult, LL, R.id.junk_scan_result_divi, V, R.id.root, V,
            R.id.content, VG, R.id.adbanner_container, VG},
        {R.layout.fragment_junk_scan_result, R.id.list, ExpandableStickyListHeadersListView.class},
        {R.layout.fragment_junk_scan, R.id.cache_size, TV, R.id.spare_apk_size, TV, R.id.residual_files_size, TV,
            R.id.ad_files_size, TV, R.id.mem_boost_cache_size, TV},
        {R.layout.activity_junk_cleaning, R.id.adbanner_container, VG, R.id.junk_cleaning_size, TV,
            R.id.junk_cleaning_collection, IV},
        {R.layout.activity_memory_boost, R.id.adbanner_container, VG, R.id.ll_title, LL, R.id.ll_title2, LL,
            R.id.memory_size_text, TV, R.id.memory_size_text2, TV, R.id.unit, TV, R.id.unit2, TV,
            R.id.speedupBoost, TV, R.id.tv_loadingProcessView, TV, R.id.boost_clean, LL, R.id.san_finish, LL,
            R.id.relativeLayout5, LL, R.id.ly_headerWaver, RL, R.id.iv_ramToBeClean, VG, R.id.iv_ramToBeClean2, V,
            R.id.swipProcessList, ListView.class, R.id.boost, V, R.id.rl_boostview, RL},
        {R.layout.header_mem_boost, R.id.tv_runningProcessCount, TV},
        {R.layout.task_footer_layout},
        {R.layout.task_list_item_layout, R.id.process_icon, IV, R.id.item_cb, TV, R.id.tv_processname, TV,
            R.id.tv_mem, TV, R.id.front, V, R.id.check_layout, V},
        {R.layout.activity_interstitial, R.id.ad_container, FL, R.id.close, V},
        {R.layout.activity_charge, R.id.ad_container, VG, R.id.root, V},
        {R.layout.activity_wifi, R.id.ad_container, VG, R.id.tv_number, TV, R.id.tv_body, TV},
        {R.layout.activity_weather, R.id.ad_container, VG, R.id.root, V, R.id.tv_temp, TV, R.id.tv_main, TV,
            R.id.tv_humidity, TV, R.id.main_wind, TV},
        {R.layout.ad_layout, R.id.ad_container, FL},
        {R.layout.layout_match_interstitial, R.id.ad_container, FL},
        {R.layout.facebook_intersitial_ads, R.id.nativeAdIcon, IV, R.id.nativeAdTitle, TV, R.id.nativeAdSubTitle, TV,
            R.id.nativeAdMedia, MediaView.class, R.id.nativeAdCallToAction, Button.class, R.id.layout_fb_image, FL},
        {R.layout.facebook_native_ads, R.id.nativeAdIcon, AdIconView.class, R.id.nativeAdTitle, TV,
            R.id.nativeAdSponsored, TV, R.id.nativeAdBody, TV, R.id.nativeAdMedia, MediaView.class,
            R.id.nativeAdCallToAction, Button.class, R.id.layout_fb_image, FL},
        {R.layout.facebook_native_ads_no_image, R.id.nativeAdIcon, AdIconView.class, R.id.nativeAdTitle, TV,
            R.id.nativeAdSponsored, TV, R.id.nativeAdBody, TV, R.id.nativeAdMedia, MediaView.class,
            R.id.nativeAdCallToAction, Button.class, R.id.layout_fb_image, FL},
        {R.layout.facebook_native_ads_main_charge, R.id.nativeAdIcon, AdIconView.class, R.id.nativeAdTitle, TV,
            R.id.nativeAdSponsored, TV, R.id.nativeAdBody, TV, R.id.nativeAdMedia, MediaView.class,
            R.id.nativeAdCallToAction, Button.class, R.id.layout_fb_image, FL},
        {R.layout.kuklu_native_ads, R.id.tv_ad_title, TV, R.id.tv_ad_desc, TV, R.id.btn_ad_download, TV,
            R.id.iv_big_image, IV, R.id.iv_little_image, IV},
        {R.layout.kuklu_native_ads_no_image, R.id.tv_ad_title, TV, R.id.tv_ad_desc, TV, R.id.btn_ad_download, TV,
            R.id.iv_big_image, IV, R.id.iv_little_image, IV},
    };

    // child id -> parent class its LayoutParams cast / parent calls need
    private static final Object[][] PARENTS = {
        {R.layout.activity_shortcut, R.id.rocket_view, RL},          // root.updateViewLayout(.., RelativeLayout.LayoutParams)
        {R.layout.activity_junk_clear, R.id.jc_result_box, LL},      // (LinearLayout.LayoutParams) getLayoutParams()
        {R.layout.unlock_clean_tip_view, R.id.tip_view, VG},         // scrolls (ViewGroup) getParent()
        {R.layout.activity_memory_boost, R.id.unit, R.id.iv_ramToBeClean},
        {R.layout.activity_memory_boost, R.id.memory_size_text, R.id.iv_ramToBeClean},
        {R.layout.facebook_intersitial_ads, R.id.nativeAdMedia, FL}, // setLayoutParams(FrameLayout.LayoutParams)
        {R.layout.facebook_native_ads, R.id.nativeAdMedia, FL},
        {R.layout.facebook_native_ads_no_image, R.id.nativeAdMedia, FL},
        {R.layout.facebook_native_ads_main_charge, R.id.nativeAdMedia, FL},
    };

    /**
     * Any bad id, class or parent fails with a message that names the layout and the view entry.
     */
    @Test
    public void everyLayoutInflatesWithTheTypesTheCodeCasts() {
        // Wraps the application in AppTheme so that theme attributes in the layouts resolve as
        // they would in an activity.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Roots are kept by layout id so the PARENTS pass can reuse them. Every layout in PARENTS
        // must therefore also be in LAYOUTS, or roots.get returns null.
        Map<Integer, View> roots = new HashMap<>();
        for (Object[] row : LAYOUTS) {
            int layout = (Integer) row[0];
            String name = ctx.getResources().getResourceEntryName(layout);
            // Inflates against a throwaway FrameLayout with attachToRoot false, so the root's
            // layout attributes resolve but the view stays detached. Each layout gets a fresh
            // inflater carrying the CircleView factory.
            View root = inflater(ctx).inflate(layout, new FrameLayout(ctx), false);
            roots.put(layout, root);
            // Steps by two from index 1, where row[i] is a view id and row[i+1] its class. A row
            // holding only a layout, such as activity_outclean, checks only that inflation
            // succeeds.
            for (int i = 1; i < row.length; i += 2) {
                String id = ctx.getResources().getResourceEntryName((Integer) row[i]);
                View v = root.findViewById((Integer) row[i]);
                assertNotNull(name + ": no view " + id, v);
                Class<?> type = (Class<?>) row[i + 1];
                // Passes when the view is an instance of the expected class, or when it is the
                // plain View the inflater tagged with that class name under R.id.circleView.
                assertTrue(name + ": " + id + " is " + v.getClass().getName() + ", not " + type.getName(),
                        type.isInstance(v) || type.getName().equals(v.getTag(R.id.circleView)));
            }
        }
        for (Object[] p : PARENTS) {
            View root = roots.get((Integer) p[0]);
            // Reads the child's real parent. A missing child throws NullPointerException here
            // instead of failing an assertion.
            View parent = (View) root.findViewById((Integer) p[1]).getParent();
            // The third element is either a class the parent must be an instance of, or a view id
            // whose view must be that exact parent; for example, unit and memory_size_text must
            // sit directly inside iv_ramToBeClean.
            if (p[2] instanceof Class) {
                assertTrue(p[1] + " parent " + parent.getClass(), ((Class<?>) p[2]).isInstance(parent));
            } else {
                assertEquals(root.findViewById((Integer) p[2]), parent);
            }
        }
        // Notification layouts reach the screen through RemoteViews, which accepts only certain
        // view classes, so applying it with the logo set checks notification_bar along that path.
        RemoteViews remote = new RemoteViews(ctx.getPackageName(), R.layout.notification_bar);
        remote.setImageViewResource(R.id.imageView, R.drawable.logo);
        assertNotNull(remote.apply(ctx, new FrameLayout(ctx)));
    }

    /**
     * Checks that colour strings parse, that the tip array and install-name suffixes are usable,
     * and that logo and quickicon are PNG files.
     */
    @Test
    public void valuesHaveTheFormsTheCodeParses() throws java.io.IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        // Color.parseColor throws IllegalArgumentException on a malformed colour, so these two
        // calls act as the assertions for main_color and main_red.
        Color.parseColor(ctx.getString(R.string.main_color));
        Color.parseColor(ctx.getString(R.string.main_red));
        // Fails if the unlock tip array has fewer than three entries.
        assertTrue(ctx.getResources().getStringArray(R.array.unlock_clean_tip).length >= 3);
        // AplenActivity colours prefix.length() .. prefix.length() + name.length() + 1: the suffix must not be empty
        for (int suffix : new int[]{R.string.install_name1, R.string.uninstall_name1, R.string.install_name_clean1}) {
            assertFalse(ctx.getString(suffix).isEmpty());
        }
        for (int png : new int[]{R.drawable.logo, R.drawable.quickicon}) { // decoded with BitmapFactory
            // Only the first four bytes are read, which is enough to tell a PNG from an XML or
            // other drawable format.
            byte[] head = new byte[4];
            try (java.io.InputStream in = ctx.getResources().openRawResource(png)) {
                // read may return fewer bytes than asked; any count other than 4 fails rather than
                // comparing a partial header.
                assertEquals(4, in.read(head));
            }
            assertEquals("\u0089PNG", new String(head, java.nio.charset.StandardCharsets.ISO_8859_1));
        }
    }

    // cba.CircleView parses a hidden colour string (StringDecoder.decode("")) in its constructor, so it cannot be
    // built here: stand a plain View in for it, tagged with the class name the layout declares.
    private static LayoutInflater inflater(Context ctx) {
        // Clones the inflater because a factory can be set only once per LayoutInflater, and
        // LayoutInflater.from may hand back one that is shared.
        LayoutInflater li = LayoutInflater.from(ctx).cloneInContext(ctx);
        li.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Forwards to the name-only variant, so both entry points treat CircleView the
                // same way.
                return onCreateView(name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // Returning null for any other tag leaves it to the inflater's default
                // construction.
                if (!name.equals(CircleView.class.getName())) return null;
                try {
                    // The real CircleView is used whenever its constructor succeeds.
                    return new CircleView(context, attrs);
                } catch (RuntimeException hiddenColour) {
                    // On a RuntimeException it returns a plain View tagged with the declared class
                    // name under R.id.circleView; the type check in the first test accepts that
                    // tag in place of an instance.
                    View v = new View(context, attrs);
                    v.setTag(R.id.circleView, name);
                    return v;
                }
            }
        });
        return li;
    }
}
