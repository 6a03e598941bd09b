/*
 * Returns a new mutable list holding one decoded path string; every call builds a fresh list.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class PathListProvider {
	public static List<String> getPaths() {
		List<String> arrayList = new ArrayList<>();
		arrayList.add(StringDecoder.decode(""));
		return arrayList;
	}
}
