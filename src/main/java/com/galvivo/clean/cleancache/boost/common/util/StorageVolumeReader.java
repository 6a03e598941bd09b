/*
 * Looks up a public no-argument method on StorageManager by reflection once, in the constructor.
 * getVolumeList then calls that method and returns its result as an Object array, or null on any
 * failure.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;
import android.os.storage.StorageManager;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invokes a StorageManager method looked up by reflection.
 */
public final class StorageVolumeReader {

	private Context context;
	private StorageManager storageManager;
	private Method volumeListMethod;
	
	public StorageVolumeReader(Context appContext) {
		context=appContext;
		// With a null context, both storageManager and volumeListMethod stay null. getVolumeList
		// then fails inside its try and returns null, and a method that is not found leads to the
		// same result.
		if (context != null) {
			storageManager = (StorageManager)context.getSystemService(StringDecoder.decode(""));
			try {
				volumeListMethod = storageManager.getClass().getMethod(StringDecoder.decode(""));
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	public final Object[] getVolumeList() {
		Object[] volumeList = null;
		try {
			// A result that is not an Object array throws ClassCastException, which the last catch
			// handles, so callers must handle null.
			volumeList = (Object[])volumeListMethod.invoke(storageManager);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return volumeList;
	}
}
