/*
 * Reads a JSON string from app preferences once, at construction, and answers country queries from
 * it. getCountry uses the stored value and falls back to the device country code when that value
 * is empty.
 */
package com.galvivo.clean.cleancache.boost.ads.views.bean;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AppConstants;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.common.util.DeviceUtils;
import com.galvivo.clean.cleancache.boost.common.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class LocationInfoBean implements Serializable{

	private JSONObject locationJson;
	
	public LocationInfoBean(Context context) {
		
		String content = (String) AppUtils.getPreference(context.getApplicationContext(), AppConstants.apiUrl, StringDecoder.decode(""), String.class, "");
		
		if (content != null && content.length() > 0) {
			try {
				locationJson = new  JSONObject(content);
			} catch (Exception e) {
				// Malformed JSON leaves the object null, so readCountry returns its default.
				locationJson = null;
			}
		}
	}
	
	public String getCountry() {
		String location = readCountry();
		// When readCountry gives an empty string, the device country code is used instead.
		if (StringUtils.isEmpty(location))
			return DeviceUtils.getCountryCode();
		
		return location;
	}
	

	public String readCountry() {
		String defaultValue = StringDecoder.decode("");
		
		try {
			// A missing object, a missing key or a read error all yield the decoded default.
			if (locationJson != null) {
				if (locationJson.has(StringDecoder.decode(""))) {
					return locationJson.getString(StringDecoder.decode(""));
				}
			}
		} catch (Exception e) {
			
		}
		return defaultValue;
		
	}	

}
