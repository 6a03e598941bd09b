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
		if ((mContext instanceof Activity)) {
			prefs = ((PowerApplication) ((Activity) mContext).getApplication()).getPrefs();
		} else if (mContext instanceof Service) {
			prefs = mContext.getSharedPreferences(StringDecoder.decode(""), 0);
		}
		String json = prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
		if (!json.equals(StringDecoder.decode(""))) {
			try {
				JSONArray object = new JSONArray(json);
				for (int i = 0; i < object.length(); i++) {
					JunkConfig loggedMessage = new JunkConfig();
					loggedMessage.path = object.getJSONObject(i)
						.optString(StringDecoder.decode(""));
					loggedMessage.name = object.getJSONObject(i)
						.optString(StringDecoder.decode(""));
					loggedMessage.checked = object.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					loggedMessage.visible = object.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					loggedMessage.expanded = object.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					loggedMessage.selectable = object.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					loggedMessage.dirty = object.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					loggedMessage.ignored = object.getJSONObject(i)
						.optBoolean(StringDecoder.decode(""));
					if (object.getJSONObject(i)
						.opt(StringDecoder.decode("")) != null) {
						JSONArray mp = (JSONArray) object.getJSONObject(i)
							.get(StringDecoder.decode(""));
						ArrayList son = new ArrayList();
						for (int s = 0; s < mp.length(); s++) {
							if (!TextUtils.isEmpty(mp.optString(s))) {
								String loggedType = mp.optString(s);
								son.add(loggedType);
							}
						}
						loggedMessage.children = son;
					}
					result.add(loggedMessage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
