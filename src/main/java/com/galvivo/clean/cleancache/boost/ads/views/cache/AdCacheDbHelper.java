/*
 * Stores cached ad entries in one SQLite table through SQLiteOpenHelper, and exposes the column
 * names as public constants. saveItem inserts one row per AdCacheItem. queryItems reads back the
 * rows matching a slot, further filtered on the status column, and clearTable executes a statement
 * on the table. The three data methods are synchronized on the helper instance, so calls on one
 * helper never interleave. queryItems and saveItem close the database when they finish.
 */
package com.galvivo.clean.cleancache.boost.ads.views.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AdCacheDbHelper  extends SQLiteOpenHelper {
	private static final String databaseName = StringDecoder.decode("");
	private static final String tableName = StringDecoder.decode("");
	
	public static final String columnUrl = StringDecoder.decode("");
	public static final String columnData = StringDecoder.decode("");
	public static final String columnSlot = StringDecoder.decode("");
	public static final String columnSource = StringDecoder.decode("");
	public static final String columnAdType = StringDecoder.decode("");
	public static final String columnStatus = StringDecoder.decode("");
	
	public AdCacheDbHelper(Context context){
		// Version 1 with no cursor factory; the database file is opened or created on the first
		// getReadableDatabase or getWritableDatabase call, and onCreate runs only when it does not
		// yet exist.
		super(context, databaseName, null, 1);
	}
	
	/**
	 * Maps the current cursor row to an AdCacheItem by column name; the cursor must already sit on
	 * a row and contain all six columns, since a missing column gives index -1 and the read
	 * throws.
	 */
	private AdCacheItem readItem(Cursor cursor){
		AdCacheItem item = new AdCacheItem();
		item.url = cursor.getString(cursor.getColumnIndex(columnUrl));
		item.content = cursor.getString(cursor.getColumnIndex(columnData));
		
		item.slot = cursor.getInt(cursor.getColumnIndex(columnSlot));
		item.source = cursor.getInt(cursor.getColumnIndex(columnSource));
		item.adType = cursor.getInt(cursor.getColumnIndex(columnAdType));
		item.status = cursor.getInt(cursor.getColumnIndex(columnStatus));
		return item;
	}
	
	public synchronized List<AdCacheItem> queryItems(int slot){
		SQLiteDatabase db = getReadableDatabase();
		List<AdCacheItem> items = new ArrayList<AdCacheItem>();
		// A closed database yields an empty list rather than null.
		if (db.isOpen() == false) {
			return items;
		}
		
		String sql = StringDecoder.decode("") + tableName;
		// The slot is appended to the SQL as an int, so it needs no quoting.
		sql += StringDecoder.decode("") + columnSlot + StringDecoder.decode("") + slot;
		sql += StringDecoder.decode("") + columnStatus + StringDecoder.decode("");
		try {
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				items.add(readItem(cursor));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The database is closed even when the query throws, and the caller then gets whatever
			// rows were read before the failure.
			db.close();
		}
		
		
		return items;
	}
	
	public synchronized void clearTable(){
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			String sql = StringDecoder.decode("") + tableName;
			db.execSQL(sql);
		}
	}
	
	public synchronized void saveItem(AdCacheItem item){
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			String url = item.url;
			values.put(columnUrl, url);
			values.put(columnData, item.content);
			values.put(columnSlot, item.slot);
			values.put(columnAdType, item.adType);
			values.put(columnSource, item.source);
			values.put(columnStatus, item.status);
			
			// Each call adds a new row; nothing here replaces an existing row with the same url.
			db.insert(tableName, null, values);
			db.close();
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db){
		// The create statement uses the same column constants as readItem and saveItem, so
		// renaming a constant changes the schema and the queries together.
		String sql = StringDecoder.decode("") + tableName;
		sql += StringDecoder.decode("") + columnUrl + StringDecoder.decode("") + columnData;
		sql += StringDecoder.decode("") + columnSlot + StringDecoder.decode("") + columnSource;
		sql += StringDecoder.decode("") + columnAdType + StringDecoder.decode("") + columnStatus;		
		sql += StringDecoder.decode("") + StringDecoder.decode("");
		
		db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
	}
}
