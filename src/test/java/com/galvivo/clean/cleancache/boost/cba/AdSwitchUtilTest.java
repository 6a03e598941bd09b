/*
 * Checks that the rule sent as stringKeyC decides the third ad: mode 0 keeps it off, mode 1 turns
 * it on, and mode 2 follows the user's unlock switch. The mode travels in
 * DisplayRuleBean.startHour. Each rule is also checked to survive toConfigString and the string
 * constructor unchanged before it goes through the parser.
 */
package com.galvivo.clean.cleancache.boost.cba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.views.bean.DisplayRuleBean;
import com.galvivo.clean.cleancache.boost.ads.views.config.AdConfigParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdSwitchUtilTest {

    @Test
    public void serverRuleTurnsTheAdOffOnOrLeavesItToTheUser() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        assertFalse(AdSwitchUtil.isThirdAdEnabled(c)); // no rule yet: mode 0
        for (int mode = 0; mode <= 2; mode++) {
            DisplayRuleBean rule = new DisplayRuleBean();
            rule.startHour = mode;
            rule.endHour = 3;
            rule.dayLimit = 5;
            String conf = rule.toConfigString();
            DisplayRuleBean read = new DisplayRuleBean(conf);
            // The parsed rule must write back the same string, with dayLimit 5 intact, so that
            // what the parser receives is the rule as built.
            assertEquals(conf, read.toConfigString());
            assertEquals(5, read.dayLimit);
            AdConfigParser.parseAdConfig(c, new JSONObject().put("stringKeyC", conf).toString());
            for (boolean userOn : new boolean[]{false, true}) {
                AdSettings.setUnlockEnabled(c, userOn);
                // For mode 2 the expectation is userOn. For mode 0 it is false and for mode 1 it
                // is true, whatever the user chose.
                assertEquals("mode " + mode, mode == 2 ? userOn : mode == 1, AdSwitchUtil.isThirdAdEnabled(c));
            }
        }
        // a rule that can't be read counts as mode 0
        AdConfigParser.parseAdConfig(c, new JSONObject().put("stringKeyC", "x").toString());
        assertEquals(0, AdSwitchUtil.getThirdAdSwitch(c));
    }
}
