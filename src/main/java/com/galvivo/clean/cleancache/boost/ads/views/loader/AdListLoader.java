/*
 * Loads ad entries for a slot from the database cache and falls back to ItemListBuilder when the
 * cache has none. loadDisplayItems then turns each entry into an AdKey that carries its type, its
 * source and a place id. The place id comes from the stored content, or from ItemTextResolver when
 * that content is empty.
 */
package com.galvivo.clean.cleancache.boost.ads.views.loader;

import com.galvivo.clean.cleancache.boost.ads.modle.core.ItemListBuilder;
import com.galvivo.clean.cleancache.boost.ads.modle.core.ItemTextResolver;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.cache.AdCacheDbHelper;
import com.galvivo.clean.cleancache.boost.ads.views.cache.AdCacheItem;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.common.util.StringUtils;

import java.util.ArrayList;

public class AdListLoader {
	private static AdKey toDisplayItem(AdCacheItem item){
		AdKey key = new AdKey();
		key.setAdType(item.adType);
		key.setSource(item.source);

		String content =  item.content;
		if (StringUtils.isEmpty(content)) {
			// Empty stored content is replaced by text resolved from the item itself.
			content = ItemTextResolver.resolveText(item);
		}
			
		key.setPlaceId(content);
		return key;
	}
	
	public static ArrayList<AdKey> loadDisplayItems(int slot){
		ArrayList<AdCacheItem> items = loadAds(slot);
		// Null here means loadAds threw or the fallback list was null; an empty list passes
		// through as an empty result.
		if (items == null) {
			return null;
		}
		
		ArrayList<AdKey> list = new ArrayList<AdKey>();
		for (AdCacheItem it: items) {
			list.add(toDisplayItem(it));
		}
		
		return list;
	}

	public static ArrayList<AdCacheItem> loadAds(int slot){
		ArrayList<AdCacheItem> items = null;
		{
			try {
				AdCacheDbHelper dbHelper = new AdCacheDbHelper(PowerApplication.appContext);
				// The cast holds because queryItems builds its result as an ArrayList.
				items = (ArrayList<AdCacheItem>) dbHelper.queryItems(slot);

				// fall back to the built-in list when the cache has nothing for this slot
				if (items ==null || items.size() <=0){
					items = ItemListBuilder.buildItems(slot);
				}
			} catch (Exception e) {
				e.printStackTrace();
				items = null;
			}
		}
		return items;
	}
	
}
