/*
 * Keeps the package and path whitelists used by junk cleaning. The constructor loads five
 * in-memory package sets from system helpers and the database. EventBus handlers write user
 * choices back to tables and keep the ignored and blocked sets in step, and WhitelistQuery events
 * are answered by posting a ListBundle. register must be called before any handler fires. Writes
 * and queries are synchronized on the instance, so the async handlers, which EventBus runs on
 * background threads, do not interleave their database work.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.holder.WhitelistQuery;
import com.galvivo.clean.cleancache.boost.common.holder.ListBundle;
import com.galvivo.clean.cleancache.boost.common.holder.NameHolder;
import com.galvivo.clean.cleancache.boost.common.holder.NamedCounter;
import com.galvivo.clean.cleancache.boost.common.holder.WhitelistChange;
import com.galvivo.clean.cleancache.boost.common.holder.StringSetFactory;
import com.galvivo.clean.cleancache.boost.common.util.DatabaseProvider;
import com.galvivo.clean.cleancache.boost.common.util.PackageSets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkWhitelistManager {
	private static Context appContext = null;
	private static JunkWhitelistManager instance = null;
	private Set<String> blockedPackages;
	private Cursor cursor = null;
	private SQLiteDatabase database = null;
	private Set<String> ignoredPackages;
	private Set<String> installedWhitelist;
	private DatabaseManager helper;
	private SQLiteDatabase assetDatabase = null;
	private Set<String> systemWhitelist;
	private Set<String> userWhitelist;

	/**
	 * Reads appContext, which getInstance sets just before calling this; the empty HashSets
	 * assigned first are replaced below by the loaded sets.
	 */
	public JunkWhitelistManager() {
		this.systemWhitelist = new HashSet();
		this.installedWhitelist = new HashSet();
		this.userWhitelist = new HashSet();
		this.ignoredPackages = new HashSet();
		this.blockedPackages = new HashSet();
		this.helper = new DatabaseManager(appContext);
		this.assetDatabase = this.helper.openDatabase(StringDecoder.decode(""));
		this.database = DatabaseProvider.getInstance(appContext).getDatabase(StringDecoder.decode(""));
		// The default launcher package joins the user whitelist, so it appears in
		// getWhitelistedPackages unless it is blocked.
		this.userWhitelist = PackageSets.getSensitivePackages();
		String launcherPackage = com.galvivo.clean.cleancache.boost.memory.bean.BoostManager.getDefaultLauncherPackage(appContext);
		if (launcherPackage != null) {
			this.userWhitelist.add(launcherPackage);
		}
		this.systemWhitelist = StringSetFactory.defaultSet();
		this.installedWhitelist = PackageSets.getUserAppPackages(appContext);
		// The ignored and blocked sets are read last, after the database field has been opened
		// above; with no database both stay empty.
		this.ignoredPackages = queryPackageSet();
		this.blockedPackages = querySetAll();
	}

	/**
	 * appContext is a static read by the constructor, so it must be set first; once built, later
	 * contexts are ignored until unregister clears instance.
	 */
	public static synchronized JunkWhitelistManager getInstance(Context cxt) {
		synchronized (JunkWhitelistManager.class) {
			if (instance != null) {
				return instance;
			}
			appContext = cxt;
			instance = new JunkWhitelistManager();
		}
		return instance;
	}

	/**
	 * Delete then insert keeps one type 2 row per patch and package pair, so repeating a call
	 * replaces the description rather than adding a second row.
	 */
	private final synchronized void insertJunkWhitelist(String name, String label, String value) {
		try {
			if (this.database != null) {
				this.database.execSQL("delete from  junkwhitelist where patch=? and package=? and type=2;", new Object[]{name, label});
				this.database.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,2);commit;", new Object[]{name, label, value});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The in-memory sets change only after execSQL returns, so a failed write, whose exception is
	 * dropped, leaves both sets as they were.
	 */
	private final synchronized void setBlocked(String packageName) {
		if ((this.database != null) && (packageName != null)) {
			try {
				this.database.execSQL("insert or replace into userigorelist(pkgname,state) values(?,2);commit;", new Object[]{packageName});
				this.ignoredPackages.remove(packageName);
				this.blockedPackages.add(packageName);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * State 1 marks ignored and state 2 blocked; moving the name between the two sets keeps them
	 * disjoint for names changed here.
	 */
	private final synchronized void setIgnored(String name) {
		if ((this.database != null) && (name != null)) {
			try {
				this.database.execSQL("insert or replace into userigorelist(pkgname,state) values(?,1);commit;", new Object[]{name});
				this.ignoredPackages.add(name);
				this.blockedPackages.remove(name);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Same delete-then-insert pattern as the type 2 write, but for type 3 rows.
	 */
	private final synchronized void setPackageWhitelist(String name, String descriptor, String encoded) {
		try {
			if (this.database != null) {
				this.database.execSQL("delete from  junkwhitelist where patch=? and package=? and type=3;", new Object[]{name, descriptor});
				this.database.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,3);commit;", new Object[]{name, descriptor, encoded});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Type 1 rows hold only a patch, and the delete keys on patch alone, so one row per patch
	 * remains.
	 */
	private final synchronized void setPatchWhitelist(String patch) {
		try {
			if (this.database != null) {
				this.database.execSQL("delete from  junkwhitelist where patch=? and type=1;", new Object[]{patch});
				this.database.execSQL("insert into junkwhitelist(patch,type) values(?,1);commit;", new Object[]{patch});
			}
		} catch (Exception e) {
		}
	}

	public void register() {
		if (!EventBus.getDefault()
			.isRegistered(this)) {
			EventBus.getDefault()
				.register(this);
		}
	}

	/**
	 * Union of the ignored, system, installed and user sets, minus every blocked name. Because the
	 * result is a list, a name in two sets appears twice, for example a package both system and
	 * user whitelisted and not blocked.
	 */
	public final synchronized List<String> getWhitelistedPackages() {
		List<String> result = new ArrayList();
		try {
			result.addAll(this.ignoredPackages);
			result.addAll(this.systemWhitelist);
			result.addAll(this.installedWhitelist);
			result.addAll(this.userWhitelist);
			result.removeAll(this.blockedPackages);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Each query below reads one column per row and swallows errors, so a null database or a
	 * failing query yields an empty or partial result.
	 */
	public final synchronized List<String> queryAllList() {
		List<String> result = new ArrayList();
		try {
			if (this.database != null) {
				Cursor cursor = this.database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
				while (cursor.moveToNext()) {
					result.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return result;
	}

	public final synchronized Set<String> querySetAll() {
		Set<String> result = new HashSet();
		try {
			if (this.database != null) {
				Cursor cursor = this.database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
				while (cursor.moveToNext()) {
					result.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Unlike the rawQuery readers, this uses the shared cursor field and looks the column up by
	 * name.
	 */
	public final synchronized List<String> queryColumnList() {
		List<String> result = new ArrayList();
		try {
			String table = StringDecoder.decode("");
			if (this.database != null) {
				cursor = this.database.query(table, new String[]{StringDecoder.decode(""),}, StringDecoder.decode(""), new String[]{StringDecoder.decode("")}, null, null, null, null);
				while (cursor.moveToNext()) {
					result.add(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return result;
	}

	public final synchronized List<String> queryPatchList() {
		List<String> result = new ArrayList();
		try {
			if (this.database != null) {
				Cursor cursor = this.database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
				while (cursor.moveToNext()) {
					result.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return result;
	}

	public final synchronized Set<String> queryPackageSet() {
		Set<String> result = new HashSet();
		try {
			if (this.database != null) {
				Cursor cursor = this.database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
				while (cursor.moveToNext()) {
					result.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return result;
	}

	public final synchronized List<String> queryRawList() {
		List<String> result = new ArrayList();
		try {
			if (this.database != null) {
				cursor = this.database.rawQuery(StringDecoder.decode(""), null);
				while (cursor.moveToNext()) {
					result.add(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Clearing instance means the next getInstance builds a fresh manager and reloads every set
	 * from its sources.
	 */
	public void unregister() {
		instance = null;
		if (EventBus.getDefault()
			.isRegistered(this)) {
			EventBus.getDefault()
				.unregister(this);
		}
	}

	/**
	 * A NamedCounter label becomes blocked; the synchronized setter serializes this with the query
	 * methods.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(NamedCounter event) {
		try {
			setBlocked(event.getLabel());
		} catch (Exception e) {
		}
	}

	/**
	 * A NameHolder text becomes ignored, reversing any earlier block of that name.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(NameHolder event) {
		try {
			setIgnored(event.getText());
		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(WhitelistQuery event) {
		// The list kind is read from a static on WhitelistQuery, not from the event. Each bundle
		// carries the filtered package list and the installed set; only the third list and the
		// kind tag differ.
		if (WhitelistQuery.getListKind() == WhitelistQuery.allList) {
			EventBus.getDefault()
				.post(new ListBundle(getWhitelistedPackages(), this.installedWhitelist, queryAllList(), ListBundle.allList));
		}
		if (WhitelistQuery.getListKind() == WhitelistQuery.patchList) {
			EventBus.getDefault()
				.post(new ListBundle(getWhitelistedPackages(), this.installedWhitelist, queryPatchList(), ListBundle.patchList));
		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(WhitelistChange bean) {
		// The patch action is applied only when the asset database opened, though the row is
		// written to the main database.
		if ((WhitelistChange.actionPatch == bean.getAction()) && (this.assetDatabase != null)) {
			setPatchWhitelist(bean.getName());
		}
		// The junk and package actions differ only in the row type written, 2 or 3.
		if (WhitelistChange.actionJunk == bean.getAction()) {
			insertJunkWhitelist(bean.getName(), bean.getPath(), bean.getLabel());
		}
		if (WhitelistChange.actionPackage == bean.getAction()) {
			setPackageWhitelist(bean.getName(), bean.getPath(), bean.getLabel());
		}
	}
}
