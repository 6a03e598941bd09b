/*
 * Holds five integer display settings and converts them to and from one delimited string. The
 * parsing constructor and toConfigString use the same decoded separator and the same field order,
 * so one can read what the other writes.
 */
package com.galvivo.clean.cleancache.boost.ads.views.bean;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.StringUtils;

public class DisplayRuleBean {
	 
	public int startHour = 0;
	public int endHour = 0;
	public int dayLimit = 24;
	public int showCount = 1;
	public int enabled = 1;
	
	public DisplayRuleBean() {
	}
	
	public DisplayRuleBean(String conf) {
		if (StringUtils.isEmpty(conf))
			return;
		
		final String sep = StringDecoder.decode("");
		String[] cfg = conf.split(sep);
		// Anything other than exactly five fields leaves every field at its default.
		if (cfg == null || cfg.length != 5)
			return;
		
		try {
			// A non-numeric field ends parsing there, so earlier fields keep their parsed values
			// and later ones keep their defaults.
			startHour = Integer.valueOf(cfg[0]);
			endHour = Integer.valueOf(cfg[1]);
			dayLimit = Integer.valueOf(cfg[2]);
			showCount = Integer.valueOf(cfg[3]);
			enabled = Integer.valueOf(cfg[4]);
		} catch (Exception e) {
			
		}
		
	}
	
	public String toConfigString(){
		String res = "";
		final String sep = StringDecoder.decode("");
		res += startHour + sep + endHour + sep;
		res += dayLimit + sep + showCount + sep;
		res += enabled;
		return res;
	}
	
	public void reset(){
		startHour = 0;
		endHour = 0;
		dayLimit = 24;
		showCount = 1;
		enabled = 1;
	}
}
