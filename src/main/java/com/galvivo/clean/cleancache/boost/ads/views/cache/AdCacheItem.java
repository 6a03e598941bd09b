/*
 * Plain holder for one cached ad row; its fields mirror the six columns AdCacheDbHelper reads and
 * writes.
 */
package com.galvivo.clean.cleancache.boost.ads.views.cache;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class AdCacheItem {
	public String url = StringDecoder.decode("");
	public String content = "";
	public int slot = 0;
	public int source = 0;
	public int adType = 0;
	public int status = 0;
	
	public AdCacheItem(){
	}
	
	/**
	 * Parameter order is slot, adType, source.
	 */
	public AdCacheItem(int slot, int adType, int source){
		this.slot = slot;
		this.source = source;
		this.adType = adType;
		this.status = 0;
	}
}
