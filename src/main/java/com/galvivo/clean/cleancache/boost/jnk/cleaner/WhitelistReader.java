/*
 * Rebuilds the saved list of JunkConfig entries from a JSON array kept in shared preferences,
 * copying each entry's string fields, flags and optional child list. A preference equal to the
 * default marker string gives an empty list, and any parse error ends the loop but keeps entries
 * already read.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.jnk.bean.JunkConfig;

import java.util.ArrayList;

import org.json.JSONArray;

public final class WhitelistReader {
	public static ArrayList loadWhitelist(Context mContext) {
		ArrayList result = new ArrayList();
		SharedPreferences prefs = null;
		// Activities use the PowerApplication's preferences and services open a named private
		// file. Callers must pass an Activity or a Service, as any other context leaves prefs null
		// for the getString call below.
		if ((mContext instanceof Activity)) {
			prefs = ((PowerApplication) ((Activity) mContext).getApplication()).getPrefs();
		} else if (mContext instanceof Service) {
			prefs = mContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		}
		String json = prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
		if (!json.equals(StringDecoder.decode(""))) {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JunkConfig config = new JunkConfig();
					// optString and optBoolean give an empty string or false for an absent key, so
					// entries with missing fields still load.
					config.path = array.getJSONObject(i)
						.optString(StringDecoder.decode(""));
					config.name = array.getJSONObject(i)
						.optString(StringDecoder.decode(""));
					config.checked = array.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					config.visible = array.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					config.expanded = array.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					config.selectable = array.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					config.dirty = array.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					config.ignored = array.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					if (array.getJSONObject(i)
						.opt(StringDecoder.decode("")) != null) {
						// The cast throws if the value is not a JSON array, which the outer catch
						// turns into the end of parsing.
						JSONArray childArray = (JSONArray) array.getJSONObject(i)
							.get(StringDecoder.decode(""));
						ArrayList children = new ArrayList();
						for (int j = 0; j < childArray.length(); j++) {
							// Empty or missing child strings are skipped, so children may be
							// shorter than childArray.
							if (!TextUtils.isEmpty(childArray.optString(j))) {
								children.add(childArray.optString(j));
							}
						}
						config.children = children;
					}
					result.add(config);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
