package com.galvivo.clean.cleancache.boost.ads.views.cache;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class AdCacheItem {
	public String url = StringDecoder.decode("");
	public String content = "";
	public int slot = 0;
	public int weight = 0;
	public int flag = 0;
	public int status = 0;
	
	public AdCacheItem(){
	}
	
	public AdCacheItem(int slot, int flag, int weight){
		this.slot = slot;
		this.weight = weight;
		this.flag = flag;
		this.status = 0;
	}
}
