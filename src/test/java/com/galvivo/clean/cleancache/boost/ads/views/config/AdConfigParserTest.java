/*
 * Feeds AdConfigParser.parseAdConfig a server answer as JSON text and checks through AdSettings
 * that every field was stored, then that bad answers leave the store unchanged. Single fields are
 * matched to their readers by reflection on the field name. The two ByIndex objects map a numeric
 * string key to a slot, and they are checked directly. The bad answers run after the good one, so
 * their asserts compare against the good answer's values.
 */
package com.galvivo.clean.cleancache.boost.ads.views.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Iterator;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdConfigParserTest {
    private final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void serverAnswerReachesEveryAdSetting() throws Exception {
        // These are the defaults before any parse: 1800 for intDefault1800 and 0 for slot 5 of the
        // long table. The later 7 and 60 therefore show that a write took place.
        assertEquals(1800, AdSettings.getIntDefault1800(c));
        assertEquals(0L, AdSettings.getLongByIndex(c, 5));
        JSONObject answer = new JSONObject("{stringKeyA:'a', stringKeyB:'b', stringKeyC:'c', stringKeyD:'d', stringKeyE:'e',"
                + " stringKeyF:'f', intKeyX:3, intKeyZ:4, adServiceSwitch:5, storedOne:1, intervalB:6, intDefault1800:7,"
                + " chargeScreenInterval:8, wifiScreenInterval:9, longKeyA:10, chargeScreenLastShown:11, switchA:true,"
                + " switchL:true, switchN:true, switchO:true, switchP:true, switchT:true, switchU:true, switchV:true,"
                + " switchY:true, chargeScreenEnabled:true, chargeExitAdEnabled:true, wifiScreenEnabled:true,"
                + " wifiExitAdEnabled:true, weatherExitAdEnabled:true}");
        // put adds the two ByIndex objects to answer itself, so they also appear in answer.keys()
        // and must be skipped in the loop.
        AdConfigParser.parseAdConfig(c, answer.put("intByIndex", new JSONObject("{'14':2}"))
                .put("longByIndex", new JSONObject("{'5':60}")).toString());
        // each field is read by the AdSettings member of the same name (get/is + field)
        for (Iterator<String> it = answer.keys(); it.hasNext(); ) {
            String field = it.next();
            if (field.endsWith("ByIndex")) continue;
            // For example, intKeyZ becomes IntKeyZ and is looked up as getIntKeyZ. Boolean fields
            // such as switchA have no get form, so the catch retries with isSwitchA.
            String name = Character.toUpperCase(field.charAt(0)) + field.substring(1);
            Method reader;
            try {
                reader = AdSettings.class.getMethod("get" + name, Context.class);
            } catch (NoSuchMethodException e) {
                reader = AdSettings.class.getMethod("is" + name, Context.class);
            }
            // storedOne is sent as 1 but read back as true, so its expectation is Boolean.TRUE.
            // All other fields compare by string form, so the JSON 3 and a stored int 3 both give
            // "3".
            Object expected = field.equals("storedOne") ? Boolean.TRUE : answer.get(field);
            assertEquals(field, expected.toString(), String.valueOf(reader.invoke(null, c)));
        }
        assertEquals(2, AdSettings.getIntByIndex(c, 14));
        assertEquals(60L, AdSettings.getLongByIndex(c, 5));

        // no answer, or one that can't be read whole, changes nothing
        AdConfigParser.parseAdConfig(c, null);
        AdConfigParser.parseAdConfig(c, "<html>");
        // This answer is valid JSON, but intKeyZ is not a number. Because switchA still reads true
        // afterwards, nothing from the answer was stored, not even the fields before the one that
        // fails.
        AdConfigParser.parseAdConfig(c, "{switchA:false, intKeyZ:'x'}");
        assertTrue(AdSettings.isSwitchA(c));
        assertEquals(4, AdSettings.getIntKeyZ(c));
    }
}
